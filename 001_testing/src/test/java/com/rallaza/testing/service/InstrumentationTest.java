/*
 * Checks that Instrumentation.createArtifacts turns a recorder XML into an AspectJ aspect file and
 * a saved recorder configuration in the package folder of the configured class. It covers one
 * output folder and separate source and resource folders. A second test names a generator in the
 * configuration and checks that only that generator runs.
 */
package com.rallaza.testing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallaza.testing.instrumentation.IRecorderGenerator;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.helper.FileHelper;

import java.io.File;

import org.junit.Test;

public class InstrumentationTest
{
  /**
   * The assertions below expect this file's methods in the order add, then square, and a base name
   * that yields the prefix Rec.
   */
  private static final String RECORDER_XML = "src/test/resources/counter-recorder.xml";

  @Test
  public void writesTheAspectAndTheRecorderConfiguration()
  {
    Instrumentation.createArtifacts(RECORDER_XML, "target/instrument/src");
    String aspect = FileHelper.readFile(
        "target/instrument/src/com/rallaza/testing/sample/RecCounterAspect.aj");
    assertTrue(aspect.contains("public abstract aspect RecCounterAspect"));
    assertTrue(aspect.contains(
        "\"execution(int com.rallaza.testing.sample.Counter.add(int)) && pc_Exclude()\""));
    // The concrete aspect name is base name, class, method, "Aspect" and the method's index: Rec +
    // Counter + square + Aspect + 1.
    assertTrue(aspect.contains("class RecCountersquareAspect1 extends RecCounterAspect"));
    assertTrue(aspect.contains("getMethodConfiguration().get(1)"));
    RecorderConfiguration saved = RecorderConfiguration.loadFile(
        "target/instrument/src/com/rallaza/testing/sample/RecCounter.record.xml");
    // Loading the saved file back shows that the configuration keeps its method order.
    assertEquals("square", saved.getMethodConfiguration().get(1).getMethodName());
    // Settings that the XML leaves out keep their defaults.
    assertTrue(saved.getMethodConfiguration().get(0).isEnableRecordReturnValue());
    assertTrue(saved.getMethodConfiguration().get(0).isEnableRecordParameterValues());

    // With both a source and a resource folder, the .record.xml goes to the resource folder and
    // not beside the aspect.
    Instrumentation.createArtifacts(RecorderConfiguration.loadFile(RECORDER_XML),
        "target/instrument/src2", "target/instrument/res2");
    assertTrue(new File("target/instrument/src2/com/rallaza/testing/sample/RecCounterAspect.aj")
        .isFile());
    assertTrue(new File("target/instrument/res2/com/rallaza/testing/sample/RecCounter.record.xml")
        .isFile());
    assertFalse(new File("target/instrument/src2/com/rallaza/testing/sample/RecCounter.record.xml")
        .exists());

    // A package name of one letter is a folder of its own.
    Instrumentation.createArtifacts((RecorderConfiguration) RecorderConfiguration.getXStream()
        .fromXML(FileHelper.readFile(RECORDER_XML).replace("com.rallaza.testing.sample", "s")),
        "target/instrument/one");
    assertTrue(new File("target/instrument/one/s/RecCounter.record.xml").isFile());
  }

  @Test
  public void aRecorderGeneratorNamedInTheConfigurationIsUsed()
  {
    // Inserting a recorderGenerator element before baseName names MarkerGenerator in the
    // configuration, so Instrumentation should call it instead of its own generator.
    String xml = FileHelper.readFile(RECORDER_XML).replace("<baseName>",
        "<recorderGenerator>" + MarkerGenerator.class.getName() + "</recorderGenerator><baseName>");
    RecorderConfiguration config = (RecorderConfiguration) RecorderConfiguration.getXStream()
        .fromXML(xml);
    Instrumentation.createArtifacts(config, "target/instrument/custom");
    assertTrue(new File("target/instrument/custom/marker").isFile());
    // The absence of a com folder shows that the usual aspect generator wrote nothing.
    assertFalse(new File("target/instrument/custom/com").exists());
  }

  /**
   * Public and static with a no-argument constructor, so it can be created from its binary class
   * name.
   */
  public static class MarkerGenerator implements IRecorderGenerator
  {
    public void createRecorderArtifacts(RecorderConfiguration configuration, String src)
    {
      // The folder is created first because FileHelper.writeFile needs it to exist.
      new File(src).mkdirs();
      FileHelper.writeFile(src + "/marker", configuration.getBaseName());
    }

    /**
     * The resource folder is ignored, and the marker goes into src as in the two-argument form.
     */
    public void createRecorderArtifacts(RecorderConfiguration configuration, String src,
        String resources)
    {
      createRecorderArtifacts(configuration, src);
    }
  }
}
