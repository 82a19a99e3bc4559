package com.rallaza.testing.shared.config;

import java.util.Properties;

/**
 * Configuratiosobject for Test Part Generators. These are the Generators, wich create the testing Code for a TestStep (TestPart)
 */
public class TestPartGeneratorConfiguration {
  private String myClassName;
  private Properties myProperties;

  /**
   * Gets the canonical Java class name of this Generator
   * 
   * @return the canonical class name
   */
  public String getClassName() {
    return myClassName;
  }

  /**
   * Sets the canonical Java class name of this Generator.
   * 
   * @param className
   */
  public void setClassName(String className) {
    this.myClassName = className;
  }

  /**
   * Gets the properties for the generator.
   * 
   * @return properties object
   */
  public Properties getProperties() {
    return myProperties;
  }

  /**
   * Sets the properties. This Object is handed over to the Test Part Generator to configure it.
   * 
   * @param properties
   *          Configuration properties.
   */
  public void setProperties(Properties properties) {
    this.myProperties = properties;
  }

}
