/*
 * Holds the text of an AspectJ aspect template as constant fragments: a package line, imports, an
 * aspect extending AbstractMockAspect with pointcuts for method and constructor calls under
 * classes whose names end in AtrTest, and a declare parents that makes such classes
 * IUnderFlowControl. generate appends none of these fragments and returns an empty string for any
 * controller.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;

public class JUnit4_AspectGenerator implements IGenerator
{

  protected static String nl;
  /**
   * Passes a line separator to the new instance through the static nl, which the NL initializer
   * reads during construction; nl is reset to null right after, and synchronized keeps concurrent
   * calls from swapping each other's separator. Calling the constructor directly uses the system
   * line.separator.
   */
  public static synchronized JUnit4_AspectGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    JUnit4_AspectGenerator result = new JUnit4_AspectGenerator();
    nl = null;
    return result;
  }

  /**
   * Instance initializers run in declaration order, so NL is set before the TEXT fields that
   * concatenate it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty(
      "line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";";
  /**
   * Ends with "public aspect ", so the aspect name is whatever comes before the AtrTestAspect text
   * that TEXT_4 starts with.
   */
  protected final String TEXT_3 = NL + "import org.aspectj.lang.JoinPoint;" + NL
      + "import org.aspectj.lang.reflect.CodeSignature;" + NL
      + "import org.aspectj.lang.reflect.MethodSignature;" + NL + NL
      + "import com.rallaza.testing.shared.dao.IDaoFactory;" + NL
      + "import com.rallaza.testing.shared.dao.IInvocationMethodDao;" + NL
      + "import com.rallaza.testing.shared.dao.IInvocationNewOperatorDao;"
      + NL
      + "import com.rallaza.testing.shared.aspects.AbstractMockAspect;" + NL
      + "import com.rallaza.testing.shared.model.RecordedMethodConfiguration;"
      + NL
      + "import com.rallaza.testing.shared.model.InvocationBase;" + NL
      + "import com.rallaza.testing.shared.model.InvocationMethod;" + NL
      + "import com.rallaza.testing.shared.model.InvocationNewOperator;" + NL
      + "import com.rallaza.testing.shared.model.RecordedTest;" + NL
      + "import com.rallaza.testing.shared.model.RecordedTestCase;" + NL
      + "import static junit.framework.Assert.*;" + NL
      + "import com.rallaza.testing.shared.tracer.IUnderTrace;" + NL
      + "import com.rallaza.testing.shared.tracer.ITracer;" + NL
      + "import com.rallaza.testing.shared.tracer.flow.IFlowControl;" + NL
      + "import com.rallaza.testing.shared.junit.IUnderFlowControl;" + NL
      + NL + "public aspect " + "";
  protected final String TEXT_4 = "AtrTestAspect extends AbstractMockAspect {"
      + NL + NL + "/*\tprotected ITracer createAspectTracer() {" + NL
      + "\t\tJUnitTracer tracer=new JUnitTracer() {" + NL
      + "\t\t\tprotected void setRecordedTestToJUnit(RecordedTest theRecordedTest) {"
      + NL + "\t\t\t\t";
  protected final String TEXT_5 = "AtrTest.setRecordedTest(theRecordedTest);"
      + NL + "\t\t\t}" + NL + "\t\t};" + NL + "\t\t";
  protected final String TEXT_6 = "AtrTest.setupTracer(tracer);" + NL
      + "\t\treturn tracer;" + NL + "\t} */" + NL + NL
      + "\tprotected IFlowControl createFlowControl() {" + NL
      + "\t\treturn ";
  /**
   * Ends with an open execution( that TEXT_11 closes with "))", with the separators TEXT_8, TEXT_9
   * and TEXT_10 between. TEXT_12 to TEXT_16 and TEXT_17 to TEXT_21 follow the same pattern inside
   * withincode(.
   */
  protected final String TEXT_7 = "AtrTest.createFlowControl();" + NL
      + "\t}" + NL + NL
      + "\tprotected pointcut pc_CallToTrace() :" + NL + "\t\t\t\texecution(";
  protected final String TEXT_8 = "  ";
  protected final String TEXT_9 = ".";
  protected final String TEXT_10 = "(";
  /**
   * Each traced pointcut is limited to the control flow of executing any method of a class whose
   * name ends in AtrTest, and the call pointcuts exclude types matched by the !within( ...
   * *Aspect) pattern.
   */
  protected final String TEXT_11 = "))" + NL
      + "\t\t\t\t&& cflow( execution(* *AtrTest.*(..)) )" + NL + "\t\t\t;"
      + NL + NL
      + "\tprotected pointcut pc_allMethodCalls() : call(* *(..))" + NL
      + "\t\t\t\t&& !within(";
  protected final String TEXT_12 = "*Aspect)" + NL
      + "\t\t\t\t&&  withincode(";
  protected final String TEXT_13 = " ";
  protected final String TEXT_14 = ".";
  protected final String TEXT_15 = "(";
  /**
   * The third pointcut, pc_allNewCalls, targets .new(..) calls with the same !within, withincode
   * and cflow limits as pc_allMethodCalls.
   */
  protected final String TEXT_16 = "))" + NL
      + "\t\t\t\t&& cflow( execution(* *AtrTest.*(..)) )" + NL + "\t\t\t;"
      + NL + NL + "\tprotected pointcut pc_allNewCalls() : call(* .new(..))"
      + NL + "\t\t\t\t&& !within(";
  protected final String TEXT_17 = "*Aspect)" + NL
      + "\t\t\t\t&&  withincode(";
  protected final String TEXT_18 = " ";
  protected final String TEXT_19 = ".";
  protected final String TEXT_20 = "(";
  protected final String TEXT_21 = "))" + NL
      + "\t\t\t\t&& cflow( execution(* *AtrTest.*(..)) )" + NL + "\t\t\t;"
      + NL + NL + "\tdeclare parents: ";
  protected final String TEXT_22 = "AtrTest implements IUnderFlowControl;"
      + NL + NL + "\tpublic static IFlowControl ";
  /**
   * Every line from here except the final closing brace starts with //, so the IUnderTrace
   * intertype members are emitted commented out.
   */
  protected final String TEXT_23 = "AtrTest.createFlowControl() {" + NL
      + "\t\treturn  myTestControl.getFlowControl();" + NL + "\t}" + NL
      + NL
      + "//\tdeclare parents: ";
  protected final String TEXT_24 = "AtrTest implements IUnderTrace;" + NL
      + "//" + NL + "//\tprivate static RecordedTest ";
  protected final String TEXT_25 = "AtrTest.myCurrentRecordedTest;"
      + NL + "//" + NL + "//\tpublic RecordedTest ";
  protected final String TEXT_26 = "AtrTest.getCurrentRecordedTest() {"
      + NL + "//\t\tassertNotNull(\"Target Method was not called! (Aspect didn't set CurrentRecordedTest)\",myCurrentRecordedTest);"
      + NL + "//\t\treturn myCurrentRecordedTest;" + NL + "//\t}" + NL
      + "//" + NL + "//\tpublic static void ";
  protected final String TEXT_27 = "AtrTest.setRecordedTest(RecordedTest currentRecordedTest) {"
      + NL + "//\t\tmyCurrentRecordedTest = currentRecordedTest;" + NL
      + "//\t}" + NL + "}" + NL;

  /**
   * Allocates a buffer but writes nothing into it, so the result is always the empty string.
   */
  public String generate(ITemplateParams controller)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.toString();
  }
}
