/*
 * Records Accounts calls with a DbUnit listener through each kind of connection provider: the JDBC
 * one of the recorder XML, a static callback, a Spring data source from a bean or a web
 * application context, and a Hibernate session. The pre- and post-state snapshots stored under
 * dbunit.listener:preState and dbunit.listener:postState are checked, and some tests generate,
 * compile and run tests with PartGeneratorDBUnit. The balance assertions rely on Accounts.reset()
 * leaving account 1 at 100. The callback listener and Accounts.sessionFactory set here are static
 * and stay set for later tests.
 */
package com.rallaza.testing.addons.dbunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallaza.testing.addons.dbunit.connection.ConnectionProviderCallback;
import com.rallaza.testing.addons.dbunit.connection.ConnectionProviderCallbackConfig;
import com.rallaza.testing.addons.dbunit.connection.IConnectionProviderCallbackListener;
import com.rallaza.testing.addons.dbunit.generator.PartGeneratorDBUnit;
import com.rallaza.testing.addons.dbunit.listener.DbUnitListenerConfiguration;
import com.rallaza.testing.addons.dbunit.listener.DbUnitTableConfig;
import com.rallaza.testing.addons.sample.Accounts;
import com.rallaza.testing.addons.spring.dbunit.ConnectionProviderSpringConfig;
import com.rallaza.testing.addons.spring.dbunit.ConnectionProviderSpringHibernateSessionConfig;
import com.rallaza.testing.addons.spring.dbunit.SpringConnectionDataSourceInjectorBean;
import com.rallaza.testing.addons.spring.dbunit.SpringConnectionHibernateSessionInjectorBean;
import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.service.TestGenerator;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDriven;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorReturnValueAssertEquals;
import com.rallaza.testing.testgenerator.partgenerator.impl.PartGeneratorTargetCreateNewInstance;
import com.rallaza.testing.testsupport.GeneratedTests;
import com.rallaza.testing.testsupport.RecordingAspect;
import com.rallaza.testing.testsupport.Recordings;
import com.rallaza.testing.testsupport.TracedCall;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.Result;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * DbUnit recording through each connection provider, and tests generated from it that put the
 * database in the recorded state and check the state after the call.
 */
public class DbUnitRecordingTest
{
  @Before
  public void resetDatabase() throws Exception
  {
    // Runs before each test so every recording starts from the same balances.
    Accounts.reset();
  }

  /**
   * Deposits each amount into account 1 through one aspect and one Accounts object and returns the
   * last recorded test, so at least one amount is needed; with the single amount 3 that test has
   * pre-state 100 and post-state 103.
   */
  private static RecordedTest recordDeposits(String repository,
      DbUnitListenerConfiguration listener, int... amounts)
  {
    MethodConfiguration deposit = new MethodConfiguration(Accounts.class, "deposit");
    deposit.getTracer().addListener(listener);
    RecorderConfiguration config = Recordings.config(repository, deposit);
    RecordingAspect aspect = new RecordingAspect(config, 0);
    Accounts accounts = new Accounts();
    for (int amount : amounts)
    {
      TracedCall.call(aspect, accounts, "deposit", 1, amount);
    }
    // The repository named for this call holds the one recorded configuration, whose test cases
    // hold the tests in call order.
    RecordedTestCase testCase = RepositoryService.getTestData(deposit, config.getRepository())
        .get(0).getRecordedTestCases().get(0);
    assertTrue(testCase.getRecordedFeatures().contains("dbunit.listener"));
    return testCase.getRecordedTests().get(amounts.length - 1);
  }

  /**
   * Without accountTableOnly the listener gets no table config and snapshots the whole database;
   * with it only ACCOUNT is taken, without its UPDATED column.
   */
  private static DbUnitListenerConfiguration listener(IConnectionProviderConfig provider,
      boolean accountTableOnly)
  {
    DbUnitListenerConfiguration listener = new DbUnitListenerConfiguration();
    listener.setConnectionProvider(provider);
    if (accountTableOnly)
    {
      DbUnitTableConfig table = new DbUnitTableConfig();
      table.setTableName("ACCOUNT");
      table.addExcludeColumn("UPDATED");
      listener.add(table);
    }
    return listener;
  }

