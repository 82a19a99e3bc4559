/*
 * Builds the Hibernate configuration, the session factory and the session lazily, one of each per
 * factory instance, and binds every DAO it hands out to itself. setConfiguration writes repository
 * connection settings into the properties. They matter only if set before the first getSession,
 * since the session factory is built once from the configuration. detach releases the session and
 * the session factory, after which the next DAO call rebuilds both from the kept configuration.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.config.RepositoryConfig;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.dao.IInvocationBaseDao;
import com.rallaza.testing.shared.dao.IInvocationMethodDao;
import com.rallaza.testing.shared.dao.IInvocationNewOperatorDao;
import com.rallaza.testing.shared.dao.IObjectSnapshotDao;
import com.rallaza.testing.shared.dao.IRecordConfigDao;
import com.rallaza.testing.shared.dao.IRecordedTestCaseDao;
import com.rallaza.testing.shared.dao.IRecordedTestDao;

import java.util.Properties;

import org.hibernate.FlushMode;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.classic.Session;

public class HibernateDaoFactory implements IDaoFactory
{
  private Configuration myConfiguration = null;
  private Properties myProperties = null;
  
  
  private SessionFactory mySessionFactory;
  
  private Session mySession;
  
  /**
   * Drops only the configuration. The next getConfiguration rereads it and applies the stored
   * properties again, while an existing session factory stays as it is.
   */
  public void forceClear()
  {
    myConfiguration = null;
  }

  public Configuration getConfiguration()
  {
    if(myConfiguration == null)
    {
      myConfiguration = new Configuration();
      // configure() with no argument reads Hibernate's default hibernate.cfg.xml from the
      // classpath; stored properties are applied after it.
      myConfiguration.configure();
      if(myProperties != null)
      {
        myConfiguration.setProperties(myProperties);
      }
    }
    return myConfiguration;
  }

  /**
   * Each getter returns a new DAO object, but all of them share this factory's one session.
   */
  public IRecordedTestDao getRecordedTestDao()
  {
    return (IRecordedTestDao) setupDaoFactory(new RecordedTestDao());
  }
  
  public IObjectSnapshotDao getObjectSnapshotDao() 
  {
    return (IObjectSnapshotDao) setupDaoFactory(new ObjectSnapshotDao());
  }
  

  public IRecordConfigDao getRecordConfigDao() 
  {
    return (IRecordConfigDao) setupDaoFactory(new RecordConfigDao());
  }


  public IInvocationBaseDao getCallToBaseDao()
  {
    return (IInvocationBaseDao) setupDaoFactory(new InvocationBaseDao());
  }

  /**
   * Binds the given DAO to this factory if it is a HibernateDao.
   */
  private Object setupDaoFactory(Object daoObject)
  {
    if(daoObject instanceof HibernateDao<?>)
    {
      ((HibernateDao<?>) daoObject).setHibernateDaoFactory(this);
    }
    return daoObject;
  }

  public IRecordedTestCaseDao getRecordedTestCaseDao()
  {
    return (IRecordedTestCaseDao) setupDaoFactory(new RecordedTestCaseDao());
  }

  public IInvocationNewOperatorDao getCallToBaseNewOperationDao() 
  {
    return (IInvocationNewOperatorDao) setupDaoFactory(new InvocationNewOperatorDao());
  }

  public IInvocationMethodDao getCallToMethodDao() 
  {
    return (IInvocationMethodDao) setupDaoFactory(new InvocationMethodDao());
  }
  

  public void setProperties(Properties props)
  {
    myProperties = props;
    myConfiguration.setProperties(myProperties);
  }
  
  public Properties getProperties()
  {
    if(myProperties == null)
    {
      // Taken from the configuration the first time, which forces the configuration to be built.
      myProperties = getConfiguration().getProperties();
    }
    return myProperties;
  }

  
  /**
   * Updates the Hibernate connection properties.
   * @param dbcfg
   */
  public void setConfiguration(RepositoryConfig dbcfg)
  {
    if(dbcfg != null)
    {
      // Only non-null settings are written, so a value the config file already has survives when
      // the repository leaves it out. For example, a null password keeps
      // hibernate.connection.password as configured.
      Properties prop = getProperties();
      if(prop == null)
      {
        // Reached only if the configuration yields no properties; myConfiguration exists here
        // because getProperties just built it.
        prop = new Properties();
        setProperties(prop);
      }
      glueNotNull(prop, "hibernate.connection.url", dbcfg.getDatabaseURL());
      glueNotNull(prop, "hibernate.connection.username", dbcfg.getUsername());
      glueNotNull(prop, "hibernate.connection.password", dbcfg.getPassword());
      glueNotNull(prop, "hibernate.connection.driver_class", dbcfg.getDriverClass());
    }
  }
  
  /**
   *  @param prop
   *  @param key
   *  @param value
   */
  private void glueNotNull(Properties prop, String key, String value) 
  {
    if(prop != null && key != null && value != null)
    {
      prop.put(key, value);
    }
  }

  /**
   * Built once. If building fails, the error is printed and thrown, and the next call tries again.
   */
  protected SessionFactory getSessionFactory()
  {
    if(mySessionFactory == null)
    {
      try
      {
        mySessionFactory = getConfiguration().buildSessionFactory();    
      }
      catch (Exception e)
      {
        e.printStackTrace();
        throw e;
      }
    }
    return mySessionFactory;
  }

  protected org.hibernate.Session getSession()
  {
    if(mySession == null)
    {
      mySession = getSessionFactory().openSession();
      // Changes reach the database only on commit. A query must not flush half-recorded objects
      // into a transaction that the DAO then rolls back, or the session would no longer match the
      // database.
      mySession.setFlushMode(FlushMode.COMMIT);
    }
    return mySession;
  }

  protected void close()
  {
    // Closes the cached session but, unlike detach, keeps the field and the session factory.
    if(mySession != null)
    {
      mySession.close();
    }
  }

  public void detach()
  {
    if(mySession != null)
    {
      // The fields are cleared so getSession and getSessionFactory build fresh ones on the next
      // call.
      mySession.disconnect();
      mySession = null;
    }
    if(mySessionFactory != null)
    {
      mySessionFactory.close();
      mySessionFactory = null;
    }
    
  }
  

}
