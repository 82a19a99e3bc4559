/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.model;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The expected outcome of a test item: a result, or an exception when isException is set.
 */
public class DDTModelExpected
{
  @XStreamAsAttribute
  private boolean isException;

  private Object expectedResult;

  private Object expectedException;

  public boolean isException()
  {
    return isException;
  }

  public Object getExpectedResult()
  {
    return expectedResult;
  }

  public Object getExpectedException()
  {
    return expectedException;
  }
}
