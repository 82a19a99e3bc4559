package com.rallaza.testing.instrumentation;

import com.rallaza.testing.shared.config.RecorderConfiguration;

/**
 * Interface for all recorder generators.
 */
public interface IRecorderGenerator
{

  /**
   * Creates the recorder artifacts, using the source root folder for all generated files.
   * 
   * @param configuration
   * @param targetSrcRootFolder
   */
  void createRecorderArtifacts(RecorderConfiguration configuration, String targetSrcRootFolder);


  /**
   * Creates the recorder artifacts in the given source and resource root folders.
   * 
   * @param configuration
   * @param targetSourceRootFolder
   * @param targetResourceRootFolder
   */
  void createRecorderArtifacts(RecorderConfiguration configuration,
      String targetSourceRootFolder, String targetResourceRootFolder);
}
