/*
 * Tracer configuration preset that, on construction, adds one listener entry whose class name is
 * ConsoleListener.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.tracer.listener.ConsoleListener;

public class ConsoleTracerConfiguration extends TracerConfiguration
{
  public ConsoleTracerConfiguration()
  {
    ListenerConfiguration lc = new ListenerConfiguration();
    lc.setClassName(ConsoleListener.class.getCanonicalName());

    addListener(lc);
  }
}
