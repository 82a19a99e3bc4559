/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import com.rallaza.junit.model.DDTModelRoot;
import com.rallaza.junit.model.DDTModelTest;

/**
 * The context of one run of a test item read from an XML data file.
 */
public class XmlDataContext implements ITestContext
{
  private IDataTestProvider myProvider;

  private DDTModelTest myTestItem;

  public XmlDataContext(IDataTestProvider provider, DDTModelRoot root, DDTModelTest testItem)
  {
    myProvider = provider;
    myTestItem = testItem;
  }

  public DDTModelTest getTestItem()
  {
    return myTestItem;
  }

  public Class<?> getTestClass()
  {
    return myProvider.getTestClass();
  }
}
