/*
 * Adds to generated JUnit tests the two imports needed to reach a Spring ApplicationContext
 * through the helper class. All template handling is inherited unchanged from the base generator.
 */
package com.rallaza.testing.addons.spring;

import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;
import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

import java.util.Arrays;
import java.util.List;

public class PartGeneratorSpringInjectApplicationContext extends AbstractTemplatePartGenerator implements
    IJUnitPartGenerator
{

  public List<String> getImports()
  {
    return Arrays.asList(
        "com.rallaza.testing.addons.spring.SpringApplicationContextHelper",
        "org.springframework.context.ApplicationContext");
  }

}
