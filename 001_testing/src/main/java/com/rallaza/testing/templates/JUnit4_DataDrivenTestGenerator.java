/*
 * Generates the source of a JUnit 4 data-driven test class for one or more recorded methods of a
 * class under test. generate casts its model to GeneratorDataDrivenController and records the
 * output file name and folder on it. It then concatenates the fixed TEXT fragments with blocks the
 * controller supplies, such as imports, annotations, variables and before and after code. For each
 * recorded method it writes a @ParameterizedTest method fed from an XML data file, with its body
 * from JUnit4_DataDrivenTestInvocationGenerator.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.shared.helper.ParameterBuilder;
import com.rallaza.testing.shared.helper.TypeWrapper;
import com.rallaza.testing.shared.junit.SBFieldInit;
import com.rallaza.testing.shared.locator.ITestPathLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;
import com.rallaza.testing.shared.templateengine.SimpleModelParam;
import com.rallaza.testing.testgenerator.TestNameSettings;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDrivenController;

import java.util.Iterator;
import java.util.List;

/**
 * Generator of data driven test classes.
 */
public class JUnit4_DataDrivenTestGenerator implements IGenerator
{
  /**
   * Holds a line separator only while create runs; at any other time it is null.
   */
  protected static String nl;

  /**
   * Passes lineSeparator to the NL initializer of the new instance through nl and then clears it;
   * synchronized keeps concurrent calls from using each other's separator.
   */
  public static synchronized JUnit4_DataDrivenTestGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    JUnit4_DataDrivenTestGenerator result = new JUnit4_DataDrivenTestGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT fields, so it is already set when their initializers concatenate it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";";
  protected final String TEXT_3 = NL + "import java.lang.reflect.Method;"
          + NL + "import com.rallaza.testing.shared.helper.ReflectionHelper;"
          + NL + "import com.rallaza.junit.ParameterizedTestRunner;"
          + NL + "import com.rallaza.junit.XmlDataContext;"
          + NL + "import com.rallaza.junit.ITestContext;"
          + NL + "import com.rallaza.junit.annotation.ParameterizedTest;"
          + NL + "import com.rallaza.junit.annotation.XmlDataOption;"
          + NL + "import com.rallaza.junit.annotation.ParameterizedTestField;"
          + NL + "import com.rallaza.testing.shared.junit.SBRecorderContext;"
          + NL + "import com.rallaza.testing.shared.junit.SBRecorderDataProvider;"
          + NL + "import com.rallaza.testing.shared.model.ObjectSnapshot;"
          + NL + "import com.rallaza.testing.shared.tracer.TracerControl;"
          + NL + NL + "import org.junit.*;"
          + NL + "import org.junit.runner.RunWith;"
          + NL + "import static junit.framework.Assert.*;";
  protected final String TEXT_4 = NL;
  protected final String TEXT_5 = NL + NL + "@RunWith(ParameterizedTestRunner.class)";
  protected final String TEXT_6 = NL;
  protected final String TEXT_7 = NL + "public class ";
  protected final String TEXT_8 = "Test {" + NL;
  protected final String TEXT_9 = NL;
  protected final String TEXT_10 = NL + "\tprotected ";
  /**
   * generate fills in the field name TestNameSettings.FIELD_TEST_CONTEXT, and TEXT_30 names it
   * literally as myContext. Both must change together.
   */
  protected final String TEXT_11 = " mySUTInstance;" + NL
          + NL + "\t@ParameterizedTestField" + NL
          + "\tprotected SBRecorderContext ";

  protected final String TEXT_12 = ";";
  protected final String TEXT_13 = NL;
  /**
   * setupClass disables the tracer for the whole generated class, and teardownClass in TEXT_43
   * turns it back on. setup opens with an early return when the context field, whose name goes
   * between TEXT_14 and TEXT_15, is null.
   */
  protected final String TEXT_14 = NL + "\t@BeforeClass" + NL
          + "\tpublic static void setupClass()" + NL
          + "\t{" + NL
          + "\t  TracerControl.enableTracer(false);" + NL
          + "\t}" + NL + NL
          + "\t@Before" + NL
          + "\tpublic void setup() throws Exception {" + NL
          + "\t\tif(";
  protected final String TEXT_15 = "==null) return;" + NL;
  protected final String TEXT_16 = NL;
  protected final String TEXT_17 = NL + "\t}";
  protected final String TEXT_18 = NL + NL + "\t@ParameterizedTest(SBRecorderDataProvider.class)"
          + NL + "\t@XmlDataOption(file=\"";

