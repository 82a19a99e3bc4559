/*
 * Produces the XML data file for a data-driven JUnit 4 test of one recorded method, and also tells
 * the DataDrivenXmlController where to write it. generate takes the controller's current method
 * and names the file from the test class and method name. It then walks every recorded test of
 * every test case. For each test it writes one test element with its argument snapshots and, when
 * there is a result or an exception, the expected return and exception snapshots. create sets the
 * line separator that all fragments embed.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.shared.locator.ITestPathLocator;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;
import com.rallaza.testing.testgenerator.datadriven.DataDrivenXmlController;

import java.util.Iterator;
import java.util.List;

public class JUnit4_DataDrivenTestXmlGenerator implements IGenerator {
  /**
   * Filled by create only while the instance is built, then cleared, so plain construction uses
   * the system line separator.
   */
  protected static String nl;

  public static synchronized JUnit4_DataDrivenTestXmlGenerator create(
      String lineSeparator) {
    nl = lineSeparator;
    JUnit4_DataDrivenTestXmlGenerator result = new JUnit4_DataDrivenTestXmlGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared ahead of the TEXT fields, because their initializers concatenate it in textual order.
   */
  public final String NL = (nl == null) ? (System.getProperties()
      .getProperty("line.separator")) : (nl);

  protected final String TEXT_1 = "<testfile>";

  protected final String TEXT_2 = NL + "     <targetClassName>";

  protected final String TEXT_3 = "</targetClassName>" + NL + "    <tests>";

  protected final String TEXT_4 = NL + "    <test id=\"";

  protected final String TEXT_5 = "\" name=\"Test";

  protected final String TEXT_6 = "\">" + NL + "      <parameters> ";

  protected final String TEXT_7 = NL + "      <ObjectSnapshot>";

  protected final String TEXT_8 = "</ObjectSnapshot>";

  protected final String TEXT_9 = NL + "      </parameters>";

  protected final String TEXT_10 = NL + "      <expected";

  protected final String TEXT_11 = " isException=\"true\" ";

  protected final String TEXT_12 = ">";

  protected final String TEXT_13 = "<expectedResult class=\"ObjectSnapshot\">";

  protected final String TEXT_14 = NL + "      ";

  protected final String TEXT_15 = NL + "      </expectedResult>";

  protected final String TEXT_16 = NL
      + "         <expectedException class=\"ObjectSnapshot\">";

  protected final String TEXT_17 = NL + "         ";

  protected final String TEXT_18 = NL + "         </expectedException>";

  protected final String TEXT_19 = NL + "      </expected>";

  protected final String TEXT_20 = NL + "    </test>";

  protected final String TEXT_21 = NL + "  </tests>" + NL + "</testfile>";

  protected final String TEXT_22 = NL;

  public String generate(ITemplateParams argument) {
    final StringBuffer stringBuffer = new StringBuffer();

    // Must be a DataDrivenXmlController. Besides returning the XML, this sets the controller's
    // file name and path; e.g. test class name "Foo" and method "bar" give "FoobarTest.xml" in
    // the test resource folder, so the files of two methods of one class do not overwrite each
    // other.
    DataDrivenXmlController param = (DataDrivenXmlController) argument;

    RecordedMethodConfiguration mcfg = param.getCurrentRecordedMethod();
    // The class name written into the XML is the recorded class, not the generated test class
    // whose name forms the file name.
    String javaClassName = mcfg.getClassName();
    String testClassName = param.getTestClassName();
    param.setFileName(testClassName + mcfg.getMethodName() + "Test.xml");

    // Setting the Target Path
    ITestPathLocator locator = param.getPathLocator();
    param.setFilePath(locator.getTestResourceFolder());

    stringBuffer.append(TEXT_1);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(javaClassName);
    stringBuffer.append(TEXT_3);
    List<RecordedTestCase> testcases = mcfg.getRecordedTestCases();
    // Running counter across all test cases, not reset per case: two cases with two tests and one
    // test give the names Test0, Test1 and Test2.
    int i = 0;
    Iterator<RecordedTestCase> it = testcases.iterator();
    while (it.hasNext()) {
      RecordedTestCase testCase = it.next();
      List<RecordedTest> tests = testCase.getRecordedTests();
      Iterator<RecordedTest> testIt = tests.iterator();
      while (testIt.hasNext()) {
        RecordedTest test = testIt.next();
        // The id attribute comes from the recorded test, while the name comes from the counter, so
        // ids and names need not agree.
        stringBuffer.append(TEXT_4);
        stringBuffer.append(test.getId());
        stringBuffer.append(TEXT_5);
        stringBuffer.append(i);
        stringBuffer.append(TEXT_6);
        ObjectSnapshot[] arguments = test.getArgumentValues();
        // Each argument becomes its own ObjectSnapshot element in call order. A call without
        // arguments (no argument array, or an empty one) leaves an empty parameters element.
        for (int argI = 0; arguments != null && argI < arguments.length; argI++) {
          ObjectSnapshot os = arguments[argI];
          stringBuffer.append(TEXT_7);
          stringBuffer.append(os.getXMLString());
          stringBuffer.append(TEXT_8);
        }
        stringBuffer.append(TEXT_9);
        // A test that returned null and threw nothing gets no expected element at all; a throwing
        // test always gets one, marked isException.
        if (test.getReturnValue() != null || test.isExceptionThrown()) {
          stringBuffer.append(TEXT_10);
          if (test.isExceptionThrown()) {
            stringBuffer.append(TEXT_11);
          }
          stringBuffer.append(TEXT_12);
          String xml;
          // Only a throwing call without a return value reaches this branch, and its expected
          // result is written as an explicit null element.
          if (test.getReturnValue() == null) {
            xml = "<null/>";
          }
          else {
            xml = test.getReturnValue().getXMLString();
          }
          stringBuffer.append(TEXT_13);
          stringBuffer.append(TEXT_14);
          stringBuffer.append(xml);
          stringBuffer.append(TEXT_15);
          if (test.isExceptionThrown()) {
            // A test flagged as throwing must carry an exception value, since it is read here
            // without a null check.
            String exceptionXML = test.getExceptionValue().getXMLString();
            stringBuffer.append(TEXT_16);
            stringBuffer.append(TEXT_17);
            stringBuffer.append(exceptionXML);
            stringBuffer.append(TEXT_18);
          }
          stringBuffer.append(TEXT_19);
        }
        stringBuffer.append(TEXT_20);
        i++;
      }
    }
    stringBuffer.append(TEXT_21);
    stringBuffer.append(TEXT_22);

    return stringBuffer.toString();
  }
}
