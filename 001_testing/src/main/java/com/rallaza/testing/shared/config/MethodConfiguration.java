/*
 * Describes one method to record: package, simple class name, method name, return type and a
 * comma-separated list of parameter types. It also holds flags choosing what gets recorded, a
 * tracer configuration and the fields to exclude. The descriptor can be filled in by hand or by
 * reflection, where setupByClass and buildFor take the first method matching a name and derive the
 * strings from it. The getters for return type, parameters, tracer and exclude list replace null
 * with a default, so callers reading an incompletely loaded object still get a usable value.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.helper.ReflectionHelper;
import com.rallaza.testing.shared.tracer.ITracer;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class MethodConfiguration 
{

  private String PackageName = "";
  private String ClassName = "Klasse";
  private String MethodName = "Methode";
  private String ReturnType = "void";
  private String Parameters = "";
    
  /**
   * Recording flags: by default only return values and parameter values are recorded, while
   * pre-state, post-state, the static part and the trace are off.
   */
  private boolean enableRecordPreState = false;
  private boolean enableRecordPostState = false;
  private boolean enableRecordStaticPart = false;
  
  private boolean enableRecordReturnValue = true;
  private boolean enableRecordParameterValues = true;
  private boolean enableRecordTrace = false;
  
  private TracerConfiguration Tracer = null;
  
  /**
   * Implicit collection: each entry appears as a sibling ExcludeField element rather than inside a
   * wrapping list element.
   */
  @XStreamImplicit(itemFieldName="ExcludeField")
  private List<ExcludeFieldConfiguration> ExcludeFields = null;
    
  public MethodConfiguration() {}
  
  public MethodConfiguration(String classPackage, String className, String returnType, String methodName, String parameterTypes)
  {
    setPackageName(classPackage);
    setClassName(className);
    setReturnType(returnType);
    setMethodName(methodName);
    setParameters(parameterTypes);
  }
  
  /**
   * Reflection-based setup; if no method with that name is found, an error is printed and every
   * field keeps its initializer default.
   */
  public MethodConfiguration(Class<?> clazzWithMethod, String methodName)
  {
    setupByClass(clazzWithMethod, methodName);
  }
  
  public String getPackageName()
  {
    return PackageName;
  }

  public void setPackageName(String classPackage)
  {
    PackageName = classPackage;
  }

  public String getClassName()
  {
    return ClassName;
  }

  public void setClassName(String className)
  {
    ClassName = className;
  }

  public String getMethodName()
  {
    return MethodName;
  }

  public void setMethodName(String methodName)
  {
    MethodName = methodName;
  }
  
  public String getReturnType()
  {
    // A null or empty return type is reported as "*" rather than as an empty value.
    if(ReturnType == null)
      return "*";
    if(ReturnType.equals("")) 
      return "*";
    return ReturnType;
  }

  public void setReturnType(String returnType)
  {
    ReturnType = returnType;
  }

  public String getParameters()
  {
    if(Parameters == null)
      return "";
    return Parameters;
  }

  public void setParameters(String parameterTypes)
  {
    Parameters = parameterTypes;
  }
  
  public TracerConfiguration getTracer()
  {
    // Created lazily and kept, so changes made to the returned object persist in this
    // configuration.
    if(Tracer == null)
      Tracer = new TracerConfiguration();
    
    return Tracer;
  }

  public void setTracer(Class<? extends ITracer> tracerClazz)
  {
    setTracer(new TracerConfiguration(tracerClazz));
  }
  
  public void setTracer(TracerConfiguration aTracer)
  {
    this.Tracer = aTracer;
  }

  public List<ExcludeFieldConfiguration> getExcludeFields()
  {
    if(ExcludeFields == null)
    {
      ExcludeFields = new LinkedList<ExcludeFieldConfiguration>();
    }
    return ExcludeFields;
  }

  public void setExcludeFields(List<ExcludeFieldConfiguration> excludedFields)
  {
    this.ExcludeFields = excludedFields;
  }
  
  public void addExcludeFields(ExcludeFieldConfiguration excludedField)
  {
    // Goes through the getter so that the list exists even when none was set or read.
    getExcludeFields().add(excludedField);
  }
  
  public boolean isEnableRecordPreState()
  {
    return enableRecordPreState;
  }

  public void setEnableRecordPreState(boolean enableRecordPreState)
  {
    this.enableRecordPreState = enableRecordPreState;
  }

  public boolean isEnableRecordPostState()
  {
    return enableRecordPostState;
  }

  public void setEnableRecordPostState(boolean enableRecordPostState)
  {
    this.enableRecordPostState = enableRecordPostState;
  }

  public boolean isEnableRecordReturnValue()
  {
    return enableRecordReturnValue;
  }

  public void setEnableRecordReturnValue(boolean enableRecordReturnValue)
  {
    this.enableRecordReturnValue = enableRecordReturnValue;
  }

  public boolean isEnableRecordParameterValues()
  {
    return enableRecordParameterValues;
  }

  public void setEnableRecordParameterValues(boolean enableRecordParameterValues)
  {
    this.enableRecordParameterValues = enableRecordParameterValues;
  }

  public boolean isEnableRecordTrace()
  {
    return enableRecordTrace;
  }

  public void setEnableRecordTrace(boolean enableRecordTrace)
  {
    this.enableRecordTrace = enableRecordTrace;
  }

  public boolean isEnableRecordStaticPart()
  {
    return enableRecordStaticPart;
  }

  public void setEnableRecordStaticPart(boolean enableRecordStaticPart)
  {
    this.enableRecordStaticPart = enableRecordStaticPart;
  }

  protected void setupByClass(Class<?> clazzWithMethod, String methodName)
  {
    Method m = ReflectionHelper.getFirstMatchingMethod(clazzWithMethod, methodName);
    if(m != null)
    {
      setupByClass(clazzWithMethod, methodName, m);
    } else
    {
      System.err.println("Unable to find Method");
    }
  }

  /**
   * Erzeugt an Hand der Klasse und des Methodennamens ein passendes MC.
   * 
   * @param clazz Klasse, in der nach der Methode gesucht werden soll. 
   * @param methodName Name der gesuchten Methode
   * @return MethodConfiguration wenn gefunden
   * @throws IllegalArgumentException wenn nicht gefunden
   */
  public static MethodConfiguration buildFor(Class<?> clazz, String methodName)
  {
    // Unlike the protected setupByClass overload, a missing method raises IllegalArgumentException
    // instead of leaving the fields at their defaults; a method that is found is echoed to stdout.
    Method method = ReflectionHelper.getFirstMatchingMethod(clazz, methodName);
    if(method != null)
    {
      System.out.print("buildFor : ");
      System.out.println(method);
      MethodConfiguration mcfg = new MethodConfiguration();
      mcfg.setupByClass(clazz, methodName, method);
      return mcfg;        
    } else 
    {
      throw new IllegalArgumentException("Unable to find Method!"+methodName+" in class "+clazz);
    }
  }
  
  protected void setupByClass(Class<?> clazz, String methodName, Method method)
  {
    setMethodName(methodName);
    // Only the simple name is stored here; the package goes into its own field.
    setClassName(clazz.getSimpleName());
    setPackageName(clazz.getPackage().getName());
    
    // getCanonicalName gives e.g. "void", "int[]" or "java.lang.String"; it is null for anonymous
    // or local classes, which getReturnType then reports as "*".
    Class<?> returnType = method.getReturnType();
    setReturnType(returnType.getCanonicalName());
    
    // Generic types keep their type arguments: for foo(int, List<String>) the loop builds "int,
    // java.util.List<java.lang.String>". Plain classes are written with getCanonicalName and other
    // Type kinds with toString, with ", " between entries but not after the last; a method without
    // parameters gives "".
    Type[] types = method.getGenericParameterTypes();
    
    StringBuffer params = new StringBuffer();
    
    for(int i=0;i<types.length;i++)
    {
      Type tt = types[i];
      if(tt instanceof Class)
        params.append(((Class<?>)tt).getCanonicalName());
      else
        params.append(tt);
      
      if(i<types.length-1)
        params.append(", ");
    }
 
    setParameters(params.toString());        
  }
}
