/*
 * Lets a listener receive its tracer before TracerFactory initialises it.
 */
package com.rallaza.testing.shared.tracer;

public interface ITracerAwareListener
{
  void registerTracer(ITracer tracer);
}
