/*
 * DBUnit tester that gets each connection from the DataSource through Spring's DataSourceUtils,
 * which can hand out a connection bound to the current transaction, and never closes it because
 * closeConnection does nothing.
 */
package com.rallaza.testing.addons.dbunit.helper;

import javax.sql.DataSource;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class NotCloseingDatabaseTester extends AbstractDatabaseTester
{

  private DataSource dataSource;

  public NotCloseingDatabaseTester(DataSource dataSource)
  {
    super();
    this.dataSource = dataSource;
  }

  @Override
  public IDatabaseConnection getConnection() throws Exception
  {
    return new DatabaseConnection(DataSourceUtils.getConnection(dataSource));
  }

  @Override
  public void closeConnection(IDatabaseConnection connection) throws Exception
  {
    // NOOP do nothinng here
  }

}
