package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.helper.LoggerHelper;
import com.rallaza.testing.shared.model.BasicDBModel;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.xstream.XStreamObjectSnapshotSweetener;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration class for developing tests in Java.
 */
public class TestConfiguration {

  private List<RecordedMethodConfiguration> testDataList;
  private List<IXmlFilterConfiguration> filters;

  private String myBaseName;

  /**
   * Writes this TestConfiguration to the file passed to the methode.
   * 
   * @param fileName
   *          Destination File
   */
  public void writeTofile(String fileName) {
    XStream xs = getXStream();
    String xml = xs.toXML(this);
    FileHelper.writeFile(fileName, xml);
  }

  private static XStream getXStream() {
    XStream xs = new XStream();
    xs.registerConverter(new XStreamObjectSnapshotSweetener());

    xs.omitField(BasicDBModel.class, "myID");

    xs.autodetectAnnotations(true);

    return xs;
  }

  /**
   * Reads xml data from a resource stream.
   * 
   * @param clazz
   *          The Class used to look up the resource
   * @param fileName
   *          Name of the resource, relative to the package of the class.
   * @return the loaded TestConfiguration, or null if the data is no TestConfiguration
   */
  public static TestConfiguration readFromStream(Class<?> clazz, String fileName) {
    InputStream is = clazz.getResourceAsStream(fileName);
    Object configData = FileHelper.readObjectFromStream(getXStream(), is);
    if (configData instanceof TestConfiguration) {
      return (TestConfiguration) configData;
    }

    LoggerHelper.logger.severe("Unable to load TestConfiguation from Stream. " + clazz + " FileName: " + fileName);
    return null;
  }

  /**
   * Gets the data to the individual method calls.
   * 
   * @return List of Method Test Data
   */
  public List<RecordedMethodConfiguration> getTestData() {
    return testDataList;
  }

  /**
   * Sets the data to the individual method calls.
   * 
   * @param methodList
   *          List of method test data.
   */
  public void setTestData(List<RecordedMethodConfiguration> methodList) {
    this.testDataList = methodList;
  }

  /**
   * Returns a List of IXmlFilterConfigurations
   * 
   * @return List of filter configurations.
   */
  public List<IXmlFilterConfiguration> getFilters() {
    if (filters == null)
    {
      filters = new ArrayList<IXmlFilterConfiguration>();
    }
    return filters;
  }

  /**
   * Sets the list of filters.
   * 
   * @param filters
   *          the filters to set
   */
  public void setFilters(List<IXmlFilterConfiguration> filters) {
    this.filters = filters;
  }
  
  /**
   * Adds an XMLFiler to the list.
   * 
   * @param anXmlFilterConfiguration
   *          the filter to add
   */
  public void addFilter(IXmlFilterConfiguration anXmlFilterConfiguration) {
    getFilters().add(anXmlFilterConfiguration);
  }

  public void setBaseName(String string) {
    myBaseName = string;  
  }

  /**
   * Gets the BaseName of the class, for which this configuration has been created.
   * @return Returns the baseName of the TestClass
   */
  public String getBaseName() {
   return myBaseName;
  }

}
