package com.rallaza.testing.addons.spring.dbunit;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;
import com.rallaza.testing.addons.dbunit.helper.NotCloseingDatabaseConnection;
import com.rallaza.testing.addons.dbunit.helper.NotCloseingDatabaseTester;
import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.tracer.IAspectJAware;

import javax.persistence.EntityManager;
import javax.sql.DataSource;

import org.aspectj.lang.JoinPoint;
import org.dbunit.AbstractDatabaseTester;
import org.dbunit.database.IDatabaseConnection;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Finds a DataSource through the injector bean first, then through the web application context.
 */
public class ConnectionProviderSpringProvider implements IConnectionProvider, IAspectJAware
{

  private ConnectionProviderSpringConfig mySpringConnectionProviderConfig;

  /**
   * Default bean name; setConfiguration may replace it with null, and getDataSource then restores
   * this value.
   */
  private String dsName = "dataSource";

  @Override
  public IDatabaseConnection getConnection()
  {
    DataSource ds = getDataSource();
    if (null != ds)
    {
      return new NotCloseingDatabaseConnection(ds);
    }
    return null;
  }

  private DataSource getDataSource()
  {

    // first: try it with our Spring-Helper Bean
    DataSource ds = SpringConnectionDataSourceInjectorBean.getCurrentDataSource();
    if (null != ds)
    {
      return ds;
    }

    // if not found at this point, we do a second attemp with the springContext Loader and the configured Name
    WebApplicationContext wsctx = ContextLoader.getCurrentWebApplicationContext();
    if (null != wsctx)
    {
      if (null == dsName || dsName.length() < 1)
      {
        dsName = "dataSource";
      }
      // Spring's getBean throws when no bean has this name, rather than returning null.
      Object bean = wsctx.getBean(dsName);
      // A bean of any other type counts as not found.
      if (bean instanceof DataSource)
      {
        return (DataSource) bean;
      }
    }

    // no DS found? .... return null
    return null;
  }

  @Override
  public void setConfiguration(IConnectionProviderConfig connectionProvider)
  {
    if (connectionProvider instanceof ConnectionProviderSpringConfig)
    {
      this.mySpringConnectionProviderConfig = (ConnectionProviderSpringConfig) connectionProvider;
      dsName = mySpringConnectionProviderConfig.getDataSourceName();
    }
  }

  public AbstractDatabaseTester getDatabaseTester()
  {
    // The same lookup as getConnection: the injector bean's data source, else the web context's.
    return new NotCloseingDatabaseTester(getDataSource());
  }

  /**
   * Detects an jpa EntityManager and calls flush on it
   * 
   * @param thisJoinPoint
   *    the join point
   */
  private void detectAndCallFlush(JoinPoint thisJoinPoint)
  {

    // Without a configuration the default config applies, forceFlush is false, and nothing is
    // flushed.
    if (!this.getConfiguration().isForceFlush())
    {
      return;
    }

    EntityManager entityManger = detectEntityManger(thisJoinPoint);
    if (entityManger != null)
    {
      entityManger.flush();
    }
  }

  /**
   * Returns SpringConnectionProviderConfig. If it isnt set, it returns a empty config
   * 
   * @return SpringConnectionProviderConfig
   */
  private ConnectionProviderSpringConfig getConfiguration()
  {
    if (this.mySpringConnectionProviderConfig == null)
    {
      return new ConnectionProviderSpringConfig();
    }
    return this.mySpringConnectionProviderConfig;
  }

  /**
   * Tries to detect a EntityManager and returns it
   * 
   * @param thisJoinPoint
   *    the join point
   * @return EntityManager
   *    the entity manager or null
   */
  private EntityManager detectEntityManger(JoinPoint thisJoinPoint)
  {
    Object targetInstance = thisJoinPoint.getTarget();
    // Looked up by reflection on the join point's target; null if no EntityManager is found.
    return ReflectionHelper.getFieldValueContaining(targetInstance, EntityManager.class);
  }

  /**
   * Flushing happens on entry, after proceeding and on exceptions, so the database reflects
   * changes at each of these points.
   */
  @Override
  public void enteringTarget(JoinPoint thisJoinPoint)
  {
    detectAndCallFlush(thisJoinPoint);
  }

  @Override
  public void exceptionThrownTarget(JoinPoint thisJoinPoint, Throwable theThrowable)
  {
    detectAndCallFlush(thisJoinPoint);
  }

  @Override
  public void proceededTarget(JoinPoint thisJoinPoint)
  {
    detectAndCallFlush(thisJoinPoint);
  }

}
