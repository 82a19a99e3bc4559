package com.rallaza.testing.shared.tracer.flow;

import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.tracer.ITracer;

import org.aspectj.lang.JoinPoint;

/**
 * This Interface must be implemented by all tracer (e.g. {@link ITracer}) that can control the
 * flow. The effect of this is that the recorder maybe do not work as expected. <code>proceeds(..)0
 * methods can return <code>false</code> so that then method was not executed. (e.g. you can use the
 * tracer for tested software works only in "simulated mode").
 */
public interface IFlowControl extends ITracer
{
  /**
   * Will be called before the target method will be executed.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the flow PROCEEDs <br/>
   *         - <code>false</code> the flow does NOT PROCEED
   */
  boolean targetMethodShouldProceed(JoinPoint theJoinPoint);

  /**
   * This methods checks if the method may throw a Exception instead of returning a value.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the method should throw an exception <br/>
   *         - <code>false</code> the method can return a value or execute a void method
   */
  boolean targetMethodSchouldThrowException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a Exception that "will be threw" while the execution of the method is
   * called.
   * 
   * @param theJoinPoint
   * @return a Exception not yet "threwed".
   */
  Throwable targetMethodThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a value that "will be returned" when the execution was called or a
   * target method will be call.
   * 
   * @param theJoinPoint
   * @return a Object that was replaced with the result.
   */
  Object targetMethodReturningValue(JoinPoint theJoinPoint, Object theReturnValue);

  /**
   * Will be called before the sub method will be executed.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the flow PROCEEDs <br/>
   *         - <code>false</code> the flow does NOT PROCEED
   */
  boolean subMethodShouldProceed(JoinPoint theJoinPoint);

  /**
   * This methods checks if the method may throw a Exception instead of returning a value.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the method should throw an exception <br/>
   *         - <code>false</code> the method can return a value or execute a void method
   */
  boolean subMethodSchouldThrowException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a Exception that "will be threw" while the execution of the method is
   * called.
   * 
   * @param theJoinPoint
   * @return a Exception not yet "threwed".
   */
  Throwable subMethodThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a value that "will be returned" when the execution was called or a sub
   * method will be call.
   * 
   * @param theJoinPoint
   * @return a Object that was replaced with the result.
   */
  Object subMethodReturningValue(JoinPoint theJoinPoint, Object theReturnValue);

  /**
   * Will be called before the <b>new</b> operator will be executed.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the flow PROCEEDs <br/>
   *         - <code>false</code> the flow does NOT PROCEED
   */
  boolean subNewOperatorShoudProceed(JoinPoint theJoinPoint);

  /**
   * This methods checks if the <b>new</b> operator may throw a Exception instead of returning a
   * value.
   * 
   * @param theJoinPoint
   * @return - <code>true</code> the <b>new</b> operator should throw an exception <br/>
   *         - <code>false</code> the <b>new</b> operator can return a value or execute a void
   *         method
   */
  boolean subNewOperatorSchouldThrowException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a Exception that "will be threw" while the execution of the new operator
   * is called.
   * 
   * @param theJoinPoint
   * @return a Exception not yet "threwed".
   */
  Throwable subNewOperatorThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion);

  /**
   * The method must return a value that "will be returned" when the execution was called or a sub
   * method will be call.
   * 
   * @param theJoinPoint
   * @return a Object that was replaced with the result.
   */
  Object subNewOperatorReturningValue(JoinPoint theJoinPoint, Object theReturnValue);

  /**
   * Returns the recorded unittest.
   * 
   * @return {@link RecordedTest}.
   */
  RecordedTest getTest();
}
