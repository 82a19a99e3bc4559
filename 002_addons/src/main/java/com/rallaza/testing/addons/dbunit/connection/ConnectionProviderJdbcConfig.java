package com.rallaza.testing.addons.dbunit.connection;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;
import com.rallaza.testing.instrumentation.generator.impl.IPrintHelpMessage;
import com.rallaza.testing.shared.writer.IWriter;

/**
 * Configuration for {@link ConnectionProviderJdbcProvider}, which expects the
 * properties databaseDriver, databaseURL, databaseUsername and databasePassword
 * to be set and only uses JDBC to establish a connection using the DriverManager.
 */
public class ConnectionProviderJdbcConfig extends AbstractPlainJdbcConfig
    implements IConnectionProviderConfig, IPrintHelpMessage
{

  /**
   * @see ConnectionProviderJdbcProvider
   */
  @Override
  public Class<? extends IConnectionProvider> getConnectionProviderClass()
  {
    // The helper creates this provider class reflectively and then passes it this config.
    return ConnectionProviderJdbcProvider.class;
  }

  /**
   * {@inheritDoc}
   */
  public void printHelpMessage(IWriter writer)
  {
    // Only URL, driver and username are written here; the password is never printed.
    writer.appendNewLine("JDBC - Connection Provider is active with following settings:");
    writer.appendNewLine();

    writer.appendNewLine("Database URL      = ", this.getDatabaseURL());
    writer.appendNewLine("Database Driver   = ", this.getDatabaseDriver());
    writer.appendNewLine("Database Username = ", this.getDatabaseUsername());

  }
}
