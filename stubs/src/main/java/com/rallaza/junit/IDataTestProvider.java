/*
 * Stand-in for the interface of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import java.util.List;

/**
 * Reads the test items of a data file and makes the context of each run.
 */
public interface IDataTestProvider
{
  List<TestData> loadTestData(Class<?> testClass, String file);

  ITestContext contextFor(TestData testData);

  Class<?> getTestClass();
}
