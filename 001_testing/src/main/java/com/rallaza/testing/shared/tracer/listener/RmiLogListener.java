package com.rallaza.testing.shared.tracer.listener;

import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.tracer.ITracer;
import com.rallaza.testing.shared.tracer.ITracerAwareListener;
import com.rallaza.testing.shared.tracer.RmiTracer;

/**
 * This listener receives the {@link RmiTracer} to log the information to the proxy side (client
 * side, the side that starts the test ;) )
 */
public class RmiLogListener extends NullListener implements ITracerAwareListener
{

  /**
   * Stays null until registerTracer receives an RmiTracer, and every log call is skipped until
   * then.
   */
  private RmiTracer myRmiTracer;

  @Override
  public void enteringTargetMethod(RecordedTest recordedTest)
  {
    if (myRmiTracer != null)
    {
      myRmiTracer.logMessage("enteringTargetMethod : " + recordedTest.getClassName()); //$NON-NLS-1$
      myRmiTracer.logMessage("enteringTargetMethod : " + recordedTest.getMethodName()); //$NON-NLS-1$
    }
  }

  /**
   * Does not call super.finished, so store contents are not written to the recorded test.
   */
  @Override
  public void finished(RecordedTest theRecordedTest)
  {
    if (myRmiTracer != null)
    {
      myRmiTracer.logMessage("finished : " + theRecordedTest.getClassName()); //$NON-NLS-1$
      myRmiTracer.logMessage("finished : " + theRecordedTest.getMethodName()); //$NON-NLS-1$
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.rallaza.testing.shared.tracer.ITracerAwareListener#registerTracer(com.rallaza.testing.shared.tracer.ITracer)
   */
  public void registerTracer(ITracer theTracer)
  {
    // Other tracer types are ignored and leave any earlier RmiTracer in place.
    if (theTracer instanceof RmiTracer)
    {
      myRmiTracer = (RmiTracer) theTracer;
    }
  }
}
