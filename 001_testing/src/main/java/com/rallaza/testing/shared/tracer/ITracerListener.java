package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

/**
 * This Interface defines all gateway method an tracer listener needs to
 * implement.
 * 
 */
public interface ITracerListener
{
  // initialize this listener, called before it is added to a tracer instance
  void initListener(MethodConfiguration mcfg, IListenerConfiguration lcfg, IDaoFactory daoFactory);

  // called when a new test case is created.
  public void initTestCase(RecordedTestCase testCase);

  /**
   * This is called when the test target code enters the test target method.
   * 
   * @param theRecordedTest
   *          the current recorded test.
   * 
   */
  void enteringTargetMethod(RecordedTest theRecordedTest);

  /**
   * This is called when the test target code have thrown an Exception within
   * the test target method.
   * 
   * @param theRecordedTest
   *          - the current recorded test.
   * @param throwable
   *          - the thrown exception.
   * 
   */
  public void throwedException(RecordedTest theRecordedTest, Throwable throwable);

  /**
   * Called for each sub-method entry with the tracer's current sub-method invocation.
   */
  public void subMethodEntering(InvocationMethod method);

  /**
   * Called after the sub-method has returned. theReturnValue is its result.
   */
  public void subMethodLeaving(InvocationMethod method, Object theReturnValue);

  /**
   * This is called when the test target code have thrown an Exception within
   * a subcalled method.
   * 
   * @param method
   *          - the subcalled method.
   * @param throwable
   *          - the thrown exception.
   * 
   */
  public void subMethodThrowedException(InvocationMethod method, Throwable throwable);

  /**
   * Called when the target code reaches a new operator, with the tracer's current new-operator
   * invocation.
   */
  public void newOperatorEntering(InvocationNewOperator newInstance);

  /**
   * Called instead of newOperatorLeaving when the creation has thrown.
   */
  public void newOperatorThrowedException(InvocationNewOperator newInstance, Throwable throwable);

  /**
   * theResult is the value produced by the new operator call.
   */
  public void newOperatorLeaving(InvocationNewOperator newInstance, Object theResult);

  /**
   * This is called when the test target code proceeds the test target method.
   * 
   * @param theRecordedTest
   *          the current recorded test.
   * @param theReturnValue
   *          the return value
   * 
   */
  void leavingTargetMethod(RecordedTest theRecordedTest, Object theReturnValue);

  /**
   * Called from the tracer's finishUp before the base class finishes. Exceptions thrown here are
   * caught and printed there.
   */
  void finished(RecordedTest recordedTest);
}