  @Test
  public void generatedTestSetsUpAndChecksTheRecordedDatabaseState() throws Exception
  {
    RecorderConfiguration recorder = RecorderConfiguration.loadFile(
        "src/test/resources/dbunit-recorder.xml");
    MethodConfiguration deposit = recorder.getMethodConfiguration().get(0);
    // Leaves only the JDBC listener at index 0.
    deposit.getTracer().getListeners().remove(1);
    RecordingAspect aspect = new RecordingAspect(recorder, 0);
    // Two deposits into account 1 on fresh objects: 100 + 10 gives 110 before the second call and
    // 5 more gives 115 after it.
    TracedCall.call(aspect, new Accounts(), "deposit", 1, 10);
    TracedCall.call(aspect, new Accounts(), "deposit", 1, 5);
    RecordedMethodConfiguration recorded = RepositoryService.getTestData(deposit,
        recorder.getRepository()).get(0);
    RecordedTest second = recorded.getRecordedTestCases().get(0).getRecordedTests().get(1);
    assertTrue(second.getData("dbunit.listener:preState").getBinayData()
        .contains("<value>110</value>"));
    assertTrue(second.getData("dbunit.listener:postState").getBinayData()
        .contains("<value>115</value>"));

    // After this reset the generated tests have to bring the database to the recorded state
    // themselves; the recordings stay in the repository.
    Accounts.reset();
    TestConfiguration testConfig = Recordings.testConfiguration(
        RepositoryService.getTestData(deposit, recorder.getRepository()));
    GeneratorDataDriven generator = newInstanceAndDbUnitGenerator();
    generator.addPartGenerator(new PartGeneratorReturnValueAssertEquals());
    File folder = new File("target/dbunit-generation");
    // sessions() opens and closes its own connection, adding the same one session to both counts,
    // so the comparison sees only connections the generated tests left open.
    int sessions = sessions();
    Result green = GeneratedTests.generateCompileAndRun(generator, testConfig, folder);
    assertTrue(green.getFailures().toString(), green.wasSuccessful());
    assertEquals(2, green.getRunCount());
    // The checks of the database leave no connection open.
    assertEquals(sessions, sessions());
    // The data folder is Rec, Accounts and TestData under the package path; config.xml holds the
    // connection settings.
    File data = new File(folder, "res/com/rallaza/testing/addons/sample/RecAccountsTestData/dbunit");
    assertTrue(new File(data, "config.xml").isFile());
    // Setup and expected files are named by the recorded test's id padded to three digits, e.g. id
    // 2 gives 002-setup.xml.
    assertTrue(new File(data, String.format("%03d-setup.xml", second.getId())).isFile());
    assertTrue(new File(data, String.format("%03d-expected.xml", second.getId())).isFile());

    // The class compiled above is rerun with Accounts.bonus set; both runs must fail, with BALANCE
    // in the failure text.
    Accounts.bonus = 1;
    Result red = GeneratedTests.runAgain();
    assertEquals(2, red.getFailureCount());
    assertTrue(red.getFailures().toString(), red.getFailures().toString().contains("BALANCE"));
  }

  private static GeneratorDataDriven newInstanceAndDbUnitGenerator()
  {
    GeneratorDataDriven generator = new GeneratorDataDriven();
    generator.addPartGenerator(new PartGeneratorTargetCreateNewInstance());
    generator.addPartGenerator(new PartGeneratorDBUnit());
    return generator;
  }

  private static int sessions() throws Exception
  {
    try (Connection connection = DriverManager.getConnection(Accounts.URL, "sa", ""))
    {
      ResultSet count = connection.createStatement().executeQuery(
          "select count(*) from INFORMATION_SCHEMA.SESSIONS");
      count.next();
      return count.getInt(1);
    }
  }

