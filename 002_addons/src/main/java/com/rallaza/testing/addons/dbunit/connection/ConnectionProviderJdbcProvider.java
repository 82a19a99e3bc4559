/*
 * Supplies DBUnit connections and testers from the JDBC settings of the AbstractPlainJdbcConfig
 * stored by setConfiguration. getConnection opens a new connection through DriverManager on each
 * call, and getDatabaseTester passes the same four settings to a new JdbcDatabaseTester.
 */
package com.rallaza.testing.addons.dbunit.connection;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.JdbcDatabaseTester;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;

/**
 * Simple IConnectionProvider which expects the properties databaseDriver,
 * databaseURL, databaseUsername and databasePassword to be set and only
 * uses JDBC to establish a connection using the DriverManager.
 * 
 */
public class ConnectionProviderJdbcProvider implements IConnectionProvider
{
  // configuration
  private AbstractPlainJdbcConfig myConnectionconfig;

  /**
   * {@inheritDoc}
   */
  @Override
  public IDatabaseConnection getConnection()
  {
    Connection jdbcConnection;
    try
    {
      // Loads the driver class by name; if it is not found the stack trace is printed and the
      // connection is still attempted.
      Class.forName(myConnectionconfig.getDatabaseDriver());
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    try
    {
      jdbcConnection = DriverManager.getConnection(
          myConnectionconfig.getDatabaseURL(),
          myConnectionconfig.getDatabaseUsername(),
          myConnectionconfig.getDatabasePassword());

      // Each call wraps a newly opened JDBC connection in a new DatabaseConnection.
      return new DatabaseConnection(jdbcConnection);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    // Reached only after an SQLException, whose stack trace was printed, so callers get null
    // instead of an exception.
    return null;
  }

  public void setConfiguration(IConnectionProviderConfig connectionProvider)
  {
    // Unlike the base class in this package, this cast throws ClassCastException for a
    // configuration that is not an AbstractPlainJdbcConfig.
    myConnectionconfig = (AbstractPlainJdbcConfig)connectionProvider;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractDatabaseTester getDatabaseTester()
  {
    return new JdbcDatabaseTester(myConnectionconfig.getDatabaseDriver(),
        myConnectionconfig.getDatabaseURL(),
        myConnectionconfig.getDatabaseUsername(),
        myConnectionconfig.getDatabasePassword());
  }
}
