/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import com.rallaza.junit.model.DDTModelRoot;
import com.rallaza.junit.model.DDTModelTest;

import java.util.ArrayList;
import java.util.List;

/**
 * One test item of a data file, with the arguments that a run of the test method gets.
 */
public class TestData
{
  private IDataTestProvider myProvider;

  private int mySequenceNumber;

  private DDTModelRoot myRoot;

  private DDTModelTest myTestItem;

  public TestData(IDataTestProvider provider, int sequenceNumber, DDTModelRoot root,
      DDTModelTest testItem)
  {
    myProvider = provider;
    mySequenceNumber = sequenceNumber;
    myRoot = root;
    myTestItem = testItem;
  }

  /**
   * Adds the arguments of the test item to the list; by default the stored parameters as they are.
   */
  protected void buildRealParameters(List<Object> parameters)
  {
    if (getTestItem().getParameters() != null)
    {
      parameters.addAll(getTestItem().getParameters());
    }
  }

  public List<Object> getParameters()
  {
    List<Object> parameters = new ArrayList<Object>();
    buildRealParameters(parameters);
    return parameters;
  }

  public IDataTestProvider getProvider()
  {
    return myProvider;
  }

  public int getSequenceNumber()
  {
    return mySequenceNumber;
  }

  public DDTModelRoot getRoot()
  {
    return myRoot;
  }

  public DDTModelTest getTestItem()
  {
    return myTestItem;
  }
}
