package com.rallaza.testing.shared.tracer.flow;

import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.tracer.NullTracer;

import org.aspectj.lang.JoinPoint;

/**
 * An {@link IFlowControl} that leaves the flow as it is and records nothing: every call proceeds,
 * a thrown exception is thrown on unchanged and a returned value is returned unchanged. Subclasses
 * override what they want to control.
 */
public class TracerFlowControlAdapter extends NullTracer implements IFlowControl
{
  public boolean targetMethodShouldProceed(JoinPoint theJoinPoint)
  {
    return true;
  }

  public boolean targetMethodSchouldThrowException(JoinPoint theJoinPoint, Throwable theExcpetion)
  {
    return theExcpetion != null;
  }

  public Throwable targetMethodThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion)
  {
    return theExcpetion;
  }

  public Object targetMethodReturningValue(JoinPoint theJoinPoint, Object theReturnValue)
  {
    return theReturnValue;
  }

  public boolean subMethodShouldProceed(JoinPoint theJoinPoint)
  {
    return true;
  }

  public boolean subMethodSchouldThrowException(JoinPoint theJoinPoint, Throwable theExcpetion)
  {
    return theExcpetion != null;
  }

  public Throwable subMethodThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion)
  {
    return theExcpetion;
  }

  public Object subMethodReturningValue(JoinPoint theJoinPoint, Object theReturnValue)
  {
    return theReturnValue;
  }

  public boolean subNewOperatorShoudProceed(JoinPoint theJoinPoint)
  {
    return true;
  }

  public boolean subNewOperatorSchouldThrowException(JoinPoint theJoinPoint,
      Throwable theExcpetion)
  {
    return theExcpetion != null;
  }

  public Throwable subNewOperatorThrowingException(JoinPoint theJoinPoint, Throwable theExcpetion)
  {
    return theExcpetion;
  }

  public Object subNewOperatorReturningValue(JoinPoint theJoinPoint, Object theReturnValue)
  {
    return theReturnValue;
  }

  /**
   * Nothing is recorded here, so there is no test.
   */
  public RecordedTest getTest()
  {
    return null;
  }
}