  @Test
  public void generationWritesTheDbUnitConfigurationOfTheTestCaseThatRecordedIt()
    throws Exception
  {
    MethodConfiguration deposit = new MethodConfiguration(Accounts.class, "deposit");
    RecorderConfiguration config = Recordings.config("dbunit-cases", deposit);
    // Recorded before any listener is added, so this first test case has no DbUnit data.
    TracedCall.call(new RecordingAspect(config, 0), new Accounts(), "deposit", 1, 1);
    // A second test case, recorded with the DbUnit listener of the recorder XML.
    deposit.getTracer().addListener(RecorderConfiguration.loadFile(
        "src/test/resources/dbunit-recorder.xml").getMethodConfiguration().get(0).getTracer()
        .getListeners().get(0));
    TracedCall.call(new RecordingAspect(config, 0), new Accounts(), "deposit", 1, 2);
    GeneratorDataDriven generator = newInstanceAndDbUnitGenerator();
    // Writes sources and resources only, without compiling; just the written config.xml is
    // checked.
    TestGenerator.createTestArtifacts(generator, Recordings.testConfiguration(
        RepositoryService.getTestData(deposit, config.getRepository())),
        "target/dbunit-cases/src", "target/dbunit-cases/res");
    // config.xml has to carry Accounts.URL, which only the listener of the second test case
    // supplies.
    assertTrue(FileHelper.readFile("target/dbunit-cases/res/com/rallaza/testing/addons/sample/"
        + "RecAccountsTestData/dbunit/config.xml").contains(Accounts.URL));
  }

  @Test
  public void callbackProviderRecordsTheWholeDatabase() throws Exception
  {
    // Each request for a connection opens a new DbUnit connection on Accounts.URL.
    ConnectionProviderCallback.setConnectionProviderCallbackListener(
        new IConnectionProviderCallbackListener()
        {
          public IDatabaseConnection getConnectionProviderConnection()
          {
            try
            {
              return new DatabaseConnection(DriverManager.getConnection(Accounts.URL, "sa", ""));
            }
            catch (Exception e)
            {
              // Any failure to connect is rethrown unchecked as IllegalStateException.
              throw new IllegalStateException(e);
            }
          }
        });
    // One deposit of 7 with the whole-database listener: the post-state holds an ACCOUNT table
    // element and the balance 107.
    RecordedTest test = recordDeposits("dbunit-callback",
        listener(new ConnectionProviderCallbackConfig(), false), 7);
    assertTrue(test.getData("dbunit.listener:postState").getBinayData()
        .contains("<table name=\"ACCOUNT\">"));
    assertTrue(test.getData("dbunit.listener:postState").getBinayData()
        .contains("<value>107</value>"));
  }

  @Test
  public void springProviderTakesTheDataSourceOfTheInjectorBeanOrTheWebContext() throws Exception
  {
    // This context supplies the data source named dataSource for the first recording and is closed
    // before the web part starts.
    ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
        "com/rallaza/testing/addons/spring/accounts-context.xml");
    try
    {
      ConnectionProviderSpringConfig provider = new ConnectionProviderSpringConfig();
      provider.setDataSourceName("dataSource");
      RecordedTest test = recordDeposits("dbunit-spring", listener(provider, true), 3);
      assertTrue(test.getData("dbunit.listener:preState").getBinayData()
          .contains("<value>100</value>"));
      assertTrue(test.getData("dbunit.listener:postState").getBinayData()
          .contains("<value>103</value>"));
    }
    finally
    {
      context.close();
    }

