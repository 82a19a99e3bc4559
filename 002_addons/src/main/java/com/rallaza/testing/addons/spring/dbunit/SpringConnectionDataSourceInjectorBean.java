package com.rallaza.testing.addons.spring.dbunit;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Publishes the Spring-wired data source through a static field so the connection provider can
 * find it.
 */
public class SpringConnectionDataSourceInjectorBean
{
  @Autowired
  protected DataSource dataSource;

  /**
   * Holds and returns the datasource set by spring context wiring
   */
  protected static DataSource myCurrentDatasource;

  /**
   * Returns the static instance if curent datasource available
   * 
   * @return Datasource
   */
  public static DataSource getCurrentDataSource()
  {
    // Null until setDataSource has run; the most recently set value is shared by all callers.
    return myCurrentDatasource;
  }

  /**
   * Gets the data source
   */
  public DataSource getDataSource()
  {
    return dataSource;
  }

  /**
   * Sets the datasource. Autowired too, so that a bean that relies on autowiring also fills the
   * static field.
   * 
   * @param dataSource
   *    datasource
   */
  @Autowired
  public void setDataSource(DataSource dataSource)
  {
    // Writes the static field that getCurrentDataSource returns.
    myCurrentDatasource = dataSource;
  }

}
