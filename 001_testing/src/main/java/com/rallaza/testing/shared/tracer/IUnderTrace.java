package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.model.RecordedTest;

/**
 * A tracer, which is currently active.
 * 
 */
public interface IUnderTrace
{
  /**
   * @return returns information about the current recorded test, if currently
   *         tracing, or null, if currently not tracing.
   */
  RecordedTest getCurrentRecordedTest();
}
