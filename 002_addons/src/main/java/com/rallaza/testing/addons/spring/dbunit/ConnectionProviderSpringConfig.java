/*
 * Holds the settings for the Spring data-source connection provider. getConnectionProviderClass
 * names ConnectionProviderSpringProvider as the provider this config selects. printHelpMessage
 * tells the user which injector bean must be in the Spring bean configuration.
 */
package com.rallaza.testing.addons.spring.dbunit;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;
import com.rallaza.testing.instrumentation.generator.impl.IPrintHelpMessage;
import com.rallaza.testing.shared.writer.IWriter;

public class ConnectionProviderSpringConfig implements IConnectionProviderConfig, IPrintHelpMessage
{

  /**
   * False unless set, so no forced flush happens by default.
   */
  private boolean forceFlush;

  /**
   * Null unless set; it names the data-source bean to look up.
   */
  private String dataSourceName;

  @Override
  public Class<? extends IConnectionProvider> getConnectionProviderClass()
  {
    return ConnectionProviderSpringProvider.class;
  }

  public boolean isForceFlush()
  {
    return forceFlush;
  }

  public void setForceFlush(boolean forceFlush)
  {
    this.forceFlush = forceFlush;
  }
  
  public String getDataSourceName()
  {
    return dataSourceName;
  }

  public void setDataSourceName(String dataSourceName)
  {
    this.dataSourceName = dataSourceName;
  }

  @Override
  public void printHelpMessage(IWriter writer)
  {
    writer.appendNewLine(" Make sure com.rallaza.testing.addons.spring.dbunit.SpringConnectionDataSourceInjectorBean is in your Bean config");
    
  }

}
