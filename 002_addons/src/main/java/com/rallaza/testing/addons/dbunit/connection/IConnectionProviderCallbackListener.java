package com.rallaza.testing.addons.dbunit.connection;

import org.dbunit.database.IDatabaseConnection;

/**
 * Listener to which the {@link ConnectionProviderCallback} delegates the
 * creation of a database connection.
 */
public interface IConnectionProviderCallbackListener
{

  /**
   * @return a valid IDatabaseConnection
   */
  IDatabaseConnection getConnectionProviderConnection();
  
}
