package com.rallaza.testing.shared.locator;

import java.io.File;

/**
 * Locates test files relative to the test class.
 */
public class TestPathClassBasedLocator extends TestPathLocator implements ITestPathClassBasedLocator
{
  /**
   * the name of the current running test.
   */
  private String myTestName;

  /**
   * Constructor.
   */
  public TestPathClassBasedLocator(String className, String testName)
  {
    // The one-argument constructor leaves the test prefix empty.
    super(className);
    myTestName = testName;
  }
  
  
  /**
   * Returns plugin folder + running number + file name, e.g.
   * MyTestData/plugin/001-file.xml
   */
  public String getTestResourceFile(String pluginName, int runningNumber, String fileName)
  {
    String pluginfolder = getPluginFolder(pluginName);    
    // A running number of 7 is formatted as "007".
    String pluginfilename = getPluginFileNameOnly(pluginName, runningNumber, fileName);
    return pluginfolder + pluginfilename;
  }
  
  /**
   * Uses the test name plus "Data" and no prefix or class name, so the path is relative to the
   * test class instead of a file system root.
   */
  @Override
  protected String getPluginFolder(String pluginName) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getTestName());
    buffer.append("Data");
    buffer.append(File.separator);
    buffer.append(pluginName);
    String path = buffer.toString();
    return asPathString(path);
  }

  
  /**
   * Returns plugin folder + file name, e.g.
   * MyTestData/plugin/file.xml
   */
  public String getTestResourceFile(String pluginName, String fileName)
  {
    String pluginfolder = getPluginFolder(pluginName);
    String pluginfilename = getPluginFileNameOnly(pluginName, fileName);
    return pluginfolder + pluginfilename;
  }

  /**
   * Returns the given file name unchanged.
   */
  public String getTestResourceFile(String fileName)
  {
    // Nothing is prefixed or created, because resources resolve relative to the test class.
    return fileName;
  }
  
  public String getTestFile(String fileName)
  {
    return fileName;
  }  


  public String getTestFolder()
  {
    // Empty, because no file system folder is involved.
    return "";
  }
  
  
  public String getTestResourceFolder()
  {
     return "";
  }


  /**
   * @return the testName
   */
  public String getTestName()
  {
    // A null test name becomes "", which gives "Data/<plugin>/".
    if (myTestName == null) return "";
    return myTestName;
  }

  /**
   * @param testName the testName to set
   */
  public void setTestName(String testName)
  {
    myTestName = testName;
  }

  

}
