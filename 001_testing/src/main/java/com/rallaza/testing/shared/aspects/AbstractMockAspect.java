/*
 * Around advice that lets an IFlowControl decide, per join point, whether the real call runs,
 * whether and what to throw, and what value to return. Each advice reports entry, asks
 * shouldProceed, runs and reports the call, then asks shouldThrow and finally returningValue. A
 * fresh flow control is created at the start of every traced call and shared by the constructor
 * and method-call advice until the next one; when the factory yields null, all three just proceed.
 */
package com.rallaza.testing.shared.aspects;

import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.tracer.flow.IFlowControl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public abstract class AbstractMockAspect extends AbstractBasePointcuts
{
  /**
   * May return null; callers then bypass the flow control and run the real call.
   */
  protected abstract IFlowControl createFlowControl();

  private IFlowControl myFlowControl = null;

  /**
   * returns a FlowControl Object
   * (a new instance on the first call; afterwards the same instance,
   * till resetFlowControl() is explicitly called)
   * 
   * @return FlowControl
   */
  protected IFlowControl getFlowControl()
  {
    if (myFlowControl == null)
    {
      myFlowControl = createFlowControl();
      // The field stays null here, so every later call retries the factory and logs this warning
      // again.
      if (myFlowControl == null)
      {
        LoggerHelper.logger.warning(
            "AbstractMockAspect::getFlowControl() : myFlowControl is null, switching to proceed.");
      }
    }
    return myFlowControl;
  }

  /**
   * reset the FlowControlObject (so that a new one is created on next call to
   * getFlowControl())
   */
  protected void resetFlowControl()
  {
    myFlowControl = null;
  }

  @Around("pc_CallToTrace()")
  public Object aroundCallToTrace(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    // every traced call starts with a fresh FlowControl
    resetFlowControl();

    IFlowControl flowControl = getFlowControl();
    if (flowControl == null)
    {
      return proceedCallToTrace(thisJoinPoint);
    }

    flowControl.targetMethodEntering(thisJoinPoint);

    Object theReturnValue = null;
    Throwable aThrowedException = null;

    // If this says no, the real method never runs; theReturnValue and aThrowedException stay null
    // and are passed on as such, so the flow control must supply any result.
    if (flowControl.targetMethodShouldProceed(thisJoinPoint))
    {
      try
      {
        theReturnValue = proceedCallToTrace(thisJoinPoint);

        // Inside the try, so a Throwable from this hook is reported and recorded as the target's
        // exception.
        flowControl.targetMethodProceeded(thisJoinPoint, theReturnValue);
      }
      catch (Throwable t)
      {
        flowControl.targetMethodThrowedException(thisJoinPoint, t);
        aThrowedException = t;
      }
    }

    // Decides from the recorded exception, which may be null. Example: the real call fails but
    // this returns false, so the failure is swallowed and returningValue is asked with a null
    // return value.
    if (flowControl.targetMethodSchouldThrowException(thisJoinPoint, aThrowedException))
    {
      ReflectionHelper.throwException(
          flowControl.targetMethodThrowingException(
              thisJoinPoint, aThrowedException));
    }

    // The flow control may replace the real result here.
    return flowControl.targetMethodReturningValue(thisJoinPoint, theReturnValue);
  }

  private Object proceedCallToTrace(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

  @Around("pc_allNewCalls()")
  public Object aroundNewCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    // No reset here: the instance from the latest traced call is reused, or one is created if none
    // exists yet.
    IFlowControl flowControl = getFlowControl();
    if (flowControl == null)
    {
      return proceedNewCalls(thisJoinPoint);
    }

    flowControl.subNewOperatorEntering(thisJoinPoint);

    Object theReturnValue = null;
    Throwable aThrowedException = null;

    // Same sequence as for the traced call: skipping leaves the constructed object null unless
    // subNewOperatorReturningValue supplies one.
    if (flowControl.subNewOperatorShoudProceed(thisJoinPoint))
    {
      try
      {
        theReturnValue = proceedNewCalls(thisJoinPoint);

        flowControl.subNewOperatorProceeded(thisJoinPoint, theReturnValue);
      }
      catch (Throwable t)
      {
        flowControl.subNewOperatorThrowedException(thisJoinPoint, t);
        aThrowedException = t;
      }
    }

    if (flowControl.subNewOperatorSchouldThrowException(thisJoinPoint, aThrowedException))
    {
      ReflectionHelper.throwException(
          flowControl.subNewOperatorThrowingException(
              thisJoinPoint, aThrowedException));
    }

    return flowControl.subNewOperatorReturningValue(thisJoinPoint, theReturnValue);
  }

  private Object proceedNewCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

  @Around("pc_allMethodCalls()")
  public Object aroundMethodCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    // Reuses the shared flow control like the constructor advice, so calls inside one traced call
    // see the same instance.
    IFlowControl flowControl = getFlowControl();
    if (flowControl == null)
    {
      return proceedMethodCalls(thisJoinPoint);
    }

    flowControl.subMethodEntering(thisJoinPoint);

    Object theReturnValue = null;
    Throwable aThrowedException = null;

    if (flowControl.subMethodShouldProceed(thisJoinPoint))
    {
      try
      {
        theReturnValue = proceedMethodCalls(thisJoinPoint);

        flowControl.subMethodProceeded(thisJoinPoint, theReturnValue);
      }
      catch (Throwable t)
      {
        flowControl.subMethodThrowedException(thisJoinPoint, t);
        aThrowedException = t;
      }
    }

    if (flowControl.subMethodSchouldThrowException(thisJoinPoint, aThrowedException))
    {
      ReflectionHelper.throwException(
          flowControl.subMethodThrowingException(
              thisJoinPoint, aThrowedException));
    }

    return flowControl.subMethodReturningValue(thisJoinPoint, theReturnValue);
  }

  private Object proceedMethodCalls(ProceedingJoinPoint thisJoinPoint)
    throws Throwable
  {
    return thisJoinPoint.proceed();
  }

}
