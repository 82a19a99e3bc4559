/*
 * Builds the source text of an abstract AspectJ recording aspect from the first method
 * configuration in a RecorderParams. The generated text is the fixed TEXT_ fragments with the
 * package name and base name spliced in. The output of Record_AspectIncludeGenerator is appended
 * at the end. The target file name and directory are also stored back on the params for the
 * caller.
 */
package com.rallaza.testing.templates;

import com.rallaza.testing.instrumentation.generator.RecorderParams;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;

/**
 * Template for the abstract AspectJ recording aspect of a class.<br />
 * Invocations within the control flow of methods of classes whose names end
 * in 'Test' are excluded.
 */
public class Record_AspectGenerator
  implements IGenerator
{
  protected static String nl;
  /**
   * The static nl is shared, so the method is synchronized. It sets nl only long enough for the
   * new instance's NL initializer to read it, then resets it to null so a later plain constructor
   * call uses the system line separator.
   */
  public static synchronized Record_AspectGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    Record_AspectGenerator result = new Record_AspectGenerator();
    nl = null;
    return result;
  }
  
  /**
   * Evaluated during construction, before the constructor body, which is why create passes the
   * separator through the static field rather than an argument.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";";
  protected final String TEXT_3 = NL + NL + "import java.util.Properties;" + NL + NL + "import com.rallaza.testing.shared.aspects.AbstractBaseAspect;" + NL + "import com.rallaza.testing.shared.model.RecordedMethodConfiguration;" + NL + "import com.rallaza.testing.shared.tracer.RecordTracer;" + NL + "import com.rallaza.testing.shared.tracer.ITracer;" + NL + "import com.rallaza.testing.shared.tracer.TracerFactory;" + NL + "import com.rallaza.testing.shared.tracer.NullTracer;" + NL + "import com.rallaza.testing.shared.dao.DaoFactory;" + NL + "import com.rallaza.testing.shared.dao.IDaoFactory;" + NL + "import com.rallaza.testing.shared.config.RecorderConfiguration;" + NL + "import com.rallaza.testing.shared.config.MethodConfiguration;" + NL + "" + NL + "" + NL + "/**" + NL + "*  This code was generated via a template. Do not change it manually!" + NL + "*/" + NL + "public abstract aspect ";
  /**
   * This fragment ends inside an open string literal. TEXT_5 closes it, so the generated resource
   * name is baseName followed by ".record.xml".
   */
  protected final String TEXT_4 = "Aspect extends AbstractBaseAspect {" + NL + "" + NL + "\tprotected pointcut pc_Exclude() : !cflow( execution(* *Test.*(..)) );" + NL + "" + NL + "\tprivate static RecorderConfiguration theConfig=null;" + NL + "" + NL + "\tprotected RecorderConfiguration getConfiguration()" + NL + "\t{" + NL + "\t\tif(theConfig==null) {" + NL + "\t\t\ttheConfig=RecorderConfiguration" + NL + "\t\t\t\t\t\t.loadFromStream(" + NL + "\t\t\t\t\t\t\t\tgetClass().getResourceAsStream(\"";
  protected final String TEXT_5 = ".record.xml\")" + NL + "\t\t\t\t\t\t\t);" + NL + "\t\t}" + NL + "\t\treturn theConfig;" + NL + "\t}" + NL + "" + NL + "\tprotected IDaoFactory getStaticDaoFactory()" + NL + "\t{" + NL + "\t\treturn DaoFactory.create(getConfiguration());" + NL + "\t}" + NL + "}" + NL;
  protected final String TEXT_6 = NL;
  protected final String TEXT_7 = NL;

  public String generate(ITemplateParams argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    if(!(argument instanceof RecorderParams))
    {
      throw new IllegalArgumentException(
        "Expected RecorderParams as argument to Template" 
               + this.getClass().getName());
    }
    RecorderParams param = (RecorderParams)argument;
    RecorderConfiguration rcfg = param.getConfig();
    // A null or empty list is rejected, because the generated names depend on a method
    // configuration.
    if(rcfg.getMethodConfiguration()==null || rcfg.getMethodConfiguration().isEmpty()) {
      throw new IllegalArgumentException(
        "Expected at least one MethodConfiguration in Template:" 
              + this.getClass().getName());
    }
    // Only the first entry is used; any further method configurations do not affect this
    // template's output.
    MethodConfiguration mcfg = rcfg.getMethodConfiguration().get(0);
    String packagePath = mcfg.getPackageName();
    // Example: base name "Rec" and class "Foo" give "RecFoo", so the file is "RecFooAspect.aj" and
    // the config resource is "RecFoo.record.xml".
    String baseName = rcfg.getBaseName() + mcfg.getClassName();
    param.setFileName(baseName+"Aspect.aj");
    // Example: source root "src" and package "a.b" give the path "src/a/b/".
    StringBuffer sb = new StringBuffer().append(param.getSourceRoot()).append("/").append(packagePath.replace(".", "/")).append("/");
    param.setFilePath(sb.toString());
    
    // With an empty package name, no package statement is written and the aspect lands in the
    // default package.
    if(packagePath !=null && packagePath.length()>0) {
      stringBuffer.append(TEXT_1);
      stringBuffer.append(packagePath);
      stringBuffer.append(TEXT_2);
    }
    stringBuffer.append(TEXT_3);
    stringBuffer.append(baseName);
    stringBuffer.append(TEXT_4);
    stringBuffer.append(baseName);
    stringBuffer.append(TEXT_5);
    stringBuffer.append(TEXT_6);
    // Runs after the file name and path are set on the same param object, so the nested generator
    // sees those values.
    stringBuffer.append(new Record_AspectIncludeGenerator().generate(param));
    stringBuffer.append(TEXT_7);
    return stringBuffer.toString();
  }
}
