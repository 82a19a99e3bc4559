/*
 * Stand-in for the class of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit;

import com.rallaza.junit.model.DDTModelExpected;
import com.rallaza.junit.model.DDTModelRoot;
import com.rallaza.junit.model.DDTModelTest;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the test items of an XML data file (root element testfile) with XStream. Subclasses add
 * aliases and converters and make their own contexts and test data.
 */
public class XmlDataProvider implements IDataTestProvider
{
  private Class<?> myTestClass;

  public List<TestData> loadTestData(Class<?> testClass, String file)
  {
    myTestClass = testClass;
    InputStream stream = testClass.getResourceAsStream(file);
    if (stream == null)
    {
      throw new IllegalArgumentException("Data file not found beside " + testClass.getName()
          + ": " + file);
    }
    XStream xs = new XStream();
    setupXStreamFields(xs);
    setupXStreamConverters(xs);
    DDTModelRoot root = (DDTModelRoot) xs.fromXML(stream);
    List<TestData> result = new ArrayList<TestData>();
    for (DDTModelTest item : root.getTests())
    {
      result.add(createTestData(result.size(), root, item));
    }
    return result;
  }

  public ITestContext contextFor(TestData testData)
  {
    return createContext(testData.getSequenceNumber(), testData.getRoot(), testData.getTestItem());
  }

  protected void setupXStreamFields(XStream xs)
  {
    xs.processAnnotations(new Class[] { DDTModelRoot.class, DDTModelTest.class,
        DDTModelExpected.class });
  }

  protected void setupXStreamConverters(XStream xs)
  {
  }

  protected ITestContext createContext(int seqNr, DDTModelRoot model, DDTModelTest testItem)
  {
    return new XmlDataContext(this, model, testItem);
  }

  protected TestData createTestData(int sequenceNumber, DDTModelRoot testfile,
      DDTModelTest testItem)
  {
    return new TestData(this, sequenceNumber, testfile, testItem);
  }

  public Class<?> getTestClass()
  {
    return myTestClass;
  }
}
