/*
 * Two tests drive Counter calls through RecordingAspect with TracedCall. The first records add and
 * divide, including a thrown exception, checks values, states, metadata and listener data, and
 * then reads, removes and edits the recordings through RepositoryService and the DAO. The second
 * shows that a switched-off tracer and an @IgnoreAspect aspect record nothing. Because
 * TracerControl is switched through a static call, the @After hook turns the tracer back on so
 * that a failing test cannot leave recording off for the tests that follow.
 */
package com.rallaza.testing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rallaza.testing.sample.Counter;
import com.rallaza.testing.shared.aspects.IgnoreAspect;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.dao.DaoFactory;
import com.rallaza.testing.shared.dao.IRecordedTestCaseDao;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.tracer.RecordTracer;
import com.rallaza.testing.shared.tracer.TracerControl;
import com.rallaza.testing.shared.tracer.listener.ConsoleListener;
import com.rallaza.testing.testsupport.RecordingAspect;
import com.rallaza.testing.testsupport.Recordings;
import com.rallaza.testing.testsupport.TracedCall;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Recording through the aspect advice, the tracer and the Hibernate repository, and reading back
 * and removing through RepositoryService in new sessions.
 */
public class RecordingTest
{
  @After
  public void enableTracer()
  {
    TracerControl.enableTracer(true);
  }

  @Test
  public void recordedCallsAreReadBackAndRemoved()
  {
    MethodConfiguration add = new MethodConfiguration(Counter.class, "add");
    // States and the static part are recorded for add only, which gives the later assertions on
    // total and offset something to read.
    add.setEnableRecordPreState(true);
    add.setEnableRecordPostState(true);
    add.setEnableRecordStaticPart(true);
    // Tracer and listener given as nested classes are found by their binary names.
    add.getTracer().setTracerClass(NestedTracer.class);
    add.getTracer().addListener(NestedListener.class);
    MethodConfiguration divide = new MethodConfiguration(Counter.class, "divide");
    RecorderConfiguration config = Recordings.config("recording", add, divide);

    Counter counter = new Counter();
    // The index picks the method configuration in the order given to Recordings.config: 0 is add
    // and 1 is divide.
    RecordingAspect addAspect = new RecordingAspect(config, 0);
    RecordingAspect divideAspect = new RecordingAspect(config, 1);
    TracedCall.call(addAspect, counter, "add", 2);
    // The second add moves total from 2 to 5, so its argument is 3, its return is 5 (offset 0),
    // its pre state holds total 2 and its post state total 5, as asserted below.
    TracedCall.call(addAspect, counter, "add", 3);
    TracedCall.call(divideAspect, counter, "divide", 6, 3);
    try
    {
      // 1 / 0 throws an ArithmeticException; this becomes divide's second test, index 1, which is
      // checked below.
      TracedCall.call(divideAspect, counter, "divide", 1, 0);
      fail("the recorded call must still throw");
    }
    catch (ArithmeticException expected)
    {
      // recording passes the exception on
    }

    File folder = new File("target/recording");
    Recordings.reload(config, folder);
    List<RecordedMethodConfiguration> found = RepositoryService.getRecordedMethodConfigurations(
        new File(folder, "recorder.xml").getPath());
    // One entry per configured method, in configured order, with add first.
    assertEquals(2, found.size());
    RecordedMethodConfiguration addFound = found.get(0);
    assertEquals("add", addFound.getMethodName());
    assertEquals("int", addFound.getReturnType());
    // Both add calls land in a single test case, which therefore holds two tests.
    assertEquals(1, addFound.getRecordedTestCases().size());
    List<RecordedTest> addTests = addFound.getRecordedTestCases().get(0).getRecordedTests();
    assertEquals(2, addTests.size());
    RecordedTest second = addTests.get(1);
    assertEquals("<int>3</int>", second.getArgumentValues()[0].getXMLString());
    assertEquals("<int>5</int>", second.getReturnValue().getXMLString());
    assertTrue(second.getPreState().getXMLString().contains("<total>2</total>"));
    assertTrue(second.getPostState().getXMLString().contains("<total>5</total>"));
    assertTrue(second.getPreState().getStaticXMLString().contains("offset"));
    assertEquals("com.rallaza.testing.sample.Counter", second.getClassName());
    assertTrue(Modifier.isPublic(second.getModifiers()));
    assertFalse(second.isVoidMethod());
    // The listener keeps its log under this key, and that log must show the call entering the
    // target method.
    assertTrue(second.getData("ConsoleListener::key:store").getBinayData()
        .contains("enteringTargetMethod"));

    RecordedTest thrown = found.get(1).getRecordedTestCases().get(0).getRecordedTests().get(1);
    assertTrue(thrown.isExceptionThrown());
    assertEquals("java.lang.ArithmeticException", thrown.getExceptionType());
    assertTrue(thrown.getExceptionValue().getXMLString().contains("/ by zero"));

    // cases holds both test cases, add's first and divide's second.
    RecorderConfiguration reader = Recordings.reload(config, folder);
    List<RecordedTestCase> cases = RepositoryService.getRecordedTestCases(reader);
    assertEquals(2, cases.size());
    // Removing add's first test (argument 2) leaves only the argument-3 test, and removing
    // divide's case leaves divide with none, as the next assertions check.
    RepositoryService.removeRecordedTest(reader, cases.get(0).getRecordedTests().get(0));
    RepositoryService.removeRecordedTestCase(reader, cases.get(1));

    List<RecordedMethodConfiguration> add2 = RepositoryService.getTestData(add,
        config.getRepository());
    assertEquals(1, add2.get(0).getRecordedTestCases().get(0).getRecordedTests().size());
    assertEquals("<int>3</int>", add2.get(0).getRecordedTestCases().get(0).getRecordedTests()
        .get(0).getArgumentValues()[0].getXMLString());
    assertTrue(RepositoryService.getTestData(divide, config.getRepository()).get(0)
        .getRecordedTestCases().isEmpty());

    // An edit of a loaded test case is stored by a save that follows a listing.
    IRecordedTestCaseDao caseDao = DaoFactory.create(reader).getRecordedTestCaseDao();
    // The rename is made on the object loaded earlier; the listing shows one case left after the
    // removals, and the save that follows stores the new name.
    cases.get(0).setName("renamed");
    assertEquals(1, caseDao.loadCompleteList().size());
    caseDao.save(cases.get(0));
    assertEquals("renamed", RepositoryService.getTestData(add, config.getRepository()).get(0)
        .getRecordedTestCases().get(0).getName());
  }