  /**
   * The data file is <testClassName><methodName>Test.xml, one per tested method, as
   * JUnit4_DataDrivenTestXmlGenerator writes it.
   */
  protected final String TEXT_19 = "Test.xml\",passContext=true)";

  protected final String TEXT_20 = NL;
  protected final String TEXT_21 = NL + "\tpublic void ";
  protected final String TEXT_22 = "Test(";

  protected final String TEXT_23 = "/*";

  protected final String TEXT_24 = "*/ ObjectSnapshot expectedReturnValueSnapshot" + NL + "\t";

  protected final String TEXT_25 = ", ";

  /**
   * Starts with the comma that joins the context parameter to earlier ones; generate drops it with
   * substring(1) when nothing precedes.
   */
  protected final String TEXT_26 = ",SBRecorderContext context) throws Exception" + NL + "    {" + NL + "    \t";

  protected final String TEXT_27 = NL + "    \t";

  protected final String TEXT_28 = " ";

  protected final String TEXT_29 = "= ";

  /**
   * The generated test converts the expected snapshot only when the recorded test item does not
   * expect an exception; otherwise the expected value keeps its SBFieldInit default.
   */
  protected final String TEXT_30 = ";" + NL + "    \tif( !myContext.getTestItem().getExpected().isException() ) {" + NL + "    \t\t";

  protected final String TEXT_31 = " = ";

  protected final String TEXT_32 = " (";

  protected final String TEXT_33 = ") ";

  protected final String TEXT_34 = " ";

  protected final String TEXT_35 = ".makeObject( expectedReturnValueSnapshot );" + NL + "    \t}" + NL + "    \t";

  protected final String TEXT_36 = NL;
  protected final String TEXT_37 = NL;
  protected final String TEXT_38 = NL;
  protected final String TEXT_39 = NL + "\t}";
  /**
   * teardown returns early when the context field is null, so the controller's after-method code
   * runs only in data-driven runs.
   */
  protected final String TEXT_40 = NL + "\t@After" + NL
          + "\tpublic void teardown() throws Exception {" + NL
          + "\t\tif(";

  protected final String TEXT_41 = "==null) return; // Not a DataDrivenTest" + NL;
  protected final String TEXT_42 = NL;
  protected final String TEXT_43 = NL + "\t}" + NL + NL
          + "\t@AfterClass" + NL
          + "\tpublic static void teardownClass()" + NL
          + "\t{" + NL
          + "\t\tTracerControl.enableTracer(true);" + NL
          + "\t}";
  protected final String TEXT_44 = NL;
  protected final String TEXT_45 = NL + NL + "}";

