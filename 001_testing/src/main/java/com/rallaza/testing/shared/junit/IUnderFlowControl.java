package com.rallaza.testing.shared.junit;

/**
 * Marker interface.
 */
public interface IUnderFlowControl {
  
}
