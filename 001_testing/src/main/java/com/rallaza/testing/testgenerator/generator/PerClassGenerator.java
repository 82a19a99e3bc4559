package com.rallaza.testing.testgenerator.generator;

import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.helper.DeepCopy;
import com.rallaza.testing.shared.helper.Generics;
import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.locator.TestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Basisklasse für Generatoren, die das Artefakt pro Klasse, nicht pro Method
 * erstellen.
 */
public abstract class PerClassGenerator implements ITestGenerator
{
  /**
   * Create the test artifact for the class given in config (containing one
   * or more methods).
   * 
   * @param testConfig TestConfiguration
   * @param config List<RecordedMethodConfiguration>
   * @param pathLocator TestPathFileBasedLocator
   */
  protected abstract void createTestArtifactForClassMethods(TestConfiguration testConfig,
      List<RecordedMethodConfiguration> config, ITestPathFileBasedLocator pathLocator);

  /**
   * define the needed artifacts for the given configuration
   * 
   * @param testConfig TestConfiguration
   * @param testRootFolder String
   * @param testResourcesRootFolder String
   */
  public void createTestArtifacts(TestConfiguration testConfig,
      String testRootFolder, String testResourcesRootFolder)
  {
    // Together these checks guarantee at least one recorded method, so every group built below is
    // non-empty and list.get(0) cannot fail.
    if (testConfig == null)
    {
      throw new IllegalArgumentException("TestConfiguration was null.");
    }
    if (testConfig.getTestData() == null)
    {
      throw new IllegalArgumentException(
          "TestConfiguration RecordedMethodList was null.");
    }
    if (testConfig.getTestData().isEmpty())
    {
      throw new IllegalArgumentException(
          "TestConfiguration RecordedMethodList was empty.");
    }

    // ** make a defensive copy of the configuration, as the generators
    // may change its content
    List<RecordedMethodConfiguration> newList = new ArrayList<RecordedMethodConfiguration>();
    for (RecordedMethodConfiguration cfg : testConfig.getTestData())
    {
      newList.add(DeepCopy.createCopy(cfg));
    }
    // The copies replace the caller's list inside testConfig. After this call testConfig refers to
    // the copies, and generator changes never reach the original method objects.
    testConfig.setTestData(newList);

    // ** now do the regular code
    List<RecordedMethodConfiguration> config = testConfig.getTestData();

    HashMap<String, List<RecordedMethodConfiguration>> groupedTests = generateGrouping(config);
    // HashMap gives no fixed iteration order, so class groups may be generated in a different
    // order from run to run.
    for (String key : Generics.interatorMapKeys(groupedTests))
    {
      // A group exists only after its first entry was added. Its first entry supplies the package
      // and class name shared by the whole group for the locator.
      List<RecordedMethodConfiguration> list = groupedTests.get(key);

      // ** generate the path information
      ITestPathFileBasedLocator pathLocator = createPathLocator(testConfig,
          testRootFolder, testResourcesRootFolder, list.get(0));

      // ** now create the real java artifact
      createTestArtifactForClassMethods(testConfig, list, pathLocator);
    }
  }

  /**
   * Create the path locator
   * 
   * @param config TestConfiguration
   * @param testRootFolder String
   * @param testResourcesRootFolder String
   * @param recordedMethodConfiguration RecordedMethodConfiguration
   * @return TestPathFileBasedLocator
   */
  protected ITestPathFileBasedLocator createPathLocator(TestConfiguration config,
      String testRootFolder,
      String testResourcesRootFolder,
      RecordedMethodConfiguration recordedMethodConfiguration)
  {
    // ** generate the path information
    RecordedMethodConfiguration firstElement = recordedMethodConfiguration;
    String classPackage = firstElement.getClassPackage();
    String className = firstElement.getClassName();
    // The same base name is the test prefix that the generators put before the class name.
    String prefix = config.getBaseName();
    ITestPathFileBasedLocator pathLocator = new TestPathFileBasedLocator(prefix,
        testRootFolder, testResourcesRootFolder, classPackage, className);
    return pathLocator;
  }

  /**
   * generate a grouping for the list of MethodConfigurations
   * 
   * @param recordedMethodConfiguration List<RecordedMethodConfiguration>
   * @return New HashMap <package+classname, List<RecordedMethodConfiguration>>
   */
  private HashMap<String, List<RecordedMethodConfiguration>> generateGrouping(
    List<RecordedMethodConfiguration> recordedMethodConfiguration)
  {
    HashMap<String, List<RecordedMethodConfiguration>> grouped =
        new HashMap<String, List<RecordedMethodConfiguration>>();
    for (RecordedMethodConfiguration rmConfig : recordedMethodConfiguration)
    {
      // Key is package plus "." plus class name, e.g. "com.x" and "Foo" give "com.x.Foo". A null
      // package becomes "null.Foo" through string concatenation.
      String key =
          rmConfig.getClassPackage() + "." + rmConfig.getClassName();

      List<RecordedMethodConfiguration> list = grouped.get(key);
      if (list == null)
      {
        list = new ArrayList<RecordedMethodConfiguration>();
        grouped.put(key, list);
      }
      list.add(rmConfig);
    }
    return grouped;
  }

}
