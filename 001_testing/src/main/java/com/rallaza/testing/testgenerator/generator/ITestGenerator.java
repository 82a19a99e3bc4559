package com.rallaza.testing.testgenerator.generator;

import com.rallaza.testing.shared.config.TestConfiguration;

/**
 * Interface für alle Generator-Klassen, die die Testartefakte erstellen.
 */
public interface ITestGenerator
{
  /**
   * Create the test artifacts.
   * 
   * @param testConfig TestConfiguration
   * @param testRootFolder String testRootFolder ist der Pfad zum Zielverzeichnis für die JUnit Klassen. Z.B. src/test/java
   * @param testResourcesRootFolder String testResourcesRootFolder ist der Pfad zum Zielverzeichnis für die Test-Daten. Z.B. src/test/resources
   */
  public void createTestArtifacts(TestConfiguration testConfig, String testRootFolder, String testResourcesRootFolder);
}
