/*
 * Turns recorded tests into DBUnit resource files: for every recorded test it writes the pre-state
 * and post-state XML snapshots captured by DBUnitListener, and rewrites the listener configuration
 * stored on its test case into a configuration file. init keeps the method list, which
 * prepareContext later hands to the template as "methodlist", and writes all files at once. Tables
 * given through setTables or addTable replace the recorded table list, but only if they are set
 * before init runs.
 */
package com.rallaza.testing.addons.dbunit.generator;

import com.rallaza.testing.addons.dbunit.DBUnitGeneratorConstants;
import com.rallaza.testing.addons.dbunit.listener.DbUnitListenerConfiguration;
import com.rallaza.testing.addons.dbunit.listener.DbUnitTableConfig;
import com.rallaza.testing.addons.plugin.DbUnitXStreamSweetner;
import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.ListenerData;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.velocity.context.Context;

public class PartGeneratorDBUnit extends AbstractTemplatePartGenerator
{

  private List<RecordedMethodConfiguration> myRecordedMethodList;

  private List<DbUnitTableConfig> tables;

  @Override
  public void init(List<RecordedMethodConfiguration> list, ITestPathFileBasedLocator pathLocator)
  {
    super.init(list, pathLocator);
    myRecordedMethodList = list;
    createArtifact(pathLocator, list);
  }

  @Override
  protected void prepareContext(Context context)
  {
    super.prepareContext(context);
    context.put("methodlist", getRecordedMethodList());
  }

  public List<String> getImports()
  {
    // Class names the generated test imports; Arrays.asList returns a fixed-size list, so callers
    // cannot add to it or remove from it.
    return Arrays.asList("org.dbunit.JdbcDatabaseTester", "org.dbunit.dataset.IDataSet", "org.dbunit.dataset.xml.FlatXmlDataSet",
        "org.dbunit.Assertion", "org.dbunit.dataset.ITable", "org.dbunit.dataset.filter.DefaultColumnFilter",
        "com.rallaza.testing.addons.spring.SpringTestContext", "java.io.InputStream", "org.dbunit.JdbcDatabaseTester",
        "org.dbunit.AbstractDatabaseTester", "com.rallaza.testing.addons.dbunit.DBUnitTestHelper");
  }

  public List<RecordedMethodConfiguration> getRecordedMethodList()
  {
    return myRecordedMethodList;
  }

  protected void createArtifact(ITestPathFileBasedLocator pathLocator, List<RecordedMethodConfiguration> cfg)
  {
    // Walks every method configuration, each of its test cases and each recorded test, so every
    // test gets its own pair of snapshot files.
    for (RecordedMethodConfiguration mcfg : cfg)
    {
      for (RecordedTestCase tCase : mcfg.getRecordedTestCases())
      {
        for (RecordedTest test : tCase.getRecordedTests())
        {
          // The test id is part of each path, which keeps the snapshot files of different tests
          // apart.
          String filePreState = pathLocator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID,
              test.getId(), DBUnitGeneratorConstants.PRESTATE_FILE_NAME + ".xml");
          String filePostState = pathLocator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID,
              test.getId(), DBUnitGeneratorConstants.POSTSTATE_FILE_NAME + ".xml");

          // Both files are written before the test case is checked for listener data, so a test
          // without snapshots still gets two files, left empty.
          writeToFile(test, "dbunit.listener:preState", filePreState);
          writeToFile(test, "dbunit.listener:postState", filePostState);

          // A test case recorded without the DBUnit listener has no configuration to write.
          ListenerData data = tCase.getData("dbunit.listener");
          if (data == null)
          {
            continue;
          }
          XStream xs = new XStream();
          // Same registration DBUnitListener uses when it serializes the configuration, so the XML
          // can be read back.
          new DbUnitXStreamSweetner().registerOnXStream(xs);

          String config = data.getBinayData();
          Object obj = xs.fromXML(config);
          if (obj instanceof DbUnitListenerConfiguration)
          {
            // Unlike the snapshot paths, no test id is passed here, and this file is written again
            // for each test that carries listener data.
            String filename = pathLocator.getTestResourceFile(DBUnitGeneratorConstants.PLUGIN_ID,
                DBUnitGeneratorConstants.CONFIG_FILE_NAME + ".xml");
            DbUnitListenerConfiguration oldconfig = (DbUnitListenerConfiguration) obj;
            // An empty table list keeps the tables recorded in the configuration; the null check
            // covers a list set to null through setTables.
            if (getTables() != null && !getTables().isEmpty())
            {
              oldconfig.setTables(getTables());
            }
            FileHelper.writeFile(filename, xs.toXML(oldconfig));
          }
        }
      }
    }
  }

  private void writeToFile(RecordedTest test, String key, String fileName)
  {
    // createNewFile does nothing if the file exists, and the stream then truncates it; without
    // data under the key the file ends up empty. The bytes use the platform default charset, and
    // IOExceptions are printed and swallowed so the loop in createArtifact carries on.
    File file = new File(fileName);

    try
    {
      file.createNewFile();
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      ListenerData data = test.getData(key);

      if (data != null)
      {
        String binaryData = data.getBinayData();
        byte[] bytes = binaryData.getBytes();
        fileOutputStream.write(bytes);
      }
      fileOutputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public List<DbUnitTableConfig> getTables()
  {
    // Creating the list on first use means addTable never sees null, even after setTables(null).
    if (tables == null)
    {
      tables = new ArrayList<DbUnitTableConfig>();
    }
    return tables;
  }

  public void addTable(DbUnitTableConfig table)
  {
    getTables().add(table);
  }

  public void setTables(List<DbUnitTableConfig> tables)
  {
    this.tables = tables;
  }

}
