package com.rallaza.testing.addons.dbunit;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.database.IDatabaseConnection;

/**
 * Provides DatabaseConnections for DBUnit - Implementations
 */
public interface IConnectionProvider
{

  /**
   * @return a JDBC connection which will be used by DBUnit for database
   *         assertions and the framework to perform cleanup
   */
  IDatabaseConnection getConnection();

  /**
   * @return a AbstractDatabaseTester which will be used by DBUnit for database
   *         setup and assertions.
   */
  AbstractDatabaseTester getDatabaseTester();

  /**
   * Configure the IConnectionProvider
   * 
   * @param connectionProvider
   */
  void setConfiguration(IConnectionProviderConfig connectionProvider);

}
