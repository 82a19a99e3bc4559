/*
 * A config with no settings, whose only role is to select
 * ConnectionProviderSpringHibernateSessionProvider for Hibernate-session connections.
 */
package com.rallaza.testing.addons.spring.dbunit;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;

/**
 * Configuration class for Spring Hibernate session connections
 *
 */
public class ConnectionProviderSpringHibernateSessionConfig implements IConnectionProviderConfig
{

  @Override
  public Class<? extends IConnectionProvider> getConnectionProviderClass()
  {
    return ConnectionProviderSpringHibernateSessionProvider.class;
  }
}
