/*
 * Logs each tracer callback it receives and appends the callback's name to a list, so the list
 * shows the order in which the callbacks arrived. The list is put into the inherited store only
 * when the target method is entered. Because the store holds the list object itself, names added
 * later still end up in it when the inherited finished method serializes the store.
 */
package com.rallaza.testing.shared.tracer.listener;

import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.RecordedTest;

import java.util.List;
import java.util.Vector;

public class ConsoleListener extends DefaultListener
{
  /**
   * Holds the callback names in order. It is a Vector, so appends from concurrent callbacks go
   * through its synchronization.
   */
  List<String> meineDaten;

  {
    // Created for each instance before any callback runs, so every handler can append to it
    // without a null check.
    meineDaten = new Vector<String>();
  }

  @Override
  public void enteringTargetMethod(RecordedTest theRecordedTest)
  {
    meineDaten.add("enteringTargetMethod");
    // Stores the list itself, not a copy, so later appends are also serialized. Repeated calls
    // replace the same key with the same object, so the store keeps one entry however often this
    // runs. If this callback never fires, the list never reaches the store and finished has
    // nothing from this listener to serialize.
    registerToStore("ConsoleListener::key:store", meineDaten); //$NON-NLS-1$
    LoggerHelper.logger.info("ConsoleListener::enteringMethod(" + theRecordedTest + ");"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  @Override
  public void leavingTargetMethod(RecordedTest recordedTest, Object theReturnValue)
  {
    LoggerHelper.logger.info("ConsoleListener::leavingTargetMethod( " + recordedTest //$NON-NLS-1$
                             + ", " + theReturnValue + ");"); //$NON-NLS-1$//$NON-NLS-2$
    meineDaten.add("leavingTargetMethod");
  }

  @Override
  public void newOperatorEntering(InvocationNewOperator newOperatorInstance)
  {
    LoggerHelper.logger.info("ConsoleListener::newOperatorEntering(" + newOperatorInstance //$NON-NLS-1$
                             + ");"); //$NON-NLS-1$
    meineDaten.add("newOperatorEntering");
  }

  @Override
  public void newOperatorLeaving(InvocationNewOperator newOperatorInstance,
                                 Object theReturnValue)
  {
    LoggerHelper.logger.info("ConsoleListener::newOperatorLeaving(" + //$NON-NLS-1$
                             newOperatorInstance + ", " + theReturnValue + ");"); //$NON-NLS-1$ //$NON-NLS-2$
    meineDaten.add("newOperatorLeaving");
  }

  @Override
  public void newOperatorThrowedException(InvocationNewOperator newOperator,
                                          Throwable theThrowable)
  {
    LoggerHelper.logger.info("ConsoleListener::newOperatorLeaving(" + newOperator + ", " + //$NON-NLS-1$//$NON-NLS-2$
                             theThrowable + ");"); //$NON-NLS-1$
    meineDaten.add("newOperatorThrowedException");

  }

  @Override
  public void subMethodEntering(InvocationMethod subMethodInstance)
  {
    // A null invocation is logged as null instead of being dereferenced for its name and id. The
    // callback name is still appended below in both cases.
    if (subMethodInstance != null)
    {
      LoggerHelper.logger.info("ConsoleListener::subMethodEntering(" + //$NON-NLS-1$
                               subMethodInstance.getMethodName() + "[" + //$NON-NLS-1$
                               subMethodInstance.getId() + "]);"); //$NON-NLS-1$
    }
    else
    {
      LoggerHelper.logger.info("ConsoleListener::subMethodEntering(null);"); //$NON-NLS-1$
    }
    meineDaten.add("subMethodEntering");
  }

  @Override
  public void subMethodLeaving(InvocationMethod subMethodInstance, Object theReturnValue)
  {
    // The invocation and return value are joined by string concatenation, so null values are
    // printed as "null" and do not fail.
    LoggerHelper.logger.info("ConsoleListener::subMethodLeaving(" + subMethodInstance //$NON-NLS-1$
                             + ", " + theReturnValue + ");"); //$NON-NLS-1$ //$NON-NLS-2$
    meineDaten.add("subMethodLeaving");

  }

  @Override
  public void subMethodThrowedException(InvocationMethod subMethodInstance,
                                        Throwable theThrowable)
  {
    LoggerHelper.logger.info("ConsoleListener::subMethodThrowedException(" + //$NON-NLS-1$
                             subMethodInstance + ", " + theThrowable + ");"); //$NON-NLS-1$ //$NON-NLS-2$
    meineDaten.add("subMethodThrowedException");

  }

  @Override
  public void throwedException(RecordedTest recordedTestInstance, Throwable theThrowable)
  {
    LoggerHelper.logger.info("ConsoleListener::throwedException(" + recordedTestInstance + //$NON-NLS-1$
                             ", " + theThrowable + ");"); //$NON-NLS-1$ //$NON-NLS-2$
    meineDaten.add("throwedException");

  }

}
