/*
 * Fans tracer events out to a lazily built list of ITracerListener objects. Subclasses call the
 * protected fire methods at each point of a trace. Each fire method walks the list in insertion
 * order, skips null entries, and passes the listener the current recorded test, sub-method or
 * new-operator record, read from the base class getters at the moment of the call. A failure
 * inside a listener is printed to stderr and swallowed in every fire method except
 * fireThrowedException. On finishUp, listeners are told finished before the base class finishes
 * up.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.model.RecordedTestCase;

import java.util.LinkedList;
import java.util.List;

/**
 * Tracer for a test recording, sending informations to ITracerListeners.
 * 
 */
public abstract class AbstractTracerWithListener
    extends AbstractTracerWithHelpers
    implements
      ITracerWithListener
{
  /**
   * Stays null until getListeners() first runs; every other member reaches the list only through
   * that getter, so none of them ever sees it null.
   */
  private List<ITracerListener> myTracerListeners = null;

  /**
   * @return returns all listeners, attached to this Tracer.
   * @see ITracerWithListener#getListeners()
   */
  public List<ITracerListener> getListeners()
  {
    // The first call builds an empty LinkedList and later calls return that same instance, so a
    // caller that mutates the returned list changes this tracer's listeners directly.
    if (myTracerListeners == null)
    {
      myTracerListeners = new LinkedList<ITracerListener>();
    }
    return myTracerListeners;
  }

  /**
   * Adds a new Tracer Listener to the Tracer Listeners.
   * 
   * @param theListener
   *          to add.
   * @see ITracerWithListener#addTracerListener(ITracerListener)
   */
  public void addTracerListener(ITracerListener theListener)
  {
    // There is no duplicate check: a listener added twice receives every event twice. A null
    // listener is stored, but the fire methods skip it.
    getListeners().add(theListener);
  }

  /**
   * Removes a Tracer Listener from the Tracer Listeners.
   * 
   * @param theListener
   *          to remove.
   * @see ITracerWithListener#removeTracerListener(ITracerListener)
   */
  public void removeTracerListener(ITracerListener theListener)
  {
    // Only the first equal entry is removed, so a listener added twice still gets each event once
    // after a single removal.
    getListeners().remove(theListener);
  }

  /** {@inheritDoc} */
  @Override
  protected void finishUp()
  {
    // Listeners get finished() before the base class finishes up. Any Throwable from either step
    // is printed to stderr and swallowed, so it never reaches the traced code. A listener that
    // throws in fireFinished() does not keep super.finishUp() from saving the test.
    try
    {
      fireFinished();
      super.finishUp();
    }
    catch (Throwable throwed)
    {
      // Catching Throwable here also swallows Errors raised inside a listener or the base class,
      // so finishing never propagates to the traced code.
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireEnteringMethod()
  {
    try
    {
      // The try surrounds the whole loop, so if the second of three listeners throws, the third is
      // not notified of this event; the traced code still continues.
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.enteringTargetMethod(getRecordedTestInstance());
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireSubMethodEntering()
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.subMethodEntering(getSubMethodInstance());
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireSubMethodLeaving(Object theReturnValue)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.subMethodLeaving(getSubMethodInstance(), theReturnValue);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireNewOperatorLeaving(Object theReturnValue)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.newOperatorLeaving(getNewOperatorInstance(), theReturnValue);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireNewOperatorEntering()
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.newOperatorEntering(getNewOperatorInstance());
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireLeavingMethod(Object theReturnValue)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.leavingTargetMethod(getRecordedTestInstance(), theReturnValue);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  /**
   * Unlike the other fire methods, this one takes the test case as an argument instead of reading
   * it from the base class; RecordTracer calls it after it has set the new case's name and
   * configuration snapshot.
   */
  protected void fireInitTestCase(RecordedTestCase theCase)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.initTestCase(theCase);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  /**
   * @param t
   *          - the exception thrown by the new operator.
   */
  protected void fireNewOperatorThrowedException(Throwable t)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.newOperatorThrowedException(getNewOperatorInstance(), t);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  /**
   * @param theThrowable
   *          - the thrown exception.
   */
  protected void fireSubMethodThrowedException(Throwable theThrowable)
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.subMethodThrowedException(getSubMethodInstance(), theThrowable);
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

  protected void fireThrowedException(Throwable theThrowable)
  {
    // This method has no try/catch, unlike the other fire methods: an exception from a listener
    // leaves this method and reaches its caller, and the remaining listeners are not notified.
    for (ITracerListener listener : getListeners())
    {
      if (listener != null)
      {
        listener.throwedException(getRecordedTestInstance(), theThrowable);
      }
    }
  }

  protected void fireFinished()
  {
    try
    {
      for (ITracerListener listener : getListeners())
      {
        if (listener != null)
        {
          listener.finished(getRecordedTestInstance());
        }
      }
    }
    catch (Throwable throwed)
    {
      System.err.println("===== Catched an internal Tracer Listener Error! =====");
      throwed.printStackTrace();
    }
  }

}