  /**
   * Empty subclasses, public and static so that they can be created by class name like the usual
   * tracer and listener.
   */
  public static class NestedTracer extends RecordTracer
  {
  }

  public static class NestedListener extends ConsoleListener
  {
  }

  @Test
  public void tracerControlAndIgnoreAspectSwitchRecordingOff()
  {
    // square is static, so the calls below pass the Class itself as the target.
    MethodConfiguration square = new MethodConfiguration(Counter.class, "square");
    RecorderConfiguration config = Recordings.config("switches", square);

    TracerControl.enableTracer(false);
    TracedCall.call(new RecordingAspect(config, 0), Counter.class, "square", 2);
    TracerControl.enableTracer(true);
    // IgnoredAspect differs from RecordingAspect only by @IgnoreAspect, so the absence of data
    // shows that the annotation alone stops recording.
    TracedCall.call(new IgnoredAspect(config, 0), Counter.class, "square", 3);
    assertTrue(RepositoryService.getTestData(square, config.getRepository()).isEmpty());

    // Only this call is recorded: 4 * 4 + 0 = 16.
    TracedCall.call(new RecordingAspect(config, 0), Counter.class, "square", 4);
    RecordedTest recorded = RepositoryService.getTestData(square, config.getRepository()).get(0)
        .getRecordedTestCases().get(0).getRecordedTests().get(0);
    assertEquals("<int>16</int>", recorded.getReturnValue().getXMLString());
    // The modifiers come from the recorded method, so the static square is flagged static.
    assertTrue(Modifier.isStatic(recorded.getModifiers()));
  }

  @IgnoreAspect
  private static class IgnoredAspect extends RecordingAspect
  {
    IgnoredAspect(RecorderConfiguration config, int index)
    {
      super(config, index);
    }
  }
}
