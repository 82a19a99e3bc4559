/*
 * Prepares the database side of one data-driven test and builds the data sets it compares. The
 * constructor or init reads the plugin's config.xml for the test class through XStream,
 * instantiates the connection provider class that configuration names, takes a database tester
 * from it and loads the test's setup.xml as the prestate. Later, createActualDataSet reads the
 * current database contents and createExpectedDataSet reads the test's expected.xml, and both pass
 * through filterColumnsOut, which drops the columns the configuration excludes per table. The
 * create methods rely on the configuration, locator, test id and provider that init stores.
 */
package com.rallaza.testing.addons.dbunit;

import com.rallaza.junit.ITestContext;
import com.rallaza.junit.model.DDTModelTest;
import com.rallaza.testing.addons.dbunit.listener.DbUnitListenerConfiguration;
import com.rallaza.testing.addons.dbunit.listener.DbUnitTableConfig;
import com.rallaza.testing.addons.plugin.DbUnitXStreamSweetner;
import com.rallaza.testing.shared.locator.IProvidesTestPathClassLocator;
import com.rallaza.testing.shared.locator.ITestPathClassBasedLocator;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;

import org.dbunit.AbstractDatabaseTester;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.AbstractDataSet;
import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.DefaultDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.ITableIterator;
import org.dbunit.dataset.filter.DefaultColumnFilter;
import org.dbunit.dataset.xml.XmlDataSet;

public class DBUnitTestHelper
{

  private AbstractDatabaseTester myDatabaseTester;

  private AbstractDataSet myPrestateDataSet;

  /**
   * Id of the current test item; it selects the per-test setup and expected files, while
   * config.xml is looked up without it.
   */
  private Integer testID;

  private ITestContext myContext;

  private DbUnitListenerConfiguration myConfiguration;

  private ITestPathClassBasedLocator locator;

  /**
   * Kept so that createActualDataSet can take a fresh tester on every call.
   */
  private IConnectionProvider myConnectionProvider;


  public DBUnitTestHelper(ITestContext context, String testClassName) throws Exception
  {
    // Takes the test item from the context itself; init can also be called directly with a
    // different item.
    init(context, context.getTestItem(), testClassName);
  }

  public void init(ITestContext context, DDTModelTest testItem, String testClassName)
      throws Exception
  {
    myContext = context;
    testID = testItem.getId();

    // The context must also implement IProvidesTestPathClassLocator, otherwise this cast throws
    // ClassCastException.
    locator = ((IProvidesTestPathClassLocator)myContext).getLocator();

    String filename = locator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID,
        DBUnitGeneratorConstants.CONFIG_FILE_NAME + ".xml");

    // Class.getResourceAsStream resolves the locator's path relative to the test class on the
    // classpath.
    InputStream cfgStream = context.getTestClass().getResourceAsStream(filename);

    if (cfgStream == null)
    {
      throw new IllegalArgumentException("Unable to load file : " + filename);
    }

    XStream xs = new XStream();

    // register DBUnit converters to modify XStream
    DbUnitXStreamSweetner dbUnitXStreamSweetner = new DbUnitXStreamSweetner();
    // Registration has to happen before fromXML, the only call that uses these converters.
    dbUnitXStreamSweetner.registerOnXStream(xs);

    // deserialize configuration file
    try (InputStream in = cfgStream)
    {
      // The root of the file must deserialize to a DbUnitListenerConfiguration; any other type
      // fails this cast with ClassCastException.
      myConfiguration = (DbUnitListenerConfiguration)xs.fromXML(in);
    }

    // initialize connectionProvider
    IConnectionProviderConfig pconfig = myConfiguration.getConnectionProvider();
    // Class.newInstance needs an accessible no-argument constructor; the provider is then handed
    // the same configuration object before it is asked for a tester.
    myConnectionProvider = pconfig.getConnectionProviderClass().newInstance();
    myConnectionProvider.setConfiguration(myConfiguration.getConnectionProvider());
    myDatabaseTester = myConnectionProvider.getDatabaseTester();

