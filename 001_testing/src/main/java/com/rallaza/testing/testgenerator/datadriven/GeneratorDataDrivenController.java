/*
 * Supplies the templates with the pieces of a generated data-driven JUnit class. Each include
 * method asks every part generator, in list order, for one section and returns the joined text.
 * The constructor runs init on generators implementing IInitPartGenerator before any section can
 * be requested, so building a controller is what prepares them. The class name comes from the
 * first recorded method plus the optional prefix, and printHelp lets generators report messages
 * after generation.
 */
package com.rallaza.testing.testgenerator.datadriven;

import com.rallaza.testing.instrumentation.generator.impl.IPrintHelpMessage;
import com.rallaza.testing.shared.locator.ITestPathFileBasedLocator;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.templateengine.ITemplateFileParams;
import com.rallaza.testing.shared.templateengine.TemplateFileParams;
import com.rallaza.testing.shared.writer.IWriter;
import com.rallaza.testing.shared.writer.ImportCollector;
import com.rallaza.testing.shared.writer.SimplePartWriter;
import com.rallaza.testing.testgenerator.partgenerator.IInitPartGenerator;
import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;

import java.util.List;

/**
 * Parameter Provider für das Generieren einer Java Datei, die den
 * Test-pro-Daten durchführt.
 */
public class GeneratorDataDrivenController extends TemplateFileParams
  implements ITemplateFileParams
{
  /**
   * The class's recorded methods as given by the caller. getTestClassName reads only element 0, so
   * the list must not be empty.
   */
  private List<RecordedMethodConfiguration> myRecordedMethodConfigurations;
  private ITestPathFileBasedLocator myPathLocator;
  private List<IJUnitPartGenerator> myPartGenerators;
  private String myTestPrefix;

  public static final String TARGET_CLASSNAME = "target-classname";
  public static final String TARGET_PACKAGE = "target-package";
  public static final String TARGET_METHODNAME = "target-methodname";

  /**
   * Platform line separator appended after each import line, so the generated file follows the
   * host's line endings.
   */
  private static final String NL = System.getProperties().getProperty(
      "line.separator");

  /**
   * Constructor.
   * 
   * @param config RecordedConfiguration
   */
  public GeneratorDataDrivenController(List<RecordedMethodConfiguration> config,
      ITestPathFileBasedLocator pathLocator, List<IJUnitPartGenerator> partGenerators)
  {
    myRecordedMethodConfigurations = config;
    myPathLocator = pathLocator;
    myPartGenerators = partGenerators;
    // Runs during construction, so every initialising generator has seen the method list and
    // locator before any include method runs. A null generator list throws here.
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      if (generator instanceof IInitPartGenerator)
      {
        ((IInitPartGenerator) generator).init(config, pathLocator);
      }
    }
  }

  // -------------------------------------------------------------------------
  // get a java part
  // -------------------------------------------------------------------------

  public StringBuffer includeImports()
  {
    // Gathers the imports of all generators into one collector first, then writes each entry it
    // returns: org.junit.Test, for example, becomes import org.junit.Test; followed by NL.
    ImportCollector collector = new ImportCollector();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      collector.addImports(generator.getImports());
    }

    StringBuffer buffer = new StringBuffer();
    for (String oneLine : collector.getImportList())
    {
      buffer.append("import ");
      buffer.append(oneLine);
      buffer.append(";");
      buffer.append(NL);
    }
    return buffer;
  }

  public StringBuffer includeAnnotationTest()
  {
    // Every generator appends to the same writer, so the buffer joins their output in list order,
    // and each call receives null as its second argument. The other include methods follow this
    // pattern with a different hook.
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateAnnotationTest(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeAnnotationClass()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateAnnotationClass(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeAnnotationFixture()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateAnnotationFixture(writer, null);
    }
    return writer.getBuffer();

  }

  public StringBuffer includeVariables()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateVariableContent(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeBeforeMethod()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateBeforeContent(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeBeforeTest()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateBeforeTestInvocationContent(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeAfterTest()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateAfterTestInvocationContent(writer, null);
    }
    return writer.getBuffer();
  }

  public StringBuffer includeAfterMethod()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateAfterContent(writer, null);
    }
    return writer.getBuffer();
  }

  /**
   * Collects code that fits none of the other hooks, built the same way.
   */
  public StringBuffer includeOtherCode()
  {
    SimplePartWriter writer = new SimplePartWriter();
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      generator.templateOtherContent(writer, null);
    }
    return writer.getBuffer();
  }

  /**
   * Get the list of recorded method configurations
   * @return {@link RecordedMethodConfiguration}
   */
  public List<RecordedMethodConfiguration> getRecordedMethodConfigurations()
  {
    return myRecordedMethodConfigurations;
  }

  public ITestPathFileBasedLocator getPathLocator()
  {
    return myPathLocator;
  }

  public List<IJUnitPartGenerator> getPartGenerators()
  {
    return myPartGenerators;
  }

  public String getTestClassName()
  {
    // All entries in a group share package and class name, because the grouping key is built from
    // both, so the first entry stands for them all. With prefix "Rec" and class "Order" the result
    // is "RecOrder".
    RecordedMethodConfiguration first = getRecordedMethodConfigurations().get(
        0);
    String classname = first.getClassName();

    return getTestPrefix() + classname;
  }

  public String getTestPrefix()
  {
    // A prefix that was never set, or a null base name, yields an empty prefix, so the class name
    // stands alone.
    if (myTestPrefix == null)
    {
      return "";
    }
    return myTestPrefix;
  }

  /**
   * Setzt den Prefix für den Testnamen
   * 
   * @param testPrefix
   */
  public void setTestPrefix(String testPrefix)
  {
    myTestPrefix = testPrefix;
  }

  public void printHelp(IWriter writer)
  {
    // Only generators implementing IPrintHelpMessage print, in list order, to the given writer;
    // all others are skipped.
    for (IJUnitPartGenerator generator : getPartGenerators())
    {
      if (generator instanceof IPrintHelpMessage)
      {
        ((IPrintHelpMessage) generator).printHelpMessage(writer);
      }
    }
  }

}
