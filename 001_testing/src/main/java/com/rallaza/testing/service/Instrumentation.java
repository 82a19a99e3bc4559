package com.rallaza.testing.service;

import com.rallaza.testing.instrumentation.IRecorderGenerator;
import com.rallaza.testing.instrumentation.generator.RecorderGeneratorFactory;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.helper.LoggerHelper;

/**
 * Provides the functionality to create artifacts needed for the recording of testcases. (like
 * source code instrumentation) The configuration of the recorder is read from an filesystem or create artifacts with the given configuration.
 */
public class Instrumentation
{
  
  /**
   * Creates artifacts like aspects or whatever will need for the interception of business code.
   * The configuration will read from the file with the given name.
   * 
   * @param configurationFileName
   *              The full path to an file containing the configuration of the recorder in the format of the <code>recorder.xsd</code>.
   * @param srcRootDirecotry The root directory where the generated source code will be placed in.
   */
  public static void createArtifacts(String configurationFileName, String srcRootDirecotry)
  {
    // The loaded configuration goes to the single-folder overload, so resources are written into
    // the source folder too.
    RecorderConfiguration cfg = RecorderConfiguration.loadFile(configurationFileName);
    createArtifacts(cfg,srcRootDirecotry);
  }

  /**
   * The only step of creation is the generation of the instrumentation source codes to the given path.
   *  
   *  
   * @param configuration {@link RecorderConfiguration}
   * @param targetSrcRootFolder path to base source dir, e.g. java/src
   */
  public static void createArtifacts(RecorderConfiguration configuration, String targetSrcRootFolder)
  {
    LoggerHelper.logger.info("Starting Recorder Artifacts Generation ...");
    
    // The generator is chosen per call. A generator class named in the configuration replaces the
    // AspectJ default.
    IRecorderGenerator recorderGenerator = RecorderGeneratorFactory.createRecorderGenerator(configuration);
    
    // The single-root overload uses this folder for both sources and resources.
    recorderGenerator.createRecorderArtifacts(configuration, targetSrcRootFolder);
    
    // This is reached only if generation did not throw, so the success message means both steps
    // finished.
    LoggerHelper.logger.info("Recorder artifacts sucessfully created.");
  }
  
  /**
   * Creates artifacts like aspects or whatever will need for the interception of business code.
   * 
   * During the creation the instrumentation source files will be written to the source directory and
   * the resource files will be written to the resources dir.
   * 
   * <b>This will only make sense if resources and source will be placed in different directories.</b>
   *   
   * @param configuration {@link RecorderConfiguration}
   * @param targetSrcRootFolder path to base source dir, e.g. java/src
   * @param targetResourceRootFolder path to resources dir, e.g. java/resources
   */
  public static void createArtifacts(RecorderConfiguration configuration, String targetSrcRootFolder, String targetResourceRootFolder)
  {
    LoggerHelper.logger.info("Starting Recorder Artifacts Generation ...");
    
    // As above, the configuration may choose a custom generator.
    IRecorderGenerator recorderGenerator = RecorderGeneratorFactory.createRecorderGenerator(configuration);
    
    // Sources and resources go to separate roots. With equal paths this behaves like the
    // two-argument overload.
    recorderGenerator.createRecorderArtifacts(configuration, targetSrcRootFolder, targetResourceRootFolder);
    
    LoggerHelper.logger.info("Recorder artifacts sucessfully created.");
  }
  
}
