/*
 * Holds the source text of a JUnit 4 test class run with ParameterizedDataRunner, split into
 * fragments with gaps for class, type and parameter names. The fragments cover fields for expected
 * and actual results and a fixture, and a constructor fed by a @Parameters method that reads a
 * TRdata file. They also cover execute methods that delegate to a TestControl and a test method
 * that catches any Throwable. create fixes the line separator embedded in the fragments; generate
 * returns the content of a new, empty buffer, so its result is an empty string.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;

public class JUnit4_JavaGenerator implements IGenerator {
  /**
   * Filled by create only while an instance is built, then cleared, so plain construction uses the
   * system line separator.
   */
  protected static String nl;

  public static synchronized JUnit4_JavaGenerator create(String lineSeparator) {
    nl = lineSeparator;
    JUnit4_JavaGenerator result = new JUnit4_JavaGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the fragments, which read it in textual order during construction.
   */
  public final String NL = (nl == null) ? (System.getProperties()
      .getProperty("line.separator")) : (nl);

  protected final String TEXT_1 = "package ";

  protected final String TEXT_2 = ";";

  protected final String TEXT_3 = NL + NL
      + "import java.util.Collection;"
      + NL
      + NL
      + "import com.rallaza.testing.shared.tracer.flow.IFlowControl;"
      + NL
      + "import com.rallaza.testing.shared.config.TestConfiguration;"
      + NL
      + "import com.rallaza.testing.shared.junit.TestConfigurationFactory;"
      + NL
      + "import com.rallaza.testing.shared.junit.ParameterizedDataRunner;"
      + NL + "import com.rallaza.testing.shared.junit.TestControl;"
      + NL + NL + NL
      + "import org.junit.Before;" + NL
      + "import org.junit.After;" + NL
      + "import org.junit.Test;" + NL
      + "import org.junit.runner.RunWith;" + NL
      + "import org.junit.runners.Parameterized;"
      + NL
      + "import org.junit.runners.Parameterized.Parameters;"
      + NL + NL
      + "import static org.junit.Assert.*;" + NL;

  protected final String TEXT_4 = NL;

  protected final String TEXT_5 = NL + NL
      + "@RunWith(ParameterizedDataRunner.class)" + NL
      + "public class ";

  /**
   * Class and constructor names end in AtrTest. If the same name is inserted before TEXT_25 and
   * TEXT_26, class Foo becomes FooAtrTest, which reads FooAtrTest.TRdata.
   */
  protected final String TEXT_6 = "AtrTest {"
      + NL + NL
      + "\tprotected static TestControl myTestControl;" + NL
      + "    private ";

  protected final String TEXT_7 = " myExpectedReturnValue;" + NL
      + "    private ";

  protected final String TEXT_8 = " myActualReturnValue;" + NL
      + "    private Throwable myActualThrowedValue;" + NL
      + "    private ";

  /**
   * Placed between two inserted names to form the qualified type of the myFixure field.
   */
  protected final String TEXT_9 = ".";

  protected final String TEXT_10 = " myFixure=null;" + NL + NL
      + "\t";

  protected final String TEXT_11 = NL + "\tprivate ";

  protected final String TEXT_12 = " ";

  protected final String TEXT_13 = ";";

  protected final String TEXT_14 = NL;

  protected final String TEXT_15 = NL + NL
      + "\tpublic ";

  protected final String TEXT_16 = "AtrTest(";

  protected final String TEXT_17 = "TestControl testControl,";

  protected final String TEXT_18 = " returnValue";

  protected final String TEXT_19 = ", ";

  /**
   * myTestControl is static in the emitted class, so each constructed instance overwrites the one
   * value shared by all instances.
   */
  protected final String TEXT_20 = ") {"
      + NL
      + "\t\tmyTestControl = testControl;" + NL
      + "\t\tmyExpectedReturnValue = returnValue;" + NL;

  /**
   * TEXT_21 to TEXT_23 emit assignments of the form my<X> = <Y>; in the constructor body.
   */
  protected final String TEXT_21 = "\t\tmy";

  protected final String TEXT_22 = " = ";

  protected final String TEXT_23 = ";";

  protected final String TEXT_24 = NL
      + "\t}"
      + NL + NL
      + "\t@Parameters" + NL
      + "\tpublic static Collection<?> getTestData() {" + NL
      + "\t\tTestConfiguration config=TestConfiguration.readFromStream(";

  protected final String TEXT_25 = "AtrTest.class,\"";

  protected final String TEXT_26 = "AtrTest.TRdata\");"
      + NL
      + "\t\treturn TestControl.buildParameterizedArray(config);" + NL
      + "\t}" + NL + NL
      + "\tprotected ";

  protected final String TEXT_27 = " execute() {" + NL
      + "\t\treturn execute( ";

  protected final String TEXT_28 = " );" + NL + "\t}" + NL + NL
      + "\tprotected ";

  protected final String TEXT_29 = " execute(";

  protected final String TEXT_30 = ") {" + NL
      + "\t\treturn myTestControl.execute(myFixure";

  protected final String TEXT_31 = ", ";

  protected final String TEXT_32 = ");" + NL
      + "\t}" + NL + NL
      + "\t@Before" + NL
      + "\tpublic void defaultBefore() {" + NL
      + "\t\tmyActualThrowedValue=null;" + NL + "\t}";

  protected final String TEXT_33 = NL;

  protected final String TEXT_34 = NL + "\t@Test" + NL
      + "\tpublic void theTestMethod() {";

  protected final String TEXT_35 = NL;

  /**
   * The emitted test stores any Throwable, assertion errors included, in myActualThrowedValue
   * instead of letting it fail the test; defaultBefore clears that field before each run.
   */
  protected final String TEXT_36 = NL + "\t\ttry {" + NL
      + "\t\t\tmyActualReturnValue = execute();" + NL
      + "\t\t} catch( Throwable throwed ) {" + NL + "\t\t    myActualThrowedValue = throwed;" + NL
      + "\t\t}";

  protected final String TEXT_37 = NL;

  protected final String TEXT_38 = NL + "\t}";

  protected final String TEXT_39 = NL;

  protected final String TEXT_40 = NL;

  protected final String TEXT_41 = NL + "}" + NL;

  public String generate(ITemplateParams argument) {
    final StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.toString();
  }
}
