package com.rallaza.testing.testgenerator.partgenerator;

/**
 * ID´s of all used Templates during the generation of test
 */
public abstract class IPartGeneratorTemplateIDs
{
  /**
   * ID for the Template with the Variables
   */
  public static final String TEMPLATE_VARIABLE = "variable";

  /**
   * ID for the Template with the JUnit.before() methode
   */
  public static final String TEMPLATE_BEFORE = "beforetest";

  /**
   * ID for the Template with the Template in each test
   */
  public static final String TEMPLATE_BEFORETEST = "before";

  /**
   * ID for the Template with the Template in each test
   */
  public static final String TEMPLATE_AFTERTEST = "after";

  /**
   * ID for the Template with the JUnit.after() methode
   */
  public static final String TEMPLATE_AFTER = "aftertest";

}