    // Prestate / Setupstate Dataset
    String fileprestate = locator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID, testID,
        DBUnitGeneratorConstants.PRESTATE_FILE_NAME + ".xml");

    // Try-with-resources closes the stream once the XmlDataSet has been built from it.
    try (InputStream stream = context.getTestClass().getResourceAsStream(fileprestate))
    {
      myPrestateDataSet = new XmlDataSet(stream);
    }

  }

  public AbstractDataSet getPrestateDataSet()
  {
    return myPrestateDataSet;
  }

  public AbstractDatabaseTester getDatabaseTester()
  {
    return myDatabaseTester;
  }

  public void setDatabaseTester(AbstractDatabaseTester tester)
  {
    myDatabaseTester = tester;
  }

  public IDataSet createActualDataSet() throws Exception
  {
    IDataSet databaseDataSet = null;
    // A fresh tester from the provider replaces any tester set through setDatabaseTester, so both
    // branches read the database as the provider leaves it after the call.
    myDatabaseTester = myConnectionProvider.getDatabaseTester();
    // The tables are read into memory before the tester releases the connection.
    IDatabaseConnection connection = myDatabaseTester.getConnection();
    try
    {
      // A non-empty table list restricts the read to those tables; a null or empty list reads
      // every table the connection exposes.
      if (myConfiguration.getTables() != null && myConfiguration.getTables().size() > 0)
      {
        QueryDataSet partialDataSet = new QueryDataSet(connection);

        for (DbUnitTableConfig table : myConfiguration.getTables())
        {
          String name = table.getTableName();
          partialDataSet.addTable(name);
        }

        // Example: tables ORDERS and ITEMS configured, ORDERS excluding CREATED, gives a data set
        // of both tables with ORDERS lacking CREATED.
        databaseDataSet = filterColumnsOut(partialDataSet);
      }
      else
      {
        databaseDataSet = filterColumnsOut(connection.createDataSet());
      }
    }
    finally
    {
      myDatabaseTester.closeConnection(connection);
    }
    return databaseDataSet;
  }

  /**
   * Builds a new DefaultDataSet holding each table of the input in iteration order, with its
   * configured excluded columns removed; tables without a matching configuration entry are added
   * unchanged. Example: an entry for ORDERS excluding CREATED turns an ORDERS table with ID,
   * CREATED and TOTAL into one with ID and TOTAL.
   */
  private IDataSet filterColumnsOut(IDataSet partialDataSet) throws DataSetException
  {
    DefaultDataSet ds = new DefaultDataSet();
    ITableIterator tables = partialDataSet.iterator();
    while (tables.next())
    {
      ITable tab = tables.getTable();

      // Null here means no configuration entry names this table.
      String[] ecolum = excludeColumnsList(tab);
      if (ecolum != null)
      {
        tab = DefaultColumnFilter.excludedColumnsTable(tab, ecolum);
      }

      ds.addTable(tab);
    }

    return ds;
  }

  private String[] excludeColumnsList(ITable tab)
  {
    DbUnitTableConfig tconfig = getTableConfigFor(tab);
    if (tconfig != null)
    {
      return tconfig.getExcludeColumns().toArray(new String[0]);
    }

    return null;
  }

  /**
   * Matches with exact, case-sensitive String.equals on the metadata table name and returns the
   * first matching entry, so a later duplicate entry for the same name is never consulted.
   */
  private DbUnitTableConfig getTableConfigFor(ITable tab)
  {
    if (myConfiguration.getTables() == null)
    {
      return null;
    }
    String thename = tab.getTableMetaData().getTableName();
    for (DbUnitTableConfig tConfig : myConfiguration.getTables())
    {
      String name = tConfig.getTableName();
      if (name.equals(thename))
      {
        return tConfig;
      }
    }

    return null;
  }

  /**
   * Reads expected.xml for the current test id and filters it the same way as the actual data set,
   * so both sides carry the same columns.
   */
  public IDataSet createExpectedDataSet() throws Exception
  {
    String fileprestate = locator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID,
        testID, DBUnitGeneratorConstants.POSTSTATE_FILE_NAME + ".xml");

    try (InputStream stream = myContext.getTestClass().getResourceAsStream(fileprestate))
    {
      return filterColumnsOut(new XmlDataSet(stream));
    }
  }

  /**
   * @return the configuration
   */
  public DbUnitListenerConfiguration getConfiguration()
  {
    return myConfiguration;
  }

  /**
   * @param configuration
   *          the configuration to set
   */
  public void setConfiguration(DbUnitListenerConfiguration configuration)
  {
    this.myConfiguration = configuration;
  }

}
