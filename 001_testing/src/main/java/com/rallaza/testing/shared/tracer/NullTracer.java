/*
 * Implements every ITracer callback as a no-op, so no recorded test is built and no listener is
 * ever notified. TracerFactory returns it when the configured tracer class cannot be created or
 * does not implement ITracer, and tracing then goes on without effect.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.MethodConfiguration;

import org.aspectj.lang.JoinPoint;

/**
 * Tracer which ignores all events.
 * 
 */
public class NullTracer
  implements
    ITracer
{
  public void subMethodEntering(JoinPoint thisJoinPoint)
  {
  }

  public void subMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
    // no fireSubMethodLeaving
  }

  public void subNewOperatorEntering(JoinPoint thisJoinPoint)
  {
  }

  public void subNewOperatorProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
    // no fireNewOperatorLeaving
  }

  public void targetMethodEntering(JoinPoint thisJoinPoint)
  {
    // no fireEnteringMethod
  }

  public void targetMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
    // no fireLeavingMethod
  }

  /**
   * The configuration is dropped, so a NullTracer keeps no state between calls.
   */
  public void setConfigurationMethod(MethodConfiguration mcfg)
  {
  }

  public void subMethodThrowedException(JoinPoint thisJoinPoint, Throwable t)
  {
    // no fireSubMethodThrowedException
  }

  public void targetMethodThrowedException(JoinPoint thisJoinPoint, Throwable t)
  {
    // no fireThrowedException
  }

  public void subNewOperatorThrowedException(JoinPoint thisJoinPoint, Throwable t)
  {
    // no fireNewOperatorThrowedException
  }
}
