/*
 * Holds two string suffixes and one boolean flag as compile-time constants that compilers inline.
 */
package com.rallaza.testing.shared.helper;

public abstract class TRConst
{
  public final static String TEST_CLASS_POSTIFX = "Test";

  public final static String TEST_DATA_POSTIFX = "TestData";

  public final static boolean RECORDER_CONFIG_SWEETEN_XSTREAM_BY_PLUGINS = true;

}
