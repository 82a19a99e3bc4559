package com.rallaza.testing.testgenerator.partgenerator.impl;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

/**
 * Generation of the code to create new testobjects, but there is no setting of any values, 
 * it is only the "new Object()".
 * 
 */
public class PartGeneratorTargetCreateNewInstance extends AbstractTemplatePartGenerator
{
  // no implementation needed, using default implementation in 'AbstractTemplatePartGenerator'
}
