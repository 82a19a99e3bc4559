/*
 * Bridges parameterized-test listener callbacks to Spring's TestContextManager. init must run
 * first, building the manager for the test class and remembering the method. afterCreateTest then
 * prepares the instance and runs the before-method hooks. afterTestExecution runs the after-method
 * hooks for that same instance and method.
 */
package com.rallaza.testing.addons.spring;

import com.rallaza.junit.IParameterizedTestListener;

import java.lang.reflect.Method;

import org.springframework.test.context.TestContextManager;

public class SpringTestContext implements IParameterizedTestListener
{
  TestContextManager myTestContext;

  private Class<?> myTestClass;

  private Method myMethod;

  private Object myTestInstance;

  public void init(Class<?> testClass, Method method) throws Exception
  {
    myTestClass = testClass;
    myTestContext = new TestContextManager(myTestClass);
    myMethod = method;
  }

  public void afterCreateTest(Object testInstance) throws Exception
  {
    myTestInstance = testInstance;
    myTestContext.prepareTestInstance(testInstance);
    myTestContext.beforeTestMethod(testInstance, this.myMethod);
  }

  public void afterTestExecution() throws Exception
  {
    // The exception argument is null, so Spring's after-method listeners always see the test as
    // having finished without an exception.
    myTestContext.afterTestMethod(this.myTestInstance, this.myMethod, null);
  }

}
