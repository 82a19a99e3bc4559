/*
 * Holds a connection's JDBC driver class, URL, user name and password as plain bean properties;
 * nothing is checked, so each stays null until its setter runs.
 */
package com.rallaza.testing.addons.dbunit.connection;

/**
 * The plain JDBC settings of a connection provider, as set in the recorder XML.
 */
public abstract class AbstractPlainJdbcConfig
{
  /**
   * A driver class name, such as org.h2.Driver in the test recorder XML.
   */
  private String databaseDriver;

  private String databaseURL;

  private String databaseUsername;

  private String databasePassword;

  public String getDatabaseDriver()
  {
    return databaseDriver;
  }

  public void setDatabaseDriver(String databaseDriver)
  {
    this.databaseDriver = databaseDriver;
  }

  public String getDatabaseURL()
  {
    return databaseURL;
  }

  public void setDatabaseURL(String databaseURL)
  {
    this.databaseURL = databaseURL;
  }

  public String getDatabaseUsername()
  {
    return databaseUsername;
  }

  public void setDatabaseUsername(String databaseUsername)
  {
    this.databaseUsername = databaseUsername;
  }

  public String getDatabasePassword()
  {
    return databasePassword;
  }

  public void setDatabasePassword(String databasePassword)
  {
    this.databasePassword = databasePassword;
  }
}
