package com.rallaza.testing.service;

import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.RepositoryConfig;
import com.rallaza.testing.shared.dao.DaoFactory;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the query functionality to get and delete recorded test cases and saved test data from
 * the specified storage.
 */
public class RepositoryService
{

  /**
   * Removes the given recorded test from the repository.
   */
  public static void removeRecordedTest(RecorderConfiguration config, RecordedTest test)
  {
    try
    {
      // Any failure, errors included, is printed to standard error and swallowed. The method
      // returns normally whether or not the delete happened.
      DaoFactory.create(config).getRecordedTestDao().delete(test);
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  /**
   * Removes the given recorded test case from the repository.
   */
  public static void removeRecordedTestCase(RecorderConfiguration config, RecordedTestCase testCase)
  {
    try
    {
      // As in removeRecordedTest, failures are printed and not rethrown.
      DaoFactory.create(config).getRecordedTestCaseDao().delete(testCase);
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  /**
   * Get all recordings from repository based on the configuration file. Configuration is read from
   * the specified configuration file.
   * 
   * @param configFileName the name of the recorder xml file.
   */
  public static List<RecordedMethodConfiguration> getRecordedMethodConfigurations(
      String configFileName)
  {
    RecorderConfiguration cfg = RecorderConfiguration.loadFile(configFileName);
    return getRecordedMethodConfigurations(cfg);
  }

  /**
   * Get all recordings from repository based on the input {@link RecorderConfiguration}.
   */
  public static List<RecordedMethodConfiguration> getRecordedMethodConfigurations(
      RecorderConfiguration cfg)
  {
    IDaoFactory dao = DaoFactory.create(cfg);
    // A null DAO factory gives null, not an empty list, so callers must tell the two apart.
    if (dao != null)
    {
      List<RecordedMethodConfiguration> rcList = new LinkedList<RecordedMethodConfiguration>();
      getAllRecordConfig(rcList, cfg, dao);
      return rcList;
    }
    return null;
  }

  /**
   * Get all Recordings from repository based on the input {@link RecorderConfiguration}.
   */
  public static List<RecordedTestCase> getRecordedTestCases(RecorderConfiguration cfg)
  {
    IDaoFactory dao = DaoFactory.create(cfg);
    if (dao != null)
    {
      List<RecordedTestCase> rcList = new LinkedList<RecordedTestCase>();
      // A null method configuration list yields an empty list, not null.
      if (cfg.getMethodConfiguration() != null)
      {
        for (MethodConfiguration mcfg : cfg.getMethodConfiguration())
        {
          // Each method is looked up by full signature. Methods without a recording are skipped,
          // and test cases keep the method configuration order.
          RecordedMethodConfiguration rc =
              dao.getRecordConfigDao().findBy(mcfg.getPackageName(), mcfg.getClassName(),
                  mcfg.getMethodName(), mcfg.getReturnType(), mcfg.getParameters());
          if (rc != null)
          {
            rcList.addAll(rc.getRecordedTestCases());
          }
        }
        return rcList;
      }
      return rcList;
    }
    return null;
  }

  /**
   * Gets all Recorded Method Configurations and add them to the given list.
   */
  private static void getAllRecordConfig(List<RecordedMethodConfiguration> rcList,
      RecorderConfiguration cfg, IDaoFactory dao)
  {
    // Entries follow the order of the method configurations. Only found recordings are added, so
    // the list may be shorter or empty.
    if (cfg.getMethodConfiguration() != null)
    {
      for (MethodConfiguration mcfg : cfg.getMethodConfiguration())
      {
        RecordedMethodConfiguration rc =
            dao.getRecordConfigDao().findBy(mcfg.getPackageName(), mcfg.getClassName(),
                mcfg.getMethodName(), mcfg.getReturnType(), mcfg.getParameters());
        if (rc != null)
        {
          rcList.add(rc);
        }
      }
    }
  }

  /**
   * Find the correct {@link RecordedMethodConfiguration} from the repository based on the method
   * signature.
   * 
   * @param methodConfiguration the method signature to look up
   * @param repository the repository configuration
   * @return the found configurations, empty if none was found
   */
  public static List<RecordedMethodConfiguration> getTestData(
      MethodConfiguration methodConfiguration, RepositoryConfig repository)
  {
    // Unlike the other lookups, the factory result is used without a null check.
    IDaoFactory dao = DaoFactory.create(repository);
    RecordedMethodConfiguration rc =
        dao.getRecordConfigDao().findBy(methodConfiguration.getPackageName(),
            methodConfiguration.getClassName(), methodConfiguration.getMethodName(),
            methodConfiguration.getReturnType(), methodConfiguration.getParameters());

    List<RecordedMethodConfiguration> rcList = new ArrayList<RecordedMethodConfiguration>();
    // At most one entry, because findBy returns a single configuration per signature.
    if (rc != null)
    {
      rcList.add(rc);
    }
    if (rcList.isEmpty())
    {
      // An empty result only logs a warning and is still returned, never null.
      LoggerHelper.logger.warning("No content found in Repository for specified Method.");
    }
    return rcList;
  }

}
