/*
 * Extends ITracer with listener management; TracerFactory attaches configured listeners only to
 * tracers implementing this interface.
 */
package com.rallaza.testing.shared.tracer;

import java.util.List;

/**
 * A tracer which notifies attached ITracerListeners.
 * 
 */
public interface ITracerWithListener
	extends
		ITracer
{

	public void addTracerListener(ITracerListener listener);

	public void removeTracerListener(ITracerListener listener);

	public List<ITracerListener> getListeners();

}
