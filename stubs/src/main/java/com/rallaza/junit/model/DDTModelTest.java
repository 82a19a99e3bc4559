/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * One test item: its id and name, the call's parameters and what the call is expected to give.
 */
@XStreamAlias("test")
public class DDTModelTest
{
  @XStreamAsAttribute
  private Integer id;

  @XStreamAsAttribute
  private String name;

  private List<Object> parameters;

  private DDTModelExpected expected;

  public Integer getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public List<Object> getParameters()
  {
    return parameters;
  }

  /**
   * Null when the data file holds no expected element, as for a void call.
   */
  public DDTModelExpected getExpected()
  {
    return expected;
  }
}
