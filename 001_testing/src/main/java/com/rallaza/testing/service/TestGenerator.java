package com.rallaza.testing.service;

import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.testgenerator.generator.ITestGenerator;

/**
 * Provides the functionality to create artifacts like JunitTestCase or JunitSuite. It needs an
 * implementation of a generator of type {@link ITestGenerator} and a configuration of type
 * {@link TestConfiguration}.
 */
public class TestGenerator
{

  /**
   * Calls the generator to create artifacts in the base source directory, without a resources directory.
   */
  public static void createTestArtifacts(ITestGenerator generator, TestConfiguration configuration, String testSourceRootFolder)
  {
    LoggerHelper.logger.info("Begin test generation ...");
    
    // Null is passed as the resource root. How it is handled is up to the generator, and a null
    // generator is not rejected here.
    generator.createTestArtifacts(configuration, testSourceRootFolder, null);
    
    LoggerHelper.logger.info("Test Artifacts generated");
  }
  
  /**
   * Calls the generator to create artifacts in the base source and resources directories.
   * @param generator {@link ITestGenerator}
   * @param configuration {@link TestConfiguration}
   * @param testSourceRootFolder base source directory
   * @param testResourceRootFolder base resources directory
   */
  public static void createTestArtifacts(ITestGenerator generator, TestConfiguration configuration, String testSourceRootFolder, String testResourceRootFolder)
  {
    // A null generator fails fast with IllegalArgumentException, before anything is logged or
    // generated.
    if (generator == null)
    {
      throw new IllegalArgumentException("Generator was null");
    }
    LoggerHelper.logger.info("Begin test generation ...");
    
    // The resource root is passed unchanged and may differ from the source root.
    generator.createTestArtifacts(configuration, testSourceRootFolder, testResourceRootFolder);
    
    LoggerHelper.logger.info("Test Artifacts generated");
  }
  
}
