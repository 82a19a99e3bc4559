package com.rallaza.testing.shared.tracer;

import org.aspectj.lang.JoinPoint;

/**
 * This Interface defines all gateway methods, an ASPECT needs to implement to
 * generate an recorded test.
 * 
 */
public interface IAspectJAware
{
	/**
	 * This is called when the test target code enters the test target method.
	 * 
	 * @param thisJoinPoint
	 *            information about the joinpoint.
	 * 
	 */
	void enteringTarget(JoinPoint thisJoinPoint);

	/**
	 * This is called when the test target code proceeds the test target method.
	 * 
	 * @param thisJoinPoint
	 *            information about the joinpoint.
	 * 
	 */
	void proceededTarget(JoinPoint thisJoinPoint);

	/**
	 * This is called when the test target code have thrown an Exception within
	 * the test target method.
	 * 
	 * @param thisJoinPoint
	 *            - information about the joinpoint.
	 * @param throwable
	 *            - the thrown exception.
	 * 
	 */
	void exceptionThrownTarget(JoinPoint thisJoinPoint, Throwable throwable);
}
