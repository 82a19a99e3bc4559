/*
 * Records one call of Accounts.deposit, resets the table, then generates, compiles and runs a
 * data-driven test whose part generators start the Spring context from accounts-context.xml,
 * inject that context and assert the recorded return value. The test passes only if the generated
 * test succeeds in exactly one run, the helper holds a context afterwards, and the balance is back
 * at 100, which shows that the replayed deposit was rolled back.
 */
package com.rallaza.testing.addons.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallaza.testing.addons.sample.Accounts;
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

import org.junit.Test;
import org.junit.runner.Result;

/**
 * A generated Spring test starts the named context, gets the object under test and the context
 * injected, and runs each call in a transaction that is rolled back.
 */
public class SpringGenerationTest
{
  @Test
  public void generatedTestRunsInTheSpringContextAndRollsBack() throws Exception
  {
    // Resetting first means the recorded deposit(1, 10) starts from a balance of 100 with bonus 0,
    // so it returns 110, the value the generated test will expect.
    Accounts.reset();
    MethodConfiguration deposit = new MethodConfiguration(Accounts.class, "deposit");
    RecorderConfiguration config = Recordings.config("spring-generation", deposit);
    // The Accounts here has no data source, so deposit opens its own DriverManager connection,
    // which by JDBC default auto-commits the update.
    TracedCall.call(new RecordingAspect(config, 0), new Accounts(), "deposit", 1, 10);
    // Resetting again puts the balance back to 100, so the last assertion can tell a rollback from
    // a commit: a committed replay would leave 110.
    Accounts.reset();

    // The test configuration is built from what the repository holds for this recorder
    // configuration.
    TestConfiguration testConfig = Recordings.testConfiguration(
        RepositoryService.getRecordedMethodConfigurations(config));
    PartGeneratorSpring spring = new PartGeneratorSpring();
    spring.setApplicationContextName("classpath:com/rallaza/testing/addons/spring/accounts-context.xml");
    // The transaction manager is looked up under this bean name in the named context.
    spring.setTransactionManagerName("transactionManager");
    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(spring);
    generator.addPartGenerator(new PartGeneratorSpringInjectApplicationContext());
    generator.addPartGenerator(new PartGeneratorReturnValueAssertEquals());
    Result result = GeneratedTests.generateCompileAndRun(generator, testConfig,
        new File("target/spring-generation"));

    // The failure list is the message, so a failing generated test shows its cause here.
    assertTrue(result.getFailures().toString(), result.wasSuccessful());
    assertEquals(1, result.getRunCount());
    assertNotNull(SpringApplicationContextHelper.getApplicationContext());
    // The replayed deposit returned 110 inside the transaction, which was rolled back.
    assertEquals(100, Accounts.balance(1));
  }
}
