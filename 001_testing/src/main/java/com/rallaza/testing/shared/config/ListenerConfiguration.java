/*
 * Names one tracer listener by class name, with optional Properties. Each getListenerClass call
 * resolves that name back to a Class through Class.forName.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.helper.Generics;
import com.rallaza.testing.shared.tracer.ITracerListener;

import java.util.Properties;

public class ListenerConfiguration implements IListenerConfiguration 
{
        
  private String className = null;
  private Properties Properties = null;
  
  public ListenerConfiguration() 
  {
  }

  public ListenerConfiguration(Class<? extends ITracerListener> clazz) 
  {
    setListenerClass(clazz);
  }

  public void setListenerClass(Class<? extends ITracerListener> clazzOfListener) 
  {
    // getName yields the binary name (e.g. Outer$Inner) that Class.forName accepts; passing null
    // clears the stored name.
    if(clazzOfListener != null)
      setListenerClass(clazzOfListener.getName());
    else
      className = null;
  }
  
  private void setListenerClass(String recorderClass) 
  {
    className = recorderClass;
  }
  
  public Class<ITracerListener> getListenerClass()
  {
    if (getClassName() == null)
    {
      return null;
    }
    try
    {
      Class<?> clazz = Class.forName(getClassName());
      return Generics.cast(clazz);
    }
    catch (ClassNotFoundException e)
    {
      // A name that cannot be loaded is printed to stderr and yields null, the same result as a
      // name that was never set.
      System.err.println(e);
    }
    return null;
  }
  
  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }
  
  public Properties getProperties() 
  {
    // Created on first access, so properties can be added straight to the returned object.
    if (Properties == null)
    {
      Properties = new Properties();
    }
    return Properties;
  }

  public void setProperties(Properties someProperties) 
  {
    Properties = someProperties;
  }  
}
