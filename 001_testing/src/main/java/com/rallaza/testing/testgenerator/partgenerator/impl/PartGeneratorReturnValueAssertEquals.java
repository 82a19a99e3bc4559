package com.rallaza.testing.testgenerator.partgenerator.impl;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

/**
 * Generation of the code for the content inside the Testcase if the target-method is
 * returnes the Object itself.
 * 
 */
public class PartGeneratorReturnValueAssertEquals extends AbstractTemplatePartGenerator
{
  // no implementation needed, using default implementation in 'AbstractTemplatePartGenerator'
}
