/*
 * Generates the AspectJ recorder from the first method configuration. It builds a path locator,
 * renders the aspect template through a template engine, saves the configuration as a resource
 * file, and then logs help text from the tracer and its listeners. Both public entry points go
 * through one private routine. The single-folder form passes its source folder as the resource
 * root as well.
 */
package com.rallaza.testing.instrumentation.generator.impl;

import com.rallaza.testing.instrumentation.IRecorderGenerator;
import com.rallaza.testing.instrumentation.generator.RecorderParams;
import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.TracerConfiguration;
import com.rallaza.testing.shared.locator.IRecorderPathLocator;
import com.rallaza.testing.shared.locator.RecorderPathLocator;
import com.rallaza.testing.shared.templateengine.ITemplateEngine;
import com.rallaza.testing.shared.templateengine.ITemplateParams;
import com.rallaza.testing.shared.templateengine.TemplateEngine;
import com.rallaza.testing.shared.writer.IWriter;
import com.rallaza.testing.shared.writer.LoggerWriter;
import com.rallaza.testing.templates.Record_AspectGenerator;

import java.util.List;

/**
 * Generates a Recorder using AspectJ.
 */
public class AspectJGenerator implements IRecorderGenerator
{
  @Override
  public void createRecorderArtifacts(RecorderConfiguration configuration, String targetSrcRootFolder)
  {
    createArtifacts(configuration, targetSrcRootFolder, targetSrcRootFolder);
  }

  @Override
  public void createRecorderArtifacts(RecorderConfiguration configuration,
      String targetSrcRootFolder, String targetResourceRootFolder)
  {
    createArtifacts(configuration, targetSrcRootFolder, targetResourceRootFolder);
  }


  /**
   * Generates the recorder aspect from the template and stores the configuration next to it.
   * 
   * @param configuration {@link RecorderConfiguration}
   * @param srcRoot {@link String} srcfolder
   * @param resourceRoot {@link String} resourcesfolder
   */
  private void createArtifacts(RecorderConfiguration configuration, String srcRoot,
      String resourceRoot)
  {

    // Only the first method configuration decides the aspect's package and class. An empty list
    // throws IndexOutOfBoundsException, and a null configuration or list throws
    // NullPointerException.
    MethodConfiguration first = configuration.getMethodConfiguration().get(0);
    String packageName = first.getPackageName();
    String prefix = configuration.getBaseName();
    String classname = first.getClassName();
    // The locator name joins the base name and the class name directly, so a base name "Rec" and a
    // class "Order" give "RecOrder".
    IRecorderPathLocator locator = new RecorderPathLocator(prefix + classname, srcRoot,
        resourceRoot, packageName);
    RecorderParams recParams = new RecorderParams(configuration, locator);
    ITemplateEngine engine = createNewJetEngine(recParams);
    engine.generateToFile(new Record_AspectGenerator(), recParams);

    /* Store config with Template */
    String file = locator.getResourceFile(".record.xml");
    // The configuration is saved only after template generation returns, so an exception from the
    // engine leaves no ".record.xml" file behind.
    recParams.getConfig().saveFile(file);

    LoggerWriter writer = new LoggerWriter();

    printHelpMessage(configuration, writer);
  }

  private void printHelpMessage(RecorderConfiguration config, IWriter writer)
  {
    // Help text comes only from the first method's tracer; the tracers of other method
    // configurations are never consulted.
    MethodConfiguration oneMethod = config.getMethodConfiguration().get(0);
    TracerConfiguration tracer = oneMethod.getTracer();

    if (tracer == null)
    {
      return;
    }

    // The tracer prints its own help only if it implements IPrintHelpMessage, and its listeners
    // are checked either way.
    if (tracer instanceof IPrintHelpMessage)
    {
      printHelp((IPrintHelpMessage)tracer, writer);
    }

    List<IListenerConfiguration> listeners = tracer.getListeners();

    // A null listener list ends quietly, and listeners that do not implement IPrintHelpMessage are
    // skipped.
    if (listeners == null)
    {
      return;
    }

    for (IListenerConfiguration aListener : listeners)
    {
      if (aListener instanceof IPrintHelpMessage)
      {
        printHelp((IPrintHelpMessage)aListener, writer);
      }
    }
  }

  private void printHelp(IPrintHelpMessage listener, IWriter writer)
  {
    listener.printHelpMessage(writer);
  }

  /**
   * Creates a new TemplateEngine.
   */
  protected ITemplateEngine createNewJetEngine(ITemplateParams params)
  {
    // The params are ignored here. Because the method is protected, a subclass can override it to
    // supply a different engine.
    return new TemplateEngine();
  }

}