    // Without the injector bean's data source, the bean "dataSource" of the web application
    // context is used.
    new SpringConnectionDataSourceInjectorBean().setDataSource(null);
    // Registers a DriverManagerDataSource bean named dataSource on Accounts.URL with user sa, and
    // ContextLoader starts the context against a mock servlet context; finally closes it again.
    GenericWebApplicationContext web = new GenericWebApplicationContext();
    web.registerBeanDefinition("dataSource", new RootBeanDefinition(
        DriverManagerDataSource.class, null, new MutablePropertyValues()
            .add("url", Accounts.URL).add("username", "sa")));
    ContextLoader loader = new ContextLoader(web);
    MockServletContext servletContext = new MockServletContext();
    loader.initWebApplicationContext(servletContext);
    try
    {
      ConnectionProviderSpringConfig provider = new ConnectionProviderSpringConfig();
      provider.setDataSourceName("dataSource");
      // The database was not reset after the deposit of 3, so one deposit of 2 takes the balance
      // from 103 to 105.
      RecordedTest test = recordDeposits("dbunit-spring-web", listener(provider, true), 2);
      assertTrue(test.getData("dbunit.listener:postState").getBinayData()
          .contains("<value>105</value>"));

      // The generated test sets up and checks the database through the same data source.
      GeneratorDataDriven generator = newInstanceAndDbUnitGenerator();
      // A new configuration over the same repository name reaches the same in-memory database,
      // which DB_CLOSE_DELAY=-1 keeps open while the JVM runs, so the single recorded deposit is
      // found and replayed once.
      Result result = GeneratedTests.generateCompileAndRun(generator, Recordings.testConfiguration(
          RepositoryService.getRecordedMethodConfigurations(Recordings.config("dbunit-spring-web",
              new MethodConfiguration(Accounts.class, "deposit")))),
          new File("target/dbunit-spring-web"));
      assertTrue(result.getFailures().toString(), result.wasSuccessful());
      assertEquals(1, result.getRunCount());
    }
    finally
    {
      loader.closeWebApplicationContext(servletContext);
    }
  }

  @Test
  public void hibernateSessionProviderLeavesTheSessionConnectionOpenAndFlushesItBeforeEachCheck()
    throws Exception
  {
    // Maps Accounts.Account on the H2 database with thread-bound current sessions; both the
    // injector bean and Accounts are given this factory.
    SessionFactory factory = new Configuration().addAnnotatedClass(Accounts.Account.class)
        .setProperty("hibernate.connection.url", Accounts.URL)
        .setProperty("hibernate.connection.username", "sa")
        .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
        .setProperty("hibernate.current_session_context_class", "thread")
        .buildSessionFactory();
    SpringConnectionHibernateSessionInjectorBean.setStaticSessionFactory(factory);
    Accounts.sessionFactory = factory;
    Transaction transaction = factory.getCurrentSession().beginTransaction();
    // Four deposited onto 100 leaves 104.
    RecordedTest test = recordDeposits("dbunit-hibernate",
        listener(new ConnectionProviderSpringHibernateSessionConfig(), true), 4);
    assertTrue(test.getData("dbunit.listener:postState").getBinayData()
        .contains("<value>104</value>"));
    // The session's connection is still usable after the snapshots.
    factory.getCurrentSession().createSQLQuery("select count(*) from ACCOUNT").list();

    // The whole database is checked after a call that leaves a delete pending in the session.
    MethodConfiguration close = new MethodConfiguration(Accounts.class, "close");
    // This listener has no table config, so the whole database is snapshotted around close.
    close.getTracer().addListener(listener(new ConnectionProviderSpringHibernateSessionConfig(),
        false));
    RecorderConfiguration config = Recordings.config("dbunit-hibernate-close", close);
    TracedCall.call(new RecordingAspect(config, 0), new Accounts(), "close", 1);
    // Commits the transaction the recording ran in; a new one is opened for the generated test's
    // setup and checks and committed before the factory is closed.
    transaction.commit();
    GeneratorDataDriven generator = newInstanceAndDbUnitGenerator();
    transaction = factory.getCurrentSession().beginTransaction();
    Result result = GeneratedTests.generateCompileAndRun(generator, Recordings.testConfiguration(
        RepositoryService.getTestData(close, config.getRepository())),
        new File("target/dbunit-hibernate"));
    transaction.commit();
    factory.close();
    // The factory is closed before the assertions, so a failing run still releases it.
    assertTrue(result.getFailures().toString(), result.wasSuccessful());
    assertEquals(1, result.getRunCount());
  }
}
