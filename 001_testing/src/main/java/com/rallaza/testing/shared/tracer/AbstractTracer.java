/*
 * Receives AspectJ join point callbacks for a recorded target method and for the method calls and
 * constructor calls made while it runs, and turns them into records. targetMethodEntering builds a
 * RecordedTest and installs it as the shared current instance. Sub-method and new-operator entries
 * create invocation records from the DAO factory only while that instance exists and the method
 * configuration enables trace recording. Each proceeded or thrown callback fills in its pending
 * record, notifies listeners and clears it. Every public callback catches Throwable, so tracer
 * errors are printed instead of reaching the traced code.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.model.RecordedTest;

import org.aspectj.lang.JoinPoint;

public abstract class AbstractTracer extends AbstractTracerWithListener implements IRequireDao
{

  // ***********************************************************
  // Entering, Leaving, ExceptionThrown der Target Klasse
  // ***********************************************************

  public void targetMethodEntering(JoinPoint thisJoinPoint)
  {
    // AspectJ-aware listeners see the raw join point before any record exists. The general
    // listeners are told only after class name, method name and modifiers are filled in.
    try
    {

      // Weiterleiten an alle Listener ...
      fireAspectJAwareEntering(thisJoinPoint);

      /* create new testcase */
      RecordedTest newRecordedTestInstance = createRecordedTest();
      // The test is installed before snapshots are taken, so sub-call callbacks, which check
      // getRecordedTestInstance, can attach to it.
      setRecordedTestInstance(newRecordedTestInstance);

      savePreState(newRecordedTestInstance, thisJoinPoint);
      savePreStateValues(newRecordedTestInstance, thisJoinPoint);

      // A static method has no target, so the declaring type is taken from the signature.
      // Otherwise the runtime class is used. A call to Base.run on a Derived object therefore
      // records Derived.
      if (thisJoinPoint.getTarget() == null)
      {
        newRecordedTestInstance.setClassName(thisJoinPoint.getSignature()
            .getDeclaringTypeName());
      }
      else
      {
        newRecordedTestInstance.setClassName(thisJoinPoint.getTarget().getClass()
            .getName());
      }

      newRecordedTestInstance.setMethodName(thisJoinPoint.getSignature()
          .getName());
      // The raw modifier bits from the signature are stored unchanged, in the
      // java.lang.reflect.Modifier encoding.
      int mod = thisJoinPoint.getSignature().getModifiers();
      newRecordedTestInstance.setModifiers(mod);

      // Informiere die Listener über das Ereignis
      fireEnteringMethod();
    }
    catch (Throwable throwed)
    {
      // If the handler hook fails too, that second error is printed and swallowed, so nothing
      // escapes into the traced method.
      try
      {
        handleInternalExceptionTargetEntering(throwed, thisJoinPoint);
      }
      catch (Throwable throwed2)
      {
        System.err
            .println("targetMethodEntering() : internal Exception catched and removed."
                + throwed2);
      }
    }
  }

  /**
   * A hook that subclasses can override to react to an error during target entry. The default only
   * prints to standard error.
   */
  protected void handleInternalExceptionTargetEntering(Throwable throwed,
                                                      JoinPoint thisJoinPoint)
  {
    System.err
        .println("AbstractTracer::handleInternalExceptionTargetEntering"
            + throwed);
  }

  /**
   * Only listeners that implement IAspectJAware get the join point here, and the two fire helpers
   * below filter the same way.
   */
  protected void fireAspectJAwareEntering(JoinPoint thisJoinPoint)
  {
    for (final ITracerListener tracerListener : getListeners())
    {
      if (tracerListener instanceof IAspectJAware)
      {
        ((IAspectJAware)tracerListener).enteringTarget(thisJoinPoint);
      }
    }
  }

  protected void fireAspectJAwareThrowedException(JoinPoint thisJoinPoint,
                                                  Throwable theThrowable)
  {
    for (final ITracerListener tracerListener : getListeners())
    {
      if (tracerListener instanceof IAspectJAware)
      {
        ((IAspectJAware)tracerListener)
            .exceptionThrownTarget(thisJoinPoint, theThrowable);
      }
    }
  }

  protected void fireAspectJAwareProceeded(JoinPoint thisJoinPoint)
  {
    for (final ITracerListener tracerListener : getListeners())
    {
      if (tracerListener instanceof IAspectJAware)
      {
        ((IAspectJAware)tracerListener).proceededTarget(thisJoinPoint);
      }
    }
  }

  public void targetMethodProceeded(JoinPoint thisJoinPoint,
                                    Object theReturnValue)
  {
    // The post state and return value are stored in the current test before listeners hear of the
    // exit. finishUp then saves the test and clears it, so the next targetMethodEntering starts a
    // fresh one.
    try
    {
      // Weiterleiten an alle Listener ...
      fireAspectJAwareProceeded(thisJoinPoint);

      savePostStateValues(getRecordedTestInstance(),
                          thisJoinPoint,
                          theReturnValue);

      // Informiere die Listener über das Ereignis
      fireLeavingMethod(theReturnValue);

      finishUp();
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  // ***********************************************************
  // Entering, Leaving, ExceptionThrown der *getestet* werdenen Klasse
  // ***********************************************************
  
  public void subMethodEntering(JoinPoint thisJoinPoint)
  {
    try
    {
      // Sub-calls are recorded only inside an active target recording and only when trace
      // recording is enabled. A method configuration must therefore be set beforehand.
      if ((getRecordedTestInstance() != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {
        // call to CallToMethodItem
        callToMethodDao = getDaoFactory().getCallToMethodDao();

        // The DAO is fetched again from the factory on each entry and kept in the shared field.
        // createNew receives the current test the invocation belongs to.
        mySubMethodInstance = callToMethodDao
            .createNew(getRecordedTestInstance());

        savePreState(mySubMethodInstance, thisJoinPoint);
        savePreStateValues(mySubMethodInstance, thisJoinPoint);

        // The same static-versus-instance rule as for the target method decides the recorded class
        // name.
        if (thisJoinPoint.getTarget() == null)
        {
          mySubMethodInstance.setClassName(thisJoinPoint.getSignature()
              .getDeclaringTypeName());
        }
        else
        {
          mySubMethodInstance.setClassName(thisJoinPoint.getTarget().getClass()
              .getName());
        }

        mySubMethodInstance.setMethodName(thisJoinPoint.getSignature()
            .getName());
        mySubMethodInstance.setModifiers(thisJoinPoint
            .getSignature().getModifiers());

        fireSubMethodEntering();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  public void subMethodProceeded(JoinPoint thisJoinPoint,
                                 Object theReturnValue)
  {
    try
    {
      // A null pending record means no matching entry was recorded, because no test was active or
      // tracing was off. In that case the exit is ignored.
      if ((mySubMethodInstance != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {

        if (getConfigurationMethod().isEnableRecordTrace())
        {
          savePostStateValues(mySubMethodInstance,
                              thisJoinPoint,
                              theReturnValue);
        }

        fireSubMethodLeaving(theReturnValue);

        // Clearing happens only after the leaving notification, as finishMethodCall requires.
        finishMethodCall();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  public void subNewOperatorEntering(JoinPoint thisJoinPoint)
  {

    try
    {
      // Constructor calls are recorded under the same two conditions as sub-method calls.
      if ((myRecordedTestInstance != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {
        newOerationDao = getDaoFactory().getCallToBaseNewOperationDao();

        myNewOperatorInstance = newOerationDao.create(myRecordedTestInstance);

        savePreState(myNewOperatorInstance, thisJoinPoint);
        savePreStateValues(myNewOperatorInstance, thisJoinPoint);
        // Only the declaring type name is recorded, with no method name or modifiers. The return
        // type was already set by savePreState from the constructor signature.
        myNewOperatorInstance.setClassName(thisJoinPoint.getStaticPart()
            .getSignature().getDeclaringTypeName());

        fireNewOperatorEntering();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  public void subNewOperatorProceeded(JoinPoint thisJoinPoint,
                                      Object theReturnValue)
  {

    try
    {
      // As with sub-methods, an exit without a pending constructor record is ignored.
      if ((myNewOperatorInstance != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {
        if (getConfigurationMethod().isEnableRecordTrace())
        {
          savePostStateValues(myNewOperatorInstance,
                              thisJoinPoint,
                              theReturnValue);
        }

        fireNewOperatorLeaving(theReturnValue);

        finishNewOperator();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }

  }

  public void subMethodThrowedException(JoinPoint thisJoinPoint,
                                        Throwable theThrowable)
  {
    try
    {
      // The pending sub-call is marked with the exception, listeners are told, and the record is
      // cleared just as a normal exit would clear it.
      if ((mySubMethodInstance != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {
        setThrowable(mySubMethodInstance, theThrowable);
        fireSubMethodThrowedException(theThrowable);
        finishMethodCall();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  public void subNewOperatorThrowedException(JoinPoint thisJoinPoint,
                                             Throwable t)
  {
    try
    {
      // The same handling as for a sub-method exception, applied to the pending constructor
      // record.
      if ((myNewOperatorInstance != null)
          && (getConfigurationMethod().isEnableRecordTrace()))
      {
        setThrowable(myNewOperatorInstance, t);
        fireNewOperatorThrowedException(t);
        finishNewOperator();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }

  public void targetMethodThrowedException(JoinPoint thisJoinPoint,
                                           Throwable theThrowable)
  {
    try
    {
      // Weiterleiten an alle Listener ...
      fireAspectJAwareThrowedException(thisJoinPoint, theThrowable);

      // AspectJ-aware listeners are notified even when no test is active. Recording, notifying the
      // general listeners and saving happen only when a test exists.
      if (myRecordedTestInstance != null)
      {
        setThrowable(myRecordedTestInstance, theThrowable);
        fireThrowedException(theThrowable);
        // finishUp saves the test with its exception data and clears the current instance.
        finishUp();
      }
    }
    catch (Throwable throwed)
    {
      System.err
          .println("===== Catched an internal Tracer Error! =====");
      throwed.printStackTrace();
    }
  }
}
