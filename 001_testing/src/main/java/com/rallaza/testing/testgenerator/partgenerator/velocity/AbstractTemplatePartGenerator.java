package com.rallaza.testing.testgenerator.partgenerator.velocity;

import com.rallaza.testing.instrumentation.generator.impl.IPrintHelpMessage;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.shared.helper.ParameterBuilder;
import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.writer.IPartWriter;
import com.rallaza.testing.shared.writer.IWriter;
import com.rallaza.testing.shared.writer.SimplePartWriter;
import com.rallaza.testing.testgenerator.TestNameSettings;
import com.rallaza.testing.testgenerator.datadriven.GeneratorDataDrivenController;
import com.rallaza.testing.testgenerator.partgenerator.IInitPartGenerator;
import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.apache.velocity.context.Context;

/**
 * Abstract class for the parts that fill out the IJUnitPartGenerator.
 * Each subclass fills the sections from the velocity template file
 * named after its simple class name.
 */
public abstract class AbstractTemplatePartGenerator extends VelocityTemplate implements
    IJUnitPartGenerator, IInitPartGenerator, IPrintHelpMessage
{

  /**
   * Set by init or the setter. Must hold at least one entry, since getFirstRecordedMethod reads
   * index 0.
   */
  private List<RecordedMethodConfiguration> myRecordedConfigurations;

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_ANNOTATION_CLASS = "annotationClass";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_ANNOTATION_FIXTURE = "annotationFixture";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_TEST_ANNOTATION = "annotationTest";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_VARIABLES = "variables";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_BEFORE = "before";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_BEFORE_TEST_INVOCATION = "beforetest";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_AFTER_TEST_INVOCATION = "aftertest";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_AFTER = "after";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_OTHER = "other";

  /**
   * The content of the template are defined by this ID
   */
  private static final String TEMPLATE_ID_HELP_TEXT = "help";

  private ITestPathFileBasedLocator myPathLocator;

  /**
   * The template file is named after the runtime subclass, e.g. PartGeneratorPrintoutStatus reads
   * "PartGeneratorPrintoutStatus.template". Renaming a subclass means renaming its template file
   * too.
   */
  @Override
  protected String getTemplateFileName()
  {
    String clazzName = this.getClass().getSimpleName();
    return clazzName + ".template";
  }

  /**
   * Prepare the Context with the infromation that need to write a final
   * version of the templates.
   */
  @Override
  protected void prepareContext(Context context)
  {

    // get the recorded method configuration
    RecordedMethodConfiguration justone = getFirstRecordedMethod();

    // add the value from there to the context
    context.put(GeneratorDataDrivenController.TARGET_CLASSNAME, justone.getClassName());
    context.put(GeneratorDataDrivenController.TARGET_PACKAGE, justone.getClassPackage());
    context.put(GeneratorDataDrivenController.TARGET_METHODNAME, justone.getMethodName());

    // Gives the templates the whole first configuration, beyond the three names put in above.
    context.put("target", justone);

    // add also the RecordedTest to the context
    RecordedTest justoneTest = getAnRecordedTest();
    // The modifiers come from the first non-null recorded test across all configurations. That
    // test may belong to a different method than the first configuration used for the names above.
    boolean isPrivate = Modifier.isPrivate(justoneTest.getModifiers());
    context.put("target-isPrivate", isPrivate);
    boolean isStatic = Modifier.isStatic(justoneTest.getModifiers());
    context.put("target-isStatic", isStatic);
    boolean isVoid = justoneTest.isVoidMethod();
    context.put("target-isVoid", isVoid);

    String params = justone.getParameters();
    // The templates get the parameter types as a list they can iterate, not as the raw string.
    context.put("parameterTypes", new ParameterBuilder(params).getAsList());

    // add there the static values
    addConstants(TestNameSettings.class, context);

    super.prepareContext(context);
  }

  /**
   * Add from the given class all the constants to the template context.
   * 
   * @param clazz
   * @param context
   */
  private void addConstants(Class<?> clazz, Context context)
  {
    // Only fields declared on the class itself are read, not inherited ones. Private ones are
    // included here but are dropped when read.
    Field[] fields = clazz.getDeclaredFields();
    for (Field field : fields)
    {
      // Non-final statics pass this check too. Each one's current value is copied into the context
      // under its field name.
      if (Modifier.isStatic(field.getModifiers()))
      {
        Object value;
        // A field that cannot be read is left out of the context and no error is raised.
        try
        {
          // The null receiver is accepted only because the field is static.
          value = field.get(null);
          String name = field.getName();
          context.put(name, value);
        }
        catch (IllegalArgumentException iae)
        {
        }
        catch (IllegalAccessException iae)
        {
        }
      }
    }
  }

  /**
   * Take one RecordedTest, which is used for context elements that are set in all tests
   * (setting the properties of testcase and fixture).
   * 
   * @return one RecordedTest that is found in the recordeds.
   */
  protected RecordedTest getAnRecordedTest()
  {
    // Read before the scan, so the first configuration needs at least one test case even when the
    // scan finds a test elsewhere.
    RecordedTestCase anTestCase = getFirstRecordedMethod().getRecordedTestCases().get(0);

    // first look to some not null entries
    for (RecordedMethodConfiguration cfg : getRecordedConfigurations())
    {
      // Null lists and null tests are skipped. The first non-null test in configuration order
      // wins.
      if (cfg.getRecordedTestCases() != null)
      {
        for (RecordedTestCase testCase : cfg.getRecordedTestCases())
        {
          if (testCase.getRecordedTests() != null)
          {
            for (RecordedTest test : testCase.getRecordedTests())
            {
              if (test != null)
              {
                return test;
              }
            }
          }
        }
      }
    }

    // if all are null, fall back to the first test of the first method

    List<RecordedTest> tests = anTestCase.getRecordedTests();
    // Reached only when every test is null or missing. It can return null, and throws if this list
    // is null or empty.
    return tests.get(0);
  }

  /**
   * Return the first RecordedMethodConfiguration. Used to obtain the fixture and testcase configuration.
   * 
   * @return the first RecordedMethodConfiguration
   */
  protected RecordedMethodConfiguration getFirstRecordedMethod()
  {
    // Throws on an empty list, or if neither init nor the setter has supplied a list.
    return getRecordedConfigurations().get(0);
  }

  /**
   * Returns the Imports in the Testcase
   */
  public List<String> getImports()
  {
    // Callers get null here, not an empty list.
    return null;
  }

  public void init(List<RecordedMethodConfiguration> config,
      ITestPathFileBasedLocator pathLocator)
  {
    myRecordedConfigurations = config;
    myPathLocator = pathLocator;
    initTemplateStore();
  }

  /**
   * Sets the Content for the Section templateAfter
   */
  public void templateAfterContent(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_AFTER, partWriter, config);
  }

  /**
   * Replace the template with the given id.
   * 
   * @param templateID TemplateID
   * @param partWriter
   * @param config
   */
  protected void template(String templateID, IPartWriter partWriter,
      TestConfiguration config)
  {
    // The config argument plays no part; the written text depends only on the section ID.
    StringBuffer cont = getContent(templateID, "");
    partWriter.append(cont);
  }

  /**
   * Sets the Content for the Section after the test invocation
   */
  public void templateAfterTestInvocationContent(IPartWriter partWriter,
      TestConfiguration config)
  {
    template(TEMPLATE_ID_AFTER_TEST_INVOCATION, partWriter, config);
  }

  /**
   * Takes the narrower SimplePartWriter, as the interface declares.
   */
  public void templateAnnotationTest(SimplePartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_TEST_ANNOTATION, partWriter, config);
  }

  /**
   * Sets the Content for the Section templateBefore
   */
  public void templateBeforeContent(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_BEFORE, partWriter, config);
  }

  /**
   * Sets the Content for the Section before the test invocation
   */
  public void templateBeforeTestInvocationContent(IPartWriter partWriter,
      TestConfiguration config)
  {
    template(TEMPLATE_ID_BEFORE_TEST_INVOCATION, partWriter, config);
  }

  /**
   * replace some Strings in the Testcase
   */
  public void templateOtherContent(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_OTHER, partWriter, config);
  }

  /**
   * Sets the Content for the Section TemplateVariable
   */
  public void templateVariableContent(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_VARIABLES, partWriter, config);
  }

  /**
   * Sets the class annotation for the Testcase
   */
  public void templateAnnotationClass(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_ANNOTATION_CLASS, partWriter, config);
  }

  /**
   * Sets the fixture annotation for the Testcase
   */
  public void templateAnnotationFixture(IPartWriter partWriter, TestConfiguration config)
  {
    template(TEMPLATE_ID_ANNOTATION_FIXTURE, partWriter, config);
  }

  /**
   * @return recordedConfigurations
   */
  public List<RecordedMethodConfiguration> getRecordedConfigurations()
  {
    return myRecordedConfigurations;
  }

  /**
   * @param recordedConfigurations the recordedConfigurations to set
   */
  public void setRecordedConfigurations(
      List<RecordedMethodConfiguration> recordedConfigurations)
  {
    // Unlike init, this only swaps the list and does not set up the template store again.
    myRecordedConfigurations = recordedConfigurations;
  }

  /**
   * @return the pathLocator
   */
  public ITestPathFileBasedLocator getPathLocator()
  {
    return myPathLocator;
  }

  /**
   * @param pathLocator the pathLocator to set
   */
  public void setPathLocator(ITestPathFileBasedLocator pathLocator)
  {
    myPathLocator = pathLocator;
  }

  public void printHelpMessage(IWriter writer)
  {
    // The help text comes from the same template file as the code sections.
    StringBuffer cont = getContent(TEMPLATE_ID_HELP_TEXT, "");
    writer.append(cont);
    // Ends the help text with a line break so output from the next generator starts on its own
    // line.
    writer.appendNewLine();
  }

}
