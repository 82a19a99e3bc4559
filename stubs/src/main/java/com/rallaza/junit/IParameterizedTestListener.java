/*
 * Stand-in for the interface of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import java.lang.reflect.Method;

/**
 * Follows each run of a parameterized test: init before the test instance is made, afterCreateTest
 * once it exists, afterTestExecution when the run has ended.
 */
public interface IParameterizedTestListener
{
  void init(Class<?> testClass, Method method) throws Exception;

  void afterCreateTest(Object testInstance) throws Exception;

  void afterTestExecution() throws Exception;
}
