package com.rallaza.testing.testgenerator.partgenerator.impl;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

/**
 * Generation of the code to create new testobjects as "target of test", but there are the values set, 
 * if the target-method have parameters for this object, the parameters form the saved "pre-state"
 * are taken. 
 * 
 */
public class PartGeneratorTargetFromPreState extends AbstractTemplatePartGenerator
{
  // no implementation needed, using default implementation in 'AbstractTemplatePartGenerator'
}
