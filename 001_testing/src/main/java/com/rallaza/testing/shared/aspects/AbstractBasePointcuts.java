/*
 * Declares the three pointcuts both aspect bases advise, each an empty expression on an abstract
 * method, for a concrete aspect to override with real join points.
 */
package com.rallaza.testing.shared.aspects;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public abstract class AbstractBasePointcuts
{
  // ----------------------------------------
  // abstract pointcuts
  // ----------------------------------------

  @Pointcut("")
  protected abstract void pc_CallToTrace();

  @Pointcut("")
  protected abstract void pc_allMethodCalls();

  @Pointcut("")
  protected abstract void pc_allNewCalls();
}
