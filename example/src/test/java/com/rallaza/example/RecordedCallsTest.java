/*
 * Reads the repository of calculator-recorder.xml and checks the newest recorded run of each
 * method: add's arguments, return value, pre-state and console-listener data, divide's exception,
 * describe's trace and square's result. It needs the record step to have run before with Record's
 * inputs, and expects indexes 0 to 3 to be add, divide, describe and square.
 */
package com.rallaza.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallaza.testing.service.RepositoryService;
import com.rallaza.testing.shared.model.InvocationBase;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

import java.util.List;

import org.junit.Test;

/**
 * Reads back, in the JVM of the tests, what the woven Calculator recorded in the JVM of the
 * record step.
 */
public class RecordedCallsTest
{
  /**
   * The last test case is taken as the newest run; a method with no cases makes get(-1) throw.
   */
  private static List<RecordedTest> lastRun(RecordedMethodConfiguration method)
  {
    List<RecordedTestCase> cases = method.getRecordedTestCases();
    return cases.get(cases.size() - 1).getRecordedTests();
  }

  @Test
  public void wovenCallsWereRecordedWithValuesStatesExceptionsAndTrace()
  {
    List<RecordedMethodConfiguration> methods = RepositoryService
        .getRecordedMethodConfigurations("src/main/resources/calculator-recorder.xml");
    assertEquals(5, methods.size());

    List<RecordedTest> add = lastRun(methods.get(0));
    assertEquals(2, add.size());
    // The second add call is add(3, 4); memory was 3 after add(1, 2), so it returns 3 + 3 + 4 = 10
    // and its pre-state holds memory 3.
    assertEquals("<int>3</int>", add.get(1).getArgumentValues()[0].getXMLString());
    assertEquals("<int>4</int>", add.get(1).getArgumentValues()[1].getXMLString());
    assertEquals("<int>10</int>", add.get(1).getReturnValue().getXMLString());
    assertTrue(add.get(1).getPreState().getXMLString().contains("<memory>3</memory>"));
    // The method name getBinayData is used as it stands.
    assertTrue(add.get(1).getData("ConsoleListener::key:store").getBinayData()
        .contains("leavingTargetMethod"));

    // The second divide call is divide(1, 0), which threw.
    RecordedTest divideByZero = lastRun(methods.get(1)).get(1);
    assertTrue(divideByZero.isExceptionThrown());
    assertEquals("java.lang.ArithmeticException", divideByZero.getExceptionType());

    // The first traced event of describe must be the new StringBuilder; the loop then looks
    // anywhere in the trace for the private twice call.
    List<InvocationBase> trace = lastRun(methods.get(2)).get(0).getTrace();
    assertTrue(trace.get(0) instanceof InvocationNewOperator);
    assertEquals("java.lang.StringBuilder", trace.get(0).getClassName());
    boolean twice = false;
    for (InvocationBase call : trace)
    {
      twice |= call instanceof InvocationMethod
          && "twice".equals(((InvocationMethod) call).getMethodName());
    }
    assertTrue(twice);

    // square(7) returns 7 * 7 = 49.
    assertEquals("<int>49</int>", lastRun(methods.get(3)).get(0).getReturnValue().getXMLString());
  }
}
