/*
 * Holds the connection settings that a RecorderConfiguration keeps as its repository: driver
 * class, URL, user, password, a factory name and extra Properties. The field annotations set the
 * XML element names, so a saved file carries DatabaseURL, DriverClass and so on rather than the
 * field names.
 */
package com.rallaza.testing.shared.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Properties;

public class RepositoryConfig
{
  /**
   * Each field starts as null, and the getters pass the value through unchanged with no defaults.
   */
  @XStreamAlias("DatabaseURL")
  private String myDatabaseURL      = null;
  @XStreamAlias("DriverClass")
  private String myDriverClass      = null;

  @XStreamAlias("Username")
  private String myUsername         = null;
  @XStreamAlias("Password")
  private String myPassword          = null;

  @XStreamAlias("DatabaseFactory")
  private String myDatabaseFactory = null;
  @XStreamAlias("Properties")
  private Properties myProperties  = null;
  
  public RepositoryConfig()
  {
    super();
  }
  
  /**
   * Fills the four connection values; the factory name and Properties stay null.
   */
  public RepositoryConfig(String databaseDriver, String databaseURL, String databaseUserName, String databasePassword)
  {
    this.setDriverClass(databaseDriver);
    this.setDatabaseURL(databaseURL);
    this.setUsername(databaseUserName);
    this.setPassword(databasePassword);
  }

  public String getDatabaseFactory()
  {
    return myDatabaseFactory;
  }

  public void setDatabaseFactory(String databaseDao)
  {
    myDatabaseFactory = databaseDao;
  }

  public String getDatabaseURL()
  {
    return myDatabaseURL;
  }

  public void setDatabaseURL(String databaseURL)
  {
    myDatabaseURL = databaseURL;
  }

  public String getUsername()
  {
    return myUsername;
  }

  public void setUsername(String username)
  {
    myUsername = username;
  }

  public String getPassword()
  {
    return myPassword;
  }

  public void setPassword(String password)
  {
    myPassword = password;
  }

  /**
   * Returns null when no Properties were set, unlike the lazily created ones in
   * ListenerConfiguration and TracerConfiguration.
   */
  public Properties getProperties()
  {
    return myProperties;
  }

  public void setProperties(Properties someProperties)
  {
    myProperties = someProperties;
  }

  public String getDriverClass()
  {
    return myDriverClass;
  }

  public void setDriverClass(String databaseDriver)
  {
    myDriverClass = databaseDriver;
  }

}
