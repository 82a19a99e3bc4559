package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.MethodConfiguration;

import org.aspectj.lang.JoinPoint;

/**
 * This Interface defines all gateway methods, an ASPECT needs to implement to
 * generate an recorded test.
 * 
 */
public interface ITracer
{
  /**
   * This is called when the test target code enters the test target method.
   * 
   * @param thisJoinPoint
   *          information about the joinpoint.
   * 
   */
  void targetMethodEntering(JoinPoint thisJoinPoint);

  /**
   * This is called when the test target code proceeds the test target method.
   * 
   * @param thisJoinPoint
   *          information about the joinpoint.
   * @param theReturnValue
   *          the return value
   * 
   */
  void targetMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue);

  /**
   * This is called when the test target code enters a subcalled method within
   * the test target code
   * 
   * @param thisJoinPoint
   *          information about the joinpoint.
   * 
   */
  void subMethodEntering(JoinPoint thisJoinPoint);

  /**
   * This is called when the test target code proceeds a subcalled method within
   * the test target code
   * 
   * @param thisJoinPoint
   *          information about the joinpoint.
   * @param theReturnValue
   *          the return value
   * 
   */
  void subMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue);

  /**
   * Counterpart of subMethodEntering for an object created with the new operator inside the test
   * target code. It opens a pair that ends in subNewOperatorProceeded or
   * subNewOperatorThrowedException.
   */
  void subNewOperatorEntering(JoinPoint thisJoinPoint);

  /**
   * Called when the new operator call has completed normally. theReturnValue is the value the join
   * point produced. It closes the pair opened by subNewOperatorEntering.
   */
  void subNewOperatorProceeded(JoinPoint thisJoinPoint, Object theReturnValue);

  /**
   * sets the method configuration for this tracer.
   * 
   * @param mcfg
   *          the method configuration to apply.
   */
  void setConfigurationMethod(MethodConfiguration mcfg);

  /**
   * This is called when the test target code have thrown an Exception within
   * the test target method.
   * 
   * @param thisJoinPoint
   *          - information about the joinpoint.
   * @param throwable
   *          - the thrown exception.
   * 
   */
  void targetMethodThrowedException(JoinPoint thisJoinPoint, Throwable throwable);

  /**
   * This is called when the test target code have thrown an Exception within
   * a subcalled method.
   * 
   * @param thisJoinPoint
   *          - information about the joinpoint.
   * @param throwable
   *          - the thrown exception.
   * 
   */
  void subMethodThrowedException(JoinPoint thisJoinPoint, Throwable throwable);

  /**
   * This is called when the test target code have thrown an Exception within A
   * NEW OPERATOR RECORD.
   * 
   * @param thisJoinPoint
   *          - information about the joinpoint.
   * @param t
   *          - the thrown exception.
   * 
   */
  void subNewOperatorThrowedException(JoinPoint thisJoinPoint, Throwable t);
}
