/*
 * Base class for the path locators. It holds a class name and a prefix, adds trailing separators
 * to folder strings, formats numbered plugin file names and builds the default plugin folder.
 * Subclasses may override getPluginFolder, and TestPathClassBasedLocator does so.
 */
package com.rallaza.testing.shared.locator;

import com.rallaza.testing.shared.helper.TRConst;

import java.io.File;

/**
 * Provides base functionality for all used locators. 
 */
public class TestPathLocator
{
  /**
   * Prefix for the plugin folders and files.
   */
  private String myTestPrefix;
  
  /**
   * Used class name.
   */
  protected String myClassName;
  
  
  /**
   * Constructor.
   */
  public TestPathLocator(String testPrefix, String className)
  {
    myClassName = className;
    myTestPrefix = testPrefix;
  }
  
  /**
   * Constructor.
   */
  public TestPathLocator(String className)
  {
    myClassName = className;
    // The one-argument form uses an empty prefix.
    myTestPrefix = "";
  }  

  public String getClassName()
  {
    if (myClassName == null) return "";
    return myClassName;
  }

  public void setClassName(String className)
  {
    myClassName = className;
  }
  
  /**
   * Makes sure a pathstring is ended with either '\' or '/'
   */
  public static String asPathString(String testRootFolder)
  {
    // Null becomes "", and an empty string stays empty, so no separator is added and the result
    // stays a relative path.
    if (testRootFolder == null) return "";
    if (testRootFolder.length() > 0)
    {
      char chr = testRootFolder.charAt(testRootFolder.length() - 1);
      // Either slash counts as a separator on any platform. Otherwise the platform separator is
      // appended.
      if (chr != '/' && chr != '\\')
      {
        testRootFolder += File.separatorChar;
      }
    }
    return testRootFolder;
  }  
  
  /**
   * Returns the formated fileName for ITestPathLocator. 
   */
  public String getPluginFileNameOnly(String pluginName, int runningNumber, String fileName)
  {
    // The number is padded to at least three digits: 7 gives "007-file.xml", and 1234 gives
    // "1234-file.xml" without truncation.
    return String.format("%03d-%s", runningNumber, fileName);    
  }
  
  /**
   * Returns the file name unchanged.
   */
  public String getPluginFileNameOnly(String pluginName, String fileName)
  {
    return fileName;
  }  

  protected String getPluginFolder(String pluginName)
  {
    // The result is prefix + class name + data postfix + separator + plugin name, ending in a
    // separator.
    StringBuffer buffer = new StringBuffer();
    buffer.append(getTestPrefix());
    buffer.append(getClassName());
    buffer.append(TRConst.TEST_DATA_POSTIFX);
    buffer.append(File.separator);
    buffer.append(pluginName);
    String path = buffer.toString();
    return asPathString(path);
  }


  public String getTestPrefix()
  {
    if (myTestPrefix == null) return "";
    return myTestPrefix;
  }


  public void setTestPrefix(String testPrefix)
  {
    myTestPrefix = testPrefix;
  }
  
}
