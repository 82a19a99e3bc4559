/*
 * Builds an AspectJ method-execution join point for a named method by hand, attaches a closure
 * that invokes the method reflectively, and hands it to the aspect's around advice, whose return
 * value or exception becomes the caller's.
 */
package com.rallaza.testing.testsupport;

import com.rallaza.testing.shared.aspects.AbstractBaseAspect;
import com.rallaza.testing.shared.helper.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;


/**
 * Calls a method through the around advice of an aspect, with the join point that woven code
 * would hand it.
 */
public final class TracedCall
{
  private TracedCall()
  {
  }

  /**
   * @param target the object, or for a static method its class
   */
  public static Object call(AbstractBaseAspect aspect, Object target, String methodName,
      final Object... args)
  {
    Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
    final Object instance = target instanceof Class ? null : target;
    // Found by name only; the types of the given arguments are not compared.
    final Method method = ReflectionHelper.getFirstMatchingMethod(type, methodName);
    Factory factory = new Factory(type.getSimpleName() + ".java", type);
    String[] names = new String[method.getParameterCount()];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = "arg" + i;
    }
    ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(factory.makeSJP(
        JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(method.getModifiers(), methodName, type,
            method.getParameterTypes(), names, method.getExceptionTypes(),
            method.getReturnType()), 1), instance, instance, args);
    joinPoint.set$AroundClosure(new AroundClosure(args)
    {
      @Override
      public Object run(Object[] state) throws Throwable
      {
        method.setAccessible(true);
        try
        {
          return method.invoke(instance, args);
        }
        catch (InvocationTargetException e)
        {
          // Rethrows the method's own exception, e.g. the ArithmeticException of a division by
          // zero, instead of the reflection wrapper.
          throw e.getCause();
        }
      }
    });
    return aspect.aroundCallToTrace(joinPoint);
  }
}
