/*
 * Base IConnectionProvider that builds a new DBUnit JdbcDatabaseTester from the driver, URL, user
 * name and password of its stored AbstractPlainJdbcConfig, while subclasses supply getConnection.
 */
package com.rallaza.testing.addons.dbunit.connection;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.JdbcDatabaseTester;

public abstract class AbstractPlainTestJdbcProvider implements IConnectionProvider
{
  private AbstractPlainJdbcConfig myPlainJdbcConfig;

  /**
   * Each call creates a new tester, and setConfiguration or setPlainJdbcConfig must have stored a
   * config first.
   */
  public AbstractDatabaseTester getDatabaseTester()
  {
    String driver = getPlainJdbcConfig().getDatabaseDriver();
    String url = getPlainJdbcConfig().getDatabaseURL();
    String user = getPlainJdbcConfig().getDatabaseUsername();
    String pwd = getPlainJdbcConfig().getDatabasePassword();

    return new JdbcDatabaseTester(driver, url, user, pwd);
  }

  public void setConfiguration(IConnectionProviderConfig connectionProvider)
  {
    // A configuration of any other type is ignored and leaves the previous config in place.
    if (connectionProvider instanceof AbstractPlainJdbcConfig)
    {
      myPlainJdbcConfig = (AbstractPlainJdbcConfig)connectionProvider;
    }
  }

  public AbstractPlainJdbcConfig getPlainJdbcConfig()
  {
    return myPlainJdbcConfig;
  }

  public void setPlainJdbcConfig(AbstractPlainJdbcConfig plainJdbcConfig)
  {
    myPlainJdbcConfig = plainJdbcConfig;
  }

}
