package com.rallaza.testing.shared.tracer.flow;

/**
 * Tracer that can be used with a Method interceptor
 */
public class JUnitMethodCallTracer extends TracerFlowControlAdapter
{

}
