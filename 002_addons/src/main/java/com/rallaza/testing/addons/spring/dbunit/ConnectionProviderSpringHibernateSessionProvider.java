package com.rallaza.testing.addons.spring.dbunit;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;
import com.rallaza.testing.addons.dbunit.helper.NotCloseingDatabaseConnection;

import java.sql.Connection;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.DefaultDatabaseTester;
import org.dbunit.database.IDatabaseConnection;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;

/**
 * Takes the connection from the current Hibernate session of the factory published by the injector
 * bean.
 */
public class ConnectionProviderSpringHibernateSessionProvider implements IConnectionProvider
{

  @Override
  public void setConfiguration(IConnectionProviderConfig connectionProviderConfig)
  {
    // ignore

  }

  @Override
  public IDatabaseConnection getConnection()
  {
    SessionFactory factory = SpringConnectionHibernateSessionInjectorBean.getStaticSessionFactory();
    if (factory != null)
    {

      Session session = factory.getCurrentSession();
      if (session != null)
      {
        // flush pending changes so they are visible on the connection
        session.flush();

        final Connection conn = session.connection();
        if (conn != null)
        {
          // The session owns the connection, so DbUnit must not close it.
          return new NotCloseingDatabaseConnection(conn);
        }
      }
    }

    // Reached when there is no factory, session or connection; callers receive null.
    return null;
  }

  @Override
  public AbstractDatabaseTester getDatabaseTester()
  {
    // The connection is fetched once here and may be null.
    return new DefaultDatabaseTester(this.getConnection())
    {
      @Override
      public void closeConnection(IDatabaseConnection connection) throws Exception
      {
        // Don't close connection, as database connection is managed by spring and not DbUnit
      }
    };
  }

}
