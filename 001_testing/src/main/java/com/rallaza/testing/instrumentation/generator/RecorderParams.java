/*
 * Carries the data the recorder template needs. It holds the recorder configuration alongside a
 * path locator, and asks that locator for the source root on each call rather than storing the
 * path itself.
 */
package com.rallaza.testing.instrumentation.generator;

import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.locator.IRecorderPathLocator;
import com.rallaza.testing.shared.templateengine.ITemplateFileParams;
import com.rallaza.testing.shared.templateengine.TemplateFileParams;

public class RecorderParams extends TemplateFileParams implements ITemplateFileParams
{
  private static final long serialVersionUID = 1L;

  private RecorderConfiguration myConfig;

  private IRecorderPathLocator myLocator;


  public RecorderParams(RecorderConfiguration cfg, IRecorderPathLocator locator)
  {
    myConfig = cfg;
    myLocator = locator;
  }

  public RecorderConfiguration getConfig()
  {
    return myConfig;
  }

  public void setConfig(RecorderConfiguration config)
  {
    myConfig = config;
  }

  /**
   * This delegates on every call, so a null locator given to the constructor only shows up here,
   * as a NullPointerException.
   */
  public String getSourceRoot()
  {
    return myLocator.getSourceRoot();
  }

}
