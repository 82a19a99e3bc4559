package com.rallaza.testing.shared.config;

import java.util.List;
import java.util.Vector;

/** Configuration for Test Generator */
public class TestGeneratorConfiguration {
  private String theClassName;

  private List<TestPartGeneratorConfiguration> myTestPartGenerator;

  /**
   * Gets the canonical name of the Java class which should be created. e.g: x.y.z.Generator
   * 
   * @return theClassName
   */
  public String getTheClassName() {
    return theClassName;
  }

  /**
   * Sets the canonical name of the Java class, which should be created. e.g: x.y.z.Generator
   * 
   * @param theClassName canonical name of the class
   */
  public void setTheClassName(String theClassName) {
    this.theClassName = theClassName;
  }

  /**
   * Gets a List of partGenerators for this Generator
   * 
   * @return Test Part Generators for this Generators.
   */
  public List<TestPartGeneratorConfiguration> getTestPartGenerator() {
    if (myTestPartGenerator == null) {
      myTestPartGenerator = new Vector<TestPartGeneratorConfiguration>();
    }
    return myTestPartGenerator;
  }

  /**
   * Sets a List of TestPartGenerators for this Generator
   * 
   * @param testPartGenerator
   *          Test Part Generators for this Generators.
   */
  public void setTestPartGenerator(List<TestPartGeneratorConfiguration> testPartGenerator) {
    this.myTestPartGenerator = testPartGenerator;
  }

  /**
   * Adds a Test Part Generator for this Generator.
   * 
   * @param tpart
   *          Part Generator to add.
   */
  public void addTestPartGenerator(TestPartGeneratorConfiguration tpart) {
    getTestPartGenerator().add(tpart);
  }
}
