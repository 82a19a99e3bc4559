package com.rallaza.testing.addons.dbunit;

public final class DBUnitGeneratorConstants
{
  private DBUnitGeneratorConstants()
  {}

  // Generator

  public static final String CONFIG_FILE_NAME = "config";

  /**
   * Base names without extension; PartGeneratorDBUnit and DBUnitTestHelper append ".xml".
   */
  public static final String PRESTATE_FILE_NAME = "setup";

  public static final String POSTSTATE_FILE_NAME = "expected";

  public static final String PLUGIN_ID = "dbunit";
}
