package com.rallaza.testing.addons.dbunit;

/**
 * Contains Configuration options for the DBUnit Plugin. This Configuration is
 * read by the XStream Deserializer from the configuration file.
 * 
 */
public interface IConnectionProviderConfig
{

  /**
   * @return a Class implementing IConnectionProvider which will be instantiated
   *         and then configured with this configuration.
   */
  Class<? extends IConnectionProvider> getConnectionProviderClass();

}
