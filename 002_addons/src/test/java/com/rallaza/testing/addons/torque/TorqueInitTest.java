/*
 * Records Counter.square(3), then generates, compiles and runs a data-driven test with a
 * Torque-init part generator set to src/test/resources/torque.properties and a return-value
 * assertion. The test needs the generated test to succeed and Torque to report that it is
 * initialised afterwards. That check reads Torque's static state in this JVM.
 */
package com.rallaza.testing.addons.torque;

import static org.junit.Assert.assertTrue;

import com.rallaza.testing.sample.Counter;
import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDriven;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorReturnValueAssertEquals;
import com.rallaza.testing.testsupport.GeneratedTests;
import com.rallaza.testing.testsupport.RecordingAspect;
import com.rallaza.testing.testsupport.Recordings;
import com.rallaza.testing.testsupport.TracedCall;

import java.io.File;

import org.apache.torque.Torque;
import org.junit.Test;
import org.junit.runner.Result;

public class TorqueInitTest
{
  @Test
  public void generatedTestInitialisesTorqueWithTheConfiguredFile() throws Exception
  {
    MethodConfiguration square = new MethodConfiguration(Counter.class, "square");
    RecorderConfiguration config = Recordings.config("torque-generation", square);
    // square is static, so the class is passed in place of an instance.
    TracedCall.call(new RecordingAspect(config, 0), Counter.class, "square", 3);

    TestConfiguration testConfig = Recordings.testConfiguration(
        RepositoryService.getRecordedMethodConfigurations(config));
    PartGeneratorTorqueInit torque = new PartGeneratorTorqueInit();
    torque.setTorqueConfigFile("src/test/resources/torque.properties");
    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(torque);
    generator.addPartGenerator(new PartGeneratorReturnValueAssertEquals());
    // The generated sources go under target/torque-generation, apart from the Spring test's
    // folder.
    Result result = GeneratedTests.generateCompileAndRun(generator, testConfig,
        new File("target/torque-generation"));

    assertTrue(result.getFailures().toString(), result.wasSuccessful());
    // Torque.isInit only turns true if something in this JVM initialised Torque.
    assertTrue(Torque.isInit());
  }
}
