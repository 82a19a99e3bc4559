package com.rallaza.testing.testgenerator.partgenerator.impl;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

/**
 * Generation of the code for the content inside the Testcase if the target-method is
 * returnes a XML-File with different content.
 * 
 */
public class PartGeneratorReturnValueAssertXMLEquals extends AbstractTemplatePartGenerator
{
  // no implementation needed, using default implementation in 'AbstractTemplatePartGenerator'
}