  public String generate(ITemplateParams model)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    // Only a GeneratorDataDrivenController is accepted; any other ITemplateParams throws
    // ClassCastException here.
    GeneratorDataDrivenController controller = (GeneratorDataDrivenController) model;
    List<RecordedMethodConfiguration> mlist = controller.getRecordedMethodConfigurations();
    // Package and class under test come from the first configuration only, so the list must not be
    // empty and every entry is written as a method of that class.
    RecordedMethodConfiguration first = mlist.get(0);
    String javaPackage = first.getClassPackage();
    String javaClassName = first.getClassName();
    String testClassName = controller.getTestClassName();    
    // The file name and folder are stored on the controller before any text is produced; for
    // example, test class name Foo gives FooTest.java in the locator's test folder.
    controller.setFileName(testClassName + "Test.java");
    ITestPathLocator locator=controller.getPathLocator();
    controller.setFilePath(locator.getTestFolder());
    // A null or empty package writes no package statement, as the default package needs.
    if (javaPackage != null && javaPackage.length() > 0)
    {
      stringBuffer.append(TEXT_1);
      stringBuffer.append(javaPackage);
      stringBuffer.append(TEXT_2);
    }
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_4);
    stringBuffer.append(controller.includeImports());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(TEXT_6);
    stringBuffer.append(controller.includeAnnotationClass());
    stringBuffer.append(TEXT_7);
    stringBuffer.append(testClassName);
    stringBuffer.append(TEXT_8);
    stringBuffer.append(TEXT_9);
    stringBuffer.append(controller.includeAnnotationFixture());
    stringBuffer.append(TEXT_10);
    stringBuffer.append(javaClassName);
    stringBuffer.append(TEXT_11);
    stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
    stringBuffer.append(TEXT_12);
    stringBuffer.append(TEXT_13);
    stringBuffer.append(controller.includeVariables());
    stringBuffer.append(TEXT_14);
    stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
    stringBuffer.append(TEXT_15);
    stringBuffer.append(TEXT_16);
    stringBuffer.append(controller.includeBeforeMethod());
    stringBuffer.append(TEXT_17);
    Iterator<RecordedMethodConfiguration> it = mlist.iterator();
    while (it.hasNext())
    {

      RecordedMethodConfiguration methodConfig = it.next();
      ParameterBuilder parameterBuilder = new ParameterBuilder(methodConfig.getParameters());
      String javaMethodName = methodConfig.getMethodName();
      // Only the exact string void counts as void; it decides whether the snapshot parameter and
      // the expected-value code are written.
      boolean isVoid = methodConfig.getReturnType().equals("void");

      stringBuffer.append(TEXT_18);
      stringBuffer.append(testClassName);
      stringBuffer.append(javaMethodName);
      stringBuffer.append(TEXT_19);
      stringBuffer.append(TEXT_20);
      stringBuffer.append(controller.includeAnnotationTest());
      stringBuffer.append(TEXT_21);
      stringBuffer.append(javaMethodName);
      stringBuffer.append(TEXT_22);
      // Snapshot of the expected return value
      if (!isVoid)
      {
        stringBuffer.append(TEXT_23);
        stringBuffer.append(methodConfig.getReturnType());
        stringBuffer.append(TEXT_24);
      }
      if (parameterBuilder.hasParameters() && !isVoid)
      {
        stringBuffer.append(TEXT_25);
      }
      // Parameter
      stringBuffer.append(parameterBuilder.buildSignature());

      // Context parameter; it is the only one of a void method without parameters, so its
      // leading comma is left out there.
      stringBuffer.append(isVoid && !parameterBuilder.hasParameters() ? TEXT_26.substring(1)
          : TEXT_26);

      // Declares the expected return value local, initialised by SBFieldInit.init for the return
      // type. Inside the exception check of TEXT_30 it is then assigned from makeObject, called on
      // the context field with the snapshot.
      if (!isVoid)
      {
        stringBuffer.append(TEXT_27);
        stringBuffer.append(methodConfig.getReturnType());
        stringBuffer.append(TEXT_28);
        stringBuffer.append(TestNameSettings.TEST_METHOD_RETURN_VALUE_EXPECTED);
        stringBuffer.append(TEXT_29);
        stringBuffer.append(SBFieldInit.init(methodConfig.getReturnType()));
        stringBuffer.append(TEXT_30);
        stringBuffer.append(TestNameSettings.TEST_METHOD_RETURN_VALUE_EXPECTED);
        stringBuffer.append(TEXT_31);
        // Check for primitive types
        if (TypeWrapper.isPrimitiveType(methodConfig.getReturnType()))
        {
          stringBuffer.append(TEXT_32);
          stringBuffer.append(TypeWrapper.wrap(methodConfig.getReturnType()));
          stringBuffer.append(TEXT_33);
        }
        stringBuffer.append(TEXT_34);
        stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
        stringBuffer.append(TEXT_35);
      }

      stringBuffer.append(TEXT_36);
      stringBuffer.append(controller.includeBeforeTest());
      stringBuffer.append(TEXT_37);
      // Body
      stringBuffer.append(new JUnit4_DataDrivenTestInvocationGenerator().generate(new SimpleModelParam(methodConfig, controller)));
      stringBuffer.append(TEXT_38);
      stringBuffer.append(controller.includeAfterTest());
      stringBuffer.append(TEXT_39);
    }
    // After all test methods come teardown, the controller's after-method code, teardownClass, the
    // controller's other code and the closing brace of the class.
    stringBuffer.append(TEXT_40);
    stringBuffer.append(TestNameSettings.FIELD_TEST_CONTEXT);
    stringBuffer.append(TEXT_41);
    stringBuffer.append(TEXT_42);
    stringBuffer.append(controller.includeAfterMethod());
    stringBuffer.append(TEXT_43);
    stringBuffer.append(TEXT_44);
    stringBuffer.append(controller.includeOtherCode());
    stringBuffer.append(TEXT_45);
    return stringBuffer.toString();
  }
}
