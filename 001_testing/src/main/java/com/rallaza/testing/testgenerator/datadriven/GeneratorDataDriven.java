/*
 * Writes all data-driven test artifacts for one class at a time. The base class groups recorded
 * methods by package and class name and calls createTestArtifactForClassMethods once per group.
 * For each group it renders one JUnit 4 Java file and one XML data file per recorded method. It
 * then writes the XSL filter files with their index list and a pre-state dump per recorded test,
 * and finally logs the part generators' help messages. The part generator list filled through
 * addPartGenerator is shared by every controller built here.
 */
package com.rallaza.testing.testgenerator.datadriven;

import com.rallaza.testing.shared.config.IXmlFilterConfiguration;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.templateengine.TemplateEngine;
import com.rallaza.testing.shared.writer.LoggerWriter;
import com.rallaza.testing.templates.JUnit4_DataDrivenTestGenerator;
import com.rallaza.testing.templates.JUnit4_DataDrivenTestXmlGenerator;
import com.rallaza.testing.testgenerator.generator.ITestGenerator;
import com.rallaza.testing.testgenerator.generator.PerClassGenerator;
import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Generiert basierend auf den Records aus einem Test einen Daten-Driven-Test.
 */
public class GeneratorDataDriven extends PerClassGenerator implements ITestGenerator
{
  /**
   * Part generators added before createTestArtifacts runs. The same list instance goes to every
   * controller, so the order in which generators are added is the order their snippets appear in
   * generated code.
   */
  private List<IJUnitPartGenerator> myPartGenerators = new ArrayList<IJUnitPartGenerator>();  

  @Override
  protected void createTestArtifactForClassMethods(TestConfiguration testConfig, List<RecordedMethodConfiguration> config,
      ITestPathFileBasedLocator pathLocator)
  {
    /* generate the java file for JUnit4 */
    GeneratorDataDrivenController params = new GeneratorDataDrivenController(config, pathLocator, getPartGenerators());
    params.setTestPrefix(testConfig.getBaseName());
    TemplateEngine engine = new TemplateEngine();
    // The engine created here is reused for the per-method XML files below.
    engine.generateToFile(new JUnit4_DataDrivenTestGenerator(), params);

    /* generate the XML file */
    for (RecordedMethodConfiguration currentMethod : config)
    {
      // Each method gets a fresh controller with that method as the current one, which also runs
      // init on the initialising part generators once more.
      DataDrivenXmlController param = new DataDrivenXmlController(config, pathLocator, getPartGenerators(), currentMethod);
      param.setTestPrefix(testConfig.getBaseName());
      engine.generateToFile(new JUnit4_DataDrivenTestXmlGenerator(), param);
    }

    /* generate the filter list XML */
    createFilterFiles(testConfig, config, pathLocator);

    /* generate the dump databases */
    dumpDatabase(testConfig, config, pathLocator);

    /* print help messages from generators */
    params.printHelp(new LoggerWriter());
  }

  private void dumpDatabase(TestConfiguration testConfig,
                            List<RecordedMethodConfiguration> config,
                            ITestPathFileBasedLocator pathLocator)
  {
    for (RecordedMethodConfiguration cfg : config)
    {
      for (RecordedTestCase aCase : cfg.getRecordedTestCases())
      {
        for (RecordedTest test : aCase.getRecordedTests())
        {
          int testid = test.getId();
          // The path is resolved before the null check, but only tests with a pre-state get a file
          // written. The test id is passed to the locator with the file name, so each test asks
          // for its own path.
          String file = pathLocator.getTestResourceFile("dump", testid, "prestate.xml");
          if (test.getPreState() != null)
          {
            String content = test.getPreState().getXMLString();
            FileHelper.writeFile(file, content);
          }
        }
      }
    }
  }
  
  private void createFilterFiles(TestConfiguration testConfig,
                                 List<RecordedMethodConfiguration> config, 
                                 ITestPathFileBasedLocator pathLocator)
  {
    List<String> filterFiles = new ArrayList<String>();
    
    // The index is passed to the locator along with the filter's simple class name. Two filters of
    // the same class, at positions 0 and 1, therefore still ask for different paths.
    int i=0;
    for (IXmlFilterConfiguration filter : testConfig.getFilters())
    {
      String name = filter.getClass().getSimpleName();
      String xslFile = pathLocator.getTestResourceFile("filter", i, name+".xsl");
      String filenameOnly = pathLocator.getPluginFileNameOnly("filter", i, name+".xsl");
      filter.saveXSLfile(xslFile);
      filterFiles.add(filenameOnly);
      i++;
    }
    
    String file = pathLocator.getTestResourceFile("filter", "filter.xml");
    // XStream serializes the list of plain file names from getPluginFileNameOnly, in filter order.
    // With no filters, the file holds an empty list.
    FileHelper.writeFile(file, (new XStream()).toXML(filterFiles));
  }

  public void addPartGenerator(IJUnitPartGenerator partGenerator)
  {
    getPartGenerators().add(partGenerator);
  }

  public List<IJUnitPartGenerator> getPartGenerators()
  {
    return myPartGenerators;
  }

}
