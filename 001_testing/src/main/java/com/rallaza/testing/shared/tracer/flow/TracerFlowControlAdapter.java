package com.rallaza.testing.shared.tracer.flow;

import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;

import org.aspectj.lang.JoinPoint;

/**
 * An {@link IFlowControl} that leaves the flow as it is: every call proceeds, a thrown exception
 * is thrown on unchanged and a returned value is returned unchanged. Subclasses override what they
 * want to control.
 */
public class TracerFlowControlAdapter implements IFlowControl
{
  public void targetMethodEntering(JoinPoint thisJoinPoint)
  {
  }

  public void targetMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
  }

  public void subMethodEntering(JoinPoint thisJoinPoint)
  {
  }

  public void subMethodProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
  }

  public void subNewOperatorEntering(JoinPoint thisJoinPoint)
  {
  }

  public void subNewOperatorProceeded(JoinPoint thisJoinPoint, Object theReturnValue)
  {
  }

  public void setConfigurationMethod(MethodConfiguration mcfg)
  {
  }

  public void targetMethodThrowedException(JoinPoint thisJoinPoint, Throwable throwable)
  {
  }

  public void subMethodThrowedException(JoinPoint thisJoinPoint, Throwable throwable)
  {
  }

  public void subNewOperatorThrowedException(JoinPoint thisJoinPoint, Throwable t)
  {
  }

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
