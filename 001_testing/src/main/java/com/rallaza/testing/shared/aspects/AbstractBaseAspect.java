/*
 * Wraps each join point chosen by the three abstract pointcuts in around advice that reports
 * entry, then either normal completion with the return value or a thrown Throwable, to one
 * ITracer, and returns the real result. The tracer is built lazily and cached in a field shared by
 * all advice. createNewTracer falls back to a NullTracer when the concrete aspect carries
 * IgnoreAspect, when TracerControl disables tracing, or when the factory method fails.
 */
package com.rallaza.testing.shared.aspects;

import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.tracer.ITracer;
import com.rallaza.testing.shared.tracer.NullTracer;
import com.rallaza.testing.shared.tracer.TracerControl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public abstract class AbstractBaseAspect extends AbstractBasePointcuts
{

  /**
   * Factory method called only by createNewTracer, and only when neither IgnoreAspect nor a
   * disabled TracerControl applies; its result is cached.
   */
  protected abstract ITracer createAspectTracer();

  protected ITracer myAspectTracer = null;
  
  // ----------------------------------------
  // BaseAspect methods
  // ----------------------------------------

  @Around("pc_CallToTrace()")
  public Object aroundCallToTrace(ProceedingJoinPoint thisJoinPoint)
  {
    getAspectTracer().targetMethodEntering(thisJoinPoint);

    Object theReturnValue = null;
    try
    {
      theReturnValue = proceedCallToTrace(thisJoinPoint);
    }
    catch (Throwable t)
    {
      getAspectTracer().targetMethodThrowedException(thisJoinPoint, t);

      ReflectionHelper.throwException(t);
    }

    // Called outside the try, unlike in the two sub-call advices, so a Throwable raised by this
    // tracer hook is not reported as a target-method exception.
    getAspectTracer().targetMethodProceeded(thisJoinPoint, theReturnValue);

    return theReturnValue;
  }

  private Object proceedCallToTrace(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

  @Around("pc_allNewCalls()")
  public Object aroundNewCalls(ProceedingJoinPoint thisJoinPoint)
  {
    getAspectTracer().subNewOperatorEntering(thisJoinPoint);

    Object theReturnValue = null;
    try
    {
      theReturnValue = proceedNewCalls(thisJoinPoint);

      // Inside the try: if this hook itself throws, the Throwable is reported through
      // subNewOperatorThrowedException as though the constructor had failed.
      getAspectTracer().subNewOperatorProceeded(thisJoinPoint, theReturnValue);
    }
    catch (Throwable t)
    {
      getAspectTracer().subNewOperatorThrowedException(thisJoinPoint, t);

      ReflectionHelper.throwException(t);
    }

    return theReturnValue;
  }

  private Object proceedNewCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

  @Around("pc_allMethodCalls()")
  public Object aroundMethodCalls(ProceedingJoinPoint thisJoinPoint)
  {
    getAspectTracer().subMethodEntering(thisJoinPoint);

    Object theReturnValue = null;
    try
    {
      theReturnValue = proceedMethodCalls(thisJoinPoint);

      getAspectTracer().subMethodProceeded(thisJoinPoint, theReturnValue);
    }
    catch (Throwable t)
    {
      getAspectTracer().subMethodThrowedException(thisJoinPoint, t);

      ReflectionHelper.throwException(t);
    }

    return theReturnValue;
  }

  private Object proceedMethodCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

  protected ITracer getAspectTracer()
  {
    // Built once and reused; if the factory yields null the field stays null and the next call
    // builds again.
    if (myAspectTracer == null)
    {
      myAspectTracer = createNewTracer();
    }
    return myAspectTracer;
  }

  protected ITracer createNewTracer()
  {
    ITracer newTracer = new NullTracer();
    try
    {
      // getClass() is the concrete aspect, and IgnoreAspect is @Inherited, so the annotation on
      // that class or any superclass switches tracing off.
      if (getClass().getAnnotation(IgnoreAspect.class) != null)
      {
        LoggerHelper.logger.fine("IgnoreAspect Annotation used. Using NullTracer.");
      }
      else if ( ! TracerControl.isTracerEnabled())
      {
        LoggerHelper.logger.fine("TracerControl isTracerEnabled == false. Using NullTracer.");
      }
      else
      {
        // Call Factory Method
        newTracer = createAspectTracer();
      }
    }
    catch (Throwable t)
    {
      // Failures while building the tracer are printed and logged, not propagated, so the advice
      // still runs with the NullTracer.
      t.printStackTrace();
      LoggerHelper.logger.severe("AbstractBaseAspect() Initialisation failed: " + t.toString());
    }
    return newTracer;
  }

  public void setAspectTracer(ITracer aspectTracer)
  {
    // Replaces the cached tracer directly, skipping the checks in createNewTracer; passing null
    // makes the next getAspectTracer call rebuild it.
    myAspectTracer = aspectTracer;
  }

}
