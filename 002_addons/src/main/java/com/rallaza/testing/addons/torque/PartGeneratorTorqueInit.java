/*
 * Adds a Torque configuration file path, set through the bean property before rendering, to the
 * Velocity context that the base template part generator prepares.
 */
package com.rallaza.testing.addons.torque;

import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

import org.apache.velocity.context.Context;

public class PartGeneratorTorqueInit extends AbstractTemplatePartGenerator
{
  private String myTorqueConfigFile;

  @Override
  protected void prepareContext(Context velocityContext)
  {
    super.prepareContext(velocityContext);
    // Templates read the path under the key "torque-configFile"; it is added after the base class
    // has filled the context.
    velocityContext.put("torque-configFile", myTorqueConfigFile);
  }

  public String getTorqueConfigFile()
  {
    return myTorqueConfigFile;
  }

  public void setTorqueConfigFile(String torqueConfigFile)
  {
    myTorqueConfigFile = torqueConfigFile;
  }
}
