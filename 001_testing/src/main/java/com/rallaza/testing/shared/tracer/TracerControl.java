/*
 * Holds a process-wide switch, on by default, telling whether tracing is enabled.
 */
package com.rallaza.testing.shared.tracer;

public final class TracerControl
{
  private static boolean myTracerEnabled = true;

  public static void enableTracer(boolean enable)
  {
    myTracerEnabled = enable;
  }

  public static boolean isTracerEnabled()
  {
    return myTracerEnabled;
  }
}
