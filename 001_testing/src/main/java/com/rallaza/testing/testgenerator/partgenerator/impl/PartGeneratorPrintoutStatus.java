package com.rallaza.testing.testgenerator.partgenerator.impl;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

/**
 * Generation of the code to write the status on some streams.
 * 
 */
public class PartGeneratorPrintoutStatus extends AbstractTemplatePartGenerator
{
  // no implementation needed, using default implementation in 'AbstractTemplatePartGenerator'
}
