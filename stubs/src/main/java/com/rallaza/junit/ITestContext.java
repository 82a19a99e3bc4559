/*
 * Stand-in for the interface of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import com.rallaza.junit.model.DDTModelTest;

/**
 * What a parameterized test sees of the test item it runs.
 */
public interface ITestContext
{
  DDTModelTest getTestItem();

  Class<?> getTestClass();
}
