/*
 * Contract for listener settings that can resolve the listener class they name.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.tracer.ITracerListener;

/** Basisinterface für Listener Konfigurationen */
public interface IListenerConfiguration {
  Class<? extends ITracerListener> getListenerClass();
}
