/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of an XML data file: the class under test and its test items.
 */
@XStreamAlias("testfile")
public class DDTModelRoot
{
  private String targetClassName;

  private List<DDTModelTest> tests;

  public String getTargetClassName()
  {
    return targetClassName;
  }

  public List<DDTModelTest> getTests()
  {
    if (tests == null)
    {
      tests = new ArrayList<DDTModelTest>();
    }
    return tests;
  }
}
