package com.rallaza.testing.templates;

import com.rallaza.testing.instrumentation.generator.RecorderParams;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.config.RecorderConfiguration;
import com.rallaza.testing.shared.templateengine.IGenerator;
import com.rallaza.testing.shared.templateengine.ITemplateParams;

import java.util.List;

/**
 * Template for the concrete recording aspects that follow the abstract aspect of
 * Record_AspectGenerator in the same file: one per method configuration, written in annotation
 * style so that its pointcuts implement those of AbstractBasePointcuts. Each traces the execution
 * of its method, the method and constructor calls made in its code, and creates its tracer from
 * its own method configuration.
 */
public class Record_AspectIncludeGenerator
  implements IGenerator
{
  public final String NL = System.getProperties().getProperty("line.separator");
  protected final String TEXT_1 = NL + "/**" + NL + "*  Records " ;
  protected final String TEXT_2 = NL + "*/" + NL + "@org.aspectj.lang.annotation.Aspect" + NL + "class ";
  protected final String TEXT_3 = " extends ";
  protected final String TEXT_4 = "Aspect {" + NL + NL + "\t@org.aspectj.lang.annotation.Pointcut(\"execution(";
  protected final String TEXT_5 = ") && pc_Exclude()\")" + NL + "\tprotected void pc_CallToTrace() {}" + NL + NL + "\t@org.aspectj.lang.annotation.Pointcut(\"call(* *(..)) && withincode(";
  protected final String TEXT_6 = ") && pc_Exclude()\")" + NL + "\tprotected void pc_allMethodCalls() {}" + NL + NL + "\t@org.aspectj.lang.annotation.Pointcut(\"call(*.new(..)) && withincode(";
  protected final String TEXT_7 = ") && pc_Exclude()\")" + NL + "\tprotected void pc_allNewCalls() {}" + NL + NL + "\tprotected ITracer createAspectTracer()" + NL + "\t{" + NL + "\t\tMethodConfiguration mcfg = getConfiguration().getMethodConfiguration().get(";
  protected final String TEXT_8 = ");" + NL + "\t\treturn TracerFactory.createTracer(mcfg, getStaticDaoFactory());" + NL + "\t}" + NL + "}" + NL;

  public String generate(ITemplateParams argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    RecorderParams param = (RecorderParams)argument;
    RecorderConfiguration rcfg = param.getConfig();
    List<MethodConfiguration> methods = rcfg.getMethodConfiguration();
    // The abstract aspect is named after the first method's class, like in Record_AspectGenerator.
    String baseName = rcfg.getBaseName() + methods.get(0).getClassName();
    for (int i = 0; i < methods.size(); i++)
    {
      MethodConfiguration mcfg = methods.get(i);
      // E.g. "int com.x.Calc.add(int, int)"; an empty package leaves the class name alone.
      String pkg = mcfg.getPackageName();
      String signature = mcfg.getReturnType() + " "
          + (pkg != null && pkg.length() > 0 ? pkg + "." : "") + mcfg.getClassName() + "."
          + mcfg.getMethodName() + "(" + mcfg.getParameters() + ")";
      stringBuffer.append(TEXT_1);
      stringBuffer.append(signature);
      stringBuffer.append(TEXT_2);
      // The index keeps the names of overloaded methods apart.
      stringBuffer.append(baseName + mcfg.getMethodName() + "Aspect" + i);
      stringBuffer.append(TEXT_3);
      stringBuffer.append(baseName);
      stringBuffer.append(TEXT_4);
      stringBuffer.append(signature);
      stringBuffer.append(TEXT_5);
      stringBuffer.append(signature);
      stringBuffer.append(TEXT_6);
      stringBuffer.append(signature);
      stringBuffer.append(TEXT_7);
      stringBuffer.append(i);
      stringBuffer.append(TEXT_8);
    }
    return stringBuffer.toString();
  }
}
