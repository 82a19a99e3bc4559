/*
 * Chooses and caches the DAO factory for a recorder configuration. create(RecorderConfiguration)
 * returns the factory already built for an equal key. Otherwise it builds one from the
 * configuration's repository settings, using the Hibernate factory when there is no repository or
 * when reflection on the configured factory name does not give an IDaoFactory.
 * create(RepositoryConfig) builds a fresh, uncached factory on every call.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.RepositoryConfig;
import com.rallaza.testing.shared.dao.hibernate.HibernateDaoFactory;
import com.rallaza.testing.shared.helper.ReflectionHelper;

import java.util.HashMap;

public final class DaoFactory
{
  private DaoFactory()
  {
    
  }
  /** Factories already created, per recorder configuration. */
  private static HashMap<RecorderConfiguration /* config */, IDaoFactory /* daofactory */> myHash;
  static
  {
    myHash = new HashMap<RecorderConfiguration, IDaoFactory>();
  }
  
  public static IDaoFactory create(RecorderConfiguration config)
  {
    // The lookup uses RecorderConfiguration's equals and hashCode. A null config is a valid
    // HashMap key, so the null case is cached like any other.
    IDaoFactory factory = myHash.get(config);
    if(factory != null)
    {
      return factory;
    }
    if(config != null)
    {
      factory = createFrom(config.getRepository());
    }
    else
    {
      factory = new HibernateDaoFactory();
      factory.setConfiguration(null);
    }
    myHash.put(config, factory);
    return factory;
  }
  
  private static IDaoFactory createFrom(RepositoryConfig dbcfg)
  {
    IDaoFactory factory;
    if(dbcfg == null)
    {
      factory = new HibernateDaoFactory(); 
    }
    else
    {
      Object obj = ReflectionHelper.createInstanceSilent(dbcfg.getDatabaseFactory());
      if(obj instanceof IDaoFactory)
      {
        factory = (IDaoFactory)obj;
      }
      else
      {
        factory = new HibernateDaoFactory(); 
      }
    }
    factory.setConfiguration(dbcfg);
    return factory;
  }
  
  public static IDaoFactory create(RepositoryConfig repository)
  {
    return createFrom(repository);
  }
}
