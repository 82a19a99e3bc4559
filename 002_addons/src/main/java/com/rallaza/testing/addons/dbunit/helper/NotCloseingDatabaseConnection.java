package com.rallaza.testing.addons.dbunit.helper;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.dbunit.database.DatabaseConnection;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * Dieime wird einen DatabaseConnection verwendet welche sich im kontext einer
 * Transaktion wie ein NOOP verhält. (speziell bei .close())
 */
public class NotCloseingDatabaseConnection extends DatabaseConnection
{

  /**
   * @see org.dbunit.database.DatabaseConnection#DatabaseConnection(java.sql.Connection)
   */
  public NotCloseingDatabaseConnection(Connection connection)
  {
    super(connection);
  }

  /**
   * @param ds the datasource
   * @see org.dbunit.database.DatabaseConnection#DatabaseConnection(java.sql.Connection)
   */
  public NotCloseingDatabaseConnection(DataSource ds)
  {
    // DataSourceUtils returns the connection bound to the current Spring transaction, if one is
    // active, so DBUnit runs inside that transaction.
    super(DataSourceUtils.getConnection(ds));
  }

  /**
   * Left empty so DBUnit cannot close a connection the transaction still needs.
   */
  @Override
  public void close() throws SQLException
  {
    // NOOP do nothinng here
  }

}
