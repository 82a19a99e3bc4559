/*
 * Pairs a class name with a field name. Both are written as XML attributes of the element rather
 * than as child elements, and both default to null.
 */
package com.rallaza.testing.shared.config;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class ExcludeFieldConfiguration {

  @XStreamAsAttribute
  private String ClassName = null;

  @XStreamAsAttribute
  private String FieldName = null;
  
  public String getClassName()
  {
    return ClassName;
  }

  public void setClassName(String className)
  {
    ClassName = className;
  }

  public String getFieldName()
  {
    return FieldName;
  }

  public void setFieldName(String fieldName)
  {
    FieldName = fieldName;
  }
}
