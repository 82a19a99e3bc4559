/*
 * Records XML snapshots of the database through DBUnit: one when the target method is entered and
 * one when the test finishes, stored on the recorded test under the keys that PartGeneratorDBUnit
 * reads back. setup has to run first, since it keeps the configuration and creates the connection
 * provider from the configured class; registerOnTestCase then stores that configuration,
 * serialized with XStream, on each test case. AspectJ join-point callbacks are passed on to the
 * provider when it also implements IAspectJAware.
 */
package com.rallaza.testing.addons.dbunit.listener;

import com.rallaza.testing.addons.dbunit.IConnectionProvider;
import com.rallaza.testing.addons.plugin.DbUnitXStreamSweetner;
import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.model.ListenerData;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.tracer.IAspectJAware;
import com.rallaza.testing.shared.tracer.listener.DefaultListener;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.SQLException;

import org.aspectj.lang.JoinPoint;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.XmlDataSet;

public class DBUnitListener extends DefaultListener implements IAspectJAware
{

  private DbUnitListenerConfiguration dconf;
  private IConnectionProvider myProvider;

  @Override
  protected void setup(IListenerConfiguration config)
  {
    if (config instanceof DbUnitListenerConfiguration)
    {
      dconf = (DbUnitListenerConfiguration) config;
      if (dconf.getConnectionProvider() != null)
      {
        // If no instance comes back, the provider stays as it was, such as one given through
        // setProvider.
        IConnectionProvider provider = ReflectionHelper.createInstanceSilent(dconf.getConnectionProvider()
            .getConnectionProviderClass());
        if (provider != null)
        {
          myProvider = provider;
          myProvider.setConfiguration(dconf.getConnectionProvider());
        }
      }
    }
    else
    {
      // A configuration of another type is only reported; neither dconf nor the provider is set.
      System.err.println("DBUnit Listener , illegal configuration File");
    }
  }

  @Override
  protected void registerOnTestCase(RecordedTestCase theCase)
  {
    // The feature name and data key match what PartGeneratorDBUnit looks up with getData.
    theCase.addRecordedFeatures("dbunit.listener");
    // now write the configuration in the test
    XStream xs = new XStream();
    new DbUnitXStreamSweetner().registerOnXStream(xs);
    String xml = xs.toXML(dconf);
    theCase.setData("dbunit.listener", new ListenerData(xml));
  }

  @Override
  public void enteringTargetMethod(RecordedTest recordedTest)
  {
    // A failed snapshot stores null under this key.
    recordedTest.setData("dbunit.listener:preState", getDatabaseSnapshot());
  }

  @Override
  public void finished(RecordedTest recordedTest)
  {
    // The post-state is taken before the default finish handling in super.finished runs.
    recordedTest.setData("dbunit.listener:postState", getDatabaseSnapshot());
    super.finished(recordedTest);
  }

  private ListenerData getDatabaseSnapshot()
  {
    IDatabaseConnection connection = null;
    try
    {
      connection = myProvider.getConnection();
      StringWriter sw = new StringWriter();
      // A non-empty table list limits the snapshot to those tables, each queried in full; for
      // tables A and B the XML holds only A and B. With no tables the whole database is written.
      if (dconf.getTables().size() > 0)
      {
        QueryDataSet partialDataSet = new QueryDataSet(connection);
        for (DbUnitTableConfig table : dconf.getTables())
        {
          partialDataSet.addTable(table.getTableName());
        }
        XmlDataSet.write(partialDataSet, sw);
      }
      else
      {
        // full data set
        IDataSet fullDataSet = connection.createDataSet();
        XmlDataSet.write(fullDataSet, sw);
      }
      return new ListenerData(sw.toString());
    }
    catch (SQLException e)
    {
      // Each of the three exception types is printed and the method falls through to return null.
      e.printStackTrace();
    }
    catch (DataSetException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Closes whatever the provider returned, also after a failure; a
      // NotCloseingDatabaseConnection ignores this.
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  public IConnectionProvider getProvider()
  {
    return myProvider;
  }

  /**
   * Lets a provider be supplied without setup; setup replaces it only when it creates a new
   * instance.
   */
  public void setProvider(IConnectionProvider provider)
  {
    myProvider = provider;
  }

  @Override
  public void enteringTarget(JoinPoint thisJoinPoint)
  {
    // Only providers that also implement IAspectJAware receive the join points; otherwise the call
    // does nothing.
    if (getProvider() instanceof IAspectJAware)
    {
      ((IAspectJAware) getProvider()).enteringTarget(thisJoinPoint);
    }
  }

  @Override
  public void exceptionThrownTarget(JoinPoint thisJoinPoint, Throwable theThrowable)
  {
    if (getProvider() instanceof IAspectJAware)
    {
      ((IAspectJAware) getProvider()).exceptionThrownTarget(thisJoinPoint, theThrowable);
    }
  }

  @Override
  public void proceededTarget(JoinPoint thisJoinPoint)
  {
    if (getProvider() instanceof IAspectJAware)
    {
      ((IAspectJAware) getProvider()).proceededTarget(thisJoinPoint);
    }
  }
}
