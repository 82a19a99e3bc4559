/*
 * Supplies zero as an initial value through one static method.
 */
package com.rallaza.testing.shared.junit;

public class SBRecorderInitValues {
  
  public static int initAny() { return 0; }
}
