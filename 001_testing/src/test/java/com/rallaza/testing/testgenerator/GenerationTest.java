/*
 * Records calls to Counter through RecordingAspect into an in-memory repository of each test's
 * own, reads them back as a TestConfiguration and lets GeneratorDataDriven, fitted with chosen
 * part generators, write tests that GeneratedTests compiles and runs. The expected run count of
 * each result equals the number of recorded calls. The first test then reruns the compiled class
 * with the static Counter.offset raised, and the @After hook puts it back to 0.
 */
package com.rallaza.testing.testgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rallaza.testing.sample.Counter;
import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.filters.SimpleTemplateMatchFilterConfiguration;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDriven;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorPrintoutStatus;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorReturnValueAssertEquals;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorReturnValueAssertXMLEquals;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorTargetCreateNewInstance;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorTargetFromPreState;
import com.rallaza.testing.testsupport.GeneratedTests;
import com.rallaza.testing.testsupport.RecordingAspect;
import com.rallaza.testing.testsupport.Recordings;
import com.rallaza.testing.testsupport.TracedCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.Result;

/**
 * Generated tests of recorded calls compile, pass under ParameterizedTestRunner, and fail when the
 * class under test returns something else.
 */
public class GenerationTest
{
  @After
  public void restoreCounter()
  {
    // Runs even after a failed assertion, so a later test never starts with the offset of 1 set
    // below.
    Counter.offset = 0;
  }

  private TestConfiguration record(RecorderConfiguration config)
  {
    // Reads every method configuration recorded under the repository of config and wraps them in a
    // test configuration with base name Rec, the prefix of the generated classes.
    return Recordings.testConfiguration(RepositoryService.getRecordedMethodConfigurations(config));
  }

  @Test
  public void newInstanceAndAssertEqualsReplayInstanceStaticPrivateAndThrowingCalls()
    throws Exception
  {
    // The index given to each RecordingAspect below is the position of its method in this list: 0
    // divide, 1 square, 2 label, 3 size.
    RecorderConfiguration config = Recordings.config("generation-new",
        new MethodConfiguration(Counter.class, "divide"),
        new MethodConfiguration(Counter.class, "square"),
        new MethodConfiguration(Counter.class, "label"),
        new MethodConfiguration(Counter.class, "size"));
    Counter counter = new Counter();
    TracedCall.call(new RecordingAspect(config, 0), counter, "divide", 6, 3);
    try
    {
      // Dividing by zero throws out of the traced call; the recording keeps the exception, so the
      // replayed test has to expect it.
      TracedCall.call(new RecordingAspect(config, 0), counter, "divide", 1, 0);
      fail();
    }
    catch (ArithmeticException expected)
    {
      // recorded as an expected exception
    }
    TracedCall.call(new RecordingAspect(config, 1), Counter.class, "square", 4);
    TracedCall.call(new RecordingAspect(config, 2), counter, "label", 5);
    TracedCall.call(new RecordingAspect(config, 3), counter, "size");

    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(new PartGeneratorTargetCreateNewInstance());
    generator.addPartGenerator(new PartGeneratorReturnValueAssertEquals());
    generator.addPartGenerator(new PartGeneratorPrintoutStatus());

    // Standard output goes to a buffer because the assertions below look at what generation and
    // the run print; finally restores it even if generation throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    Result green;
    try
    {
      // The configuration is written to recorder.xml in target/generation-new and read back before
      // the repository is queried.
      green = GeneratedTests.generateCompileAndRun(generator, record(Recordings.reload(config,
          new File("target/generation-new"))), new File("target/generation-new"));
    }
    finally
    {
      System.setOut(out);
    }
    assertTrue(green.getFailures().toString(), green.wasSuccessful());
    // Five runs: two divide calls, square, label and size.
    assertEquals(5, green.getRunCount());
    assertTrue(printed.toString().contains("Running recorded test Test1"));
    // GeneratorDataDriven prints the help of its part generators.
    assertTrue(printed.toString().contains("PartGeneratorTargetCreateNewInstance: each test makes"));

    // runAgain reruns the class already compiled, so the recorded expectations stay while Counter
    // now runs with offset 1; four of the five runs must fail, one of them reporting expected 2
    // but was 3.
    Counter.offset = 1;
    Result red = GeneratedTests.runAgain();
    assertEquals(4, red.getFailureCount());
    assertTrue(red.getFailures().toString(), red.getFailures().toString().contains(
        "expected:<2> but was:<3>"));
  }

  @Test
  public void preStateAndXmlAssertReplayStatefulCallsThroughTheFilters() throws Exception
  {
    // With pre-state recording on, PartGeneratorTargetFromPreState can rebuild each target from
    // the recorded state instead of making a new one.
    MethodConfiguration add = new MethodConfiguration(Counter.class, "add");
    add.setEnableRecordPreState(true);
    RecorderConfiguration config = Recordings.config("generation-prestate", add);
    Counter counter = new Counter();
    // Both calls go to the same counter, so the second add starts from the total the first one
    // left.
    TracedCall.call(new RecordingAspect(config, 0), counter, "add", 2);
    TracedCall.call(new RecordingAspect(config, 0), counter, "add", 3);

    TestConfiguration testConfig = record(config);
    SimpleTemplateMatchFilterConfiguration filter = new SimpleTemplateMatchFilterConfiguration();
    // Generation writes this filter as a numbered XSL file under the test data folder, checked
    // below.
    filter.addExclude("stackTrace");
    testConfig.addFilter(filter);
    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(new PartGeneratorTargetFromPreState());
    generator.addPartGenerator(new PartGeneratorReturnValueAssertXMLEquals());
    File folder = new File("target/generation-prestate");
    Result result = GeneratedTests.generateCompileAndRun(generator, testConfig, folder);

    // add(3) returns 5 only on the object rebuilt with the recorded total of 2.
    assertTrue(result.getFailures().toString(), result.wasSuccessful());
    assertEquals(2, result.getRunCount());
    // The folder name joins the base name Rec, the class name Counter and TestData.
    File data = new File(folder, "res/com/rallaza/testing/sample/RecCounterTestData");
    assertTrue(new File(data, "filter/000-SimpleTemplateMatchFilterConfiguration.xsl").isFile());
    assertEquals(2, new File(data, "dump").list().length);
  }

  @Test
  public void publicVoidWithoutParametersPrivateVoidAndFloatMethodsAreReplayed() throws Exception
  {
    // Each call below uses a fresh Counter and its own aspect index; no return-value part
    // generator is added here.
    RecorderConfiguration config = Recordings.config("generation-void",
        new MethodConfiguration(Counter.class, "reset"),
        new MethodConfiguration(Counter.class, "log"),
        new MethodConfiguration(Counter.class, "half"));
    TracedCall.call(new RecordingAspect(config, 0), new Counter(), "reset");
    TracedCall.call(new RecordingAspect(config, 1), new Counter(), "log", "entry");
    TracedCall.call(new RecordingAspect(config, 2), new Counter(), "half", 3);
    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(new PartGeneratorTargetCreateNewInstance());
    Result result = GeneratedTests.generateCompileAndRun(generator, record(config),
        new File("target/generation-void"));
    assertTrue(result.getFailures().toString(), result.wasSuccessful());
    assertEquals(3, result.getRunCount());
  }
}
