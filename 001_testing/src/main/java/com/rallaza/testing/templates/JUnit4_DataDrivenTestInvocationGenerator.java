/*
 * Renders the Java statements that call one recorded method inside a generated data-driven JUnit 4
 * test. generate reads the method's RecordedMethodConfiguration and scans its recorded tests to
 * decide whether the call is void, static, private or may throw. It then builds a return-value
 * declaration and a direct or reflective call. It wraps them in a try/catch that checks the thrown
 * exception against the test context, or else emits them plainly. Instances come from create,
 * which fixes the line separator used by every text fragment.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.shared.helper.ParameterBuilder;
import com.rallaza.testing.shared.helper.TypeWrapper;
import com.rallaza.testing.shared.junit.SBFieldInit;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;
import com.rallaza.testing.shared.templateengine.SimpleModelParam;
import com.rallaza.testing.testgenerator.TestNameSettings;

import java.lang.reflect.Modifier;
import java.util.Iterator;

public class JUnit4_DataDrivenTestInvocationGenerator implements IGenerator {
  /**
   * Hand-off slot read only while an instance's field initializers run; create fills it and clears
   * it again, so a plain constructor call falls back to the system line separator.
   */
  protected static String nl;

  /**
   * Synchronized because nl is shared by all callers; without the lock, one create could build its
   * instance with another call's separator.
   */
  public static synchronized JUnit4_DataDrivenTestInvocationGenerator create(
      String lineSeparator) {
    nl = lineSeparator;
    JUnit4_DataDrivenTestInvocationGenerator result = new JUnit4_DataDrivenTestInvocationGenerator();
    nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT fields, because instance initializers run in textual order and TEXT_3
   * onward concatenate NL; declared later, they would embed the text null.
   */
  public final String NL = (nl == null) ? (System.getProperties()
      .getProperty("line.separator")) : (nl);

  /**
   * TEXT_1 to TEXT_9 are joined in order with the exception variable name, the return value
   * declaration, the call and the test context field name. The catch body stores the throwable,
   * asserts that the expected result is marked as an exception, and compares the expected
   * exception snapshot with the actual one.
   */
  protected final String TEXT_1 = "    Throwable ";

  protected final String TEXT_2 = "=null;";

  protected final String TEXT_3 = NL + "    ";

  protected final String TEXT_4 = NL + "    try {" + NL + "    \t";

  protected final String TEXT_5 = NL + "    } catch(Throwable theThrowable) {" + NL
      + "\t\t";

  protected final String TEXT_6 = "=theThrowable;" + NL
      + "\t\tassertEquals(true, ";

  protected final String TEXT_7 = ".getTestItem().getExpected().isException());"
      + NL
      + NL
      + "\t\tObjectSnapshot expectedException=(ObjectSnapshot) ";

  protected final String TEXT_8 = ".getTestItem().getExpected().getExpectedException();"
      + NL + "\t\t";

  protected final String TEXT_9 = ".applyXmlFiltersAndAssertEquals(" + NL
      + "\t\t          expectedException," + NL
      + "\t\t          actualException);" + NL
      + "    }";

  protected final String TEXT_10 = NL + "\t";

  protected final String TEXT_11 = NL + "\t";

  public String generate(ITemplateParams argument) {
    final StringBuffer stringBuffer = new StringBuffer();

    // Any other ITemplateParams fails here with a ClassCastException.
    SimpleModelParam model = (SimpleModelParam) argument;
    RecordedMethodConfiguration method = (RecordedMethodConfiguration) model
        .getModel();

    boolean catchExceptions = false;
    boolean isStatic = false;
    boolean isPrivate = false;
    // Starts from the declared return type; the loop below can only switch it on, never off.
    boolean isVoid = method.getReturnType().equals("void");

    // check for exceptions, void, private and static.
    Iterator<RecordedTestCase> testCaseIT = method.getRecordedTestCases()
        .iterator();
    while (testCaseIT.hasNext()) {
      RecordedTestCase testCase = testCaseIT.next();
      Iterator<RecordedTest> testIT = testCase.getRecordedTests().iterator();
      while (testIT.hasNext()) {
        RecordedTest test = testIT.next();
        // Each flag is an OR over all recorded tests of all test cases, so one throwing test is
        // enough to wrap the whole call in try/catch.
        if (test.isExceptionThrown()) {
          catchExceptions = true;
        }
        if (test.isVoidMethod()) {
          isVoid = true;
        }
        if (Modifier.isPrivate(test.getModifiers())) {
          isPrivate = true;
        }
        if (Modifier.isStatic(test.getModifiers())) {
          isStatic = true;
        }
      }
    }
    ParameterBuilder pb = new ParameterBuilder(method.getParameters());

    StringBuffer returnValueAssignment = new StringBuffer();
    StringBuffer returnValueDeclaration = new StringBuffer();
    // Example: return type int gives the declaration "int <actual> = <init>;" and the prefix
    // "<actual>= " before the call. For a void method both stay empty, so the call is a bare
    // statement.
    if (!isVoid) {
      returnValueDeclaration.append(method.getReturnType());
      returnValueDeclaration.append(" ");
      returnValueDeclaration.append(TestNameSettings.TEST_METHOD_RETURN_VALUE_ACTUAL);
      returnValueDeclaration.append(" = ");
      returnValueDeclaration.append(SBFieldInit.init(method.getReturnType()));
      returnValueDeclaration.append(";");

      returnValueAssignment.append(TestNameSettings.TEST_METHOD_RETURN_VALUE_ACTUAL);
      returnValueAssignment.append("= ");
    }

    StringBuffer fixtureInstance = new StringBuffer();
    if (isStatic) {
      fixtureInstance.append(method.getClassName());
    }
    else {
      fixtureInstance.append(TestNameSettings.FIELD_SUT_INSTANCE);
    }
    fixtureInstance.append(".");

    StringBuffer parameters = new StringBuffer();
    if (pb.hasParameters()) {
      parameters.append(pb.buildTypelessSignature());
    }

    StringBuffer invoke = new StringBuffer();
    // Private methods cannot be called directly from the test class, so the call goes through
    // reflection with setAccessible(true). For non-void methods the Object returned by invoke is
    // cast to the wrapper type of the return type; the arguments follow the instance after a comma
    // only when there are any.
    if (isPrivate) {
      invoke.append("Method method = ReflectionHelper.getMethod(");
      invoke.append(method.getClassName());
      invoke.append(".class,\"");
      invoke.append(method.getMethodName());
      invoke.append("\",new Class[]{");
      invoke.append(NL);
      invoke.append(pb.buildClassSignature());
      invoke.append(NL);
      invoke.append("} );");
      invoke.append(NL);
      invoke.append("method.setAccessible(true);");
      invoke.append(NL);
      
      invoke.append(returnValueAssignment);
      if (!isVoid) {
        invoke.append("(");
        invoke.append(TypeWrapper.wrap(method.getReturnType()));
        invoke.append(") ");
      }
      invoke.append("method.invoke(");
      invoke.append(TestNameSettings.FIELD_SUT_INSTANCE);
      if (pb.hasParameters()) {
        invoke.append(",");
      }
      invoke.append(pb.buildTypelessSignature());
      invoke.append(");");
      invoke.append(NL);
    }
    else {
      // Example: a non-static, non-private method foo yields "<actual>= <instance>.foo(<args>);",
      // with the argument list empty when there are none.
      invoke.append(returnValueAssignment);
      invoke.append(fixtureInstance);
      invoke.append(method.getMethodName());
      invoke.append("(");
      invoke.append(parameters);
      invoke.append(")");
      invoke.append(";");
    }
    
    // The actual-exception variable is declared as null before the try so the catch can assign it.
    // The return value is declared outside the try so it stays visible after the block.
    if (catchExceptions) {
      stringBuffer.append(TEXT_1);
      stringBuffer.append(TestNameSettings.TEST_METHOD_EXCEPTION_ACTUAL);
      stringBuffer.append(TEXT_2);
      stringBuffer.append(TEXT_3);
      stringBuffer.append(returnValueDeclaration);
      stringBuffer.append(TEXT_4);
      stringBuffer.append(invoke);
      stringBuffer.append(TEXT_5);
      stringBuffer.append(TestNameSettings.TEST_METHOD_EXCEPTION_ACTUAL);
      stringBuffer.append(TEXT_6);
      stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
      stringBuffer.append(TEXT_7);
      stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
      stringBuffer.append(TEXT_8);
      stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
      stringBuffer.append(TEXT_9);
    }
    else {
      stringBuffer.append(TEXT_10);
      stringBuffer.append(returnValueDeclaration);
      stringBuffer.append(TEXT_11);
      stringBuffer.append(invoke);
    }

    return stringBuffer.toString();
  }
}
