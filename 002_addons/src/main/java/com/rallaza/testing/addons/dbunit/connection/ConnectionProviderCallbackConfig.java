package com.rallaza.testing.addons.dbunit.connection;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;

/**
 * Configuration for {@link ConnectionProviderCallback}, which delegates the
 * creation of the connection to an provided listener
 * {@link IConnectionProviderCallbackListener}.
 */
public class ConnectionProviderCallbackConfig 
  extends AbstractPlainJdbcConfig implements IConnectionProviderConfig
{

  /**
   * @see ConnectionProviderCallback
   */
  @Override
  public Class<? extends IConnectionProvider> getConnectionProviderClass()
  {
    // This config still carries the JDBC properties. The provider's inherited getDatabaseTester
    // uses them, and only getConnection goes through the listener.
    return ConnectionProviderCallback.class;
  }

}
