package com.rallaza.testing.shared.locator;

import java.io.File;

/**
 * Locates test files in the file system and creates the needed folders.
 */
public class TestPathFileBasedLocator extends TestPathLocator implements ITestPathFileBasedLocator
{
  /**
   * Root folder for the test sources.
   */
  private String myTestRootFolder;
  
  /**
   * Root folder for the test resources.
   */
  private String myTestResourceFolder;
  
  /**
   * Used class package.
   */
  private String myClassPackage;
  
  
  /**
   * Constructor.
   */
  public TestPathFileBasedLocator(String filePrefix,
                                  String testRootFolder, String testResourcesRootFolder, 
                                  String classPackage, String className)
  {
    super(filePrefix, className);
    myTestRootFolder = testRootFolder;
    myTestResourceFolder = testResourcesRootFolder;
    myClassPackage = classPackage;
    myClassName = className;
  }
  
  

  /**
   * Returns root folder + package folder, e.g. /test/com/example/
   */
  public String getTestFolder()
  {
    return getAndMakeTestFolder();
  }  
  
  /**
   * Returns root folder + package folder + test prefix + file name.
   * Without a file name only the folder is returned.
   */
  public String getTestFile(String fileName)
  {
    // The folders are created even when only a file name is wanted. A null file name returns the
    // folder alone.
    String testFolder = getAndMakeTestFolder();
    if (fileName == null) return testFolder;
    return testFolder + getTestPrefix() + fileName;
  }  
  
  
  /**
   * Returns resource folder + package folder + test prefix + file name.
   * Without a file name only the folder is returned.
   */
  public String getTestResourceFile(String fileName)
  {
    String testResourceFolder = getAndMakeTestResourceFolder();
    if (fileName == null) return testResourceFolder;
    return testResourceFolder + getTestPrefix() + fileName;
  }  
  
  /**
   * Returns plugin resource folder + running number + file name.
   */
  public String getTestResourceFile(String pluginName, int runningNumber, String fileName)
  {
    // Resource root "res", package "com.x", prefix "T", class "Foo", plugin "db", 7 and "in.xml"
    // give "res/com/x/TFooTestData/db/007-in.xml".
    String pluginRootFolder = getAndMakePluginResourceFolder(pluginName);
    String pluginFileName = getPluginFileNameOnly(pluginName, runningNumber, fileName);
    return pluginRootFolder + pluginFileName;
  }

 /**
  * Returns plugin resource folder + file name.
  */
  public String getTestResourceFile(String pluginName, String fileName)
  {
    String pluginfolder = getAndMakePluginResourceFolder(pluginName);
    String pluginFileName = getPluginFileNameOnly(pluginName, fileName);
    return pluginfolder + pluginFileName;
  }
  
  /**
   * Builds and creates resource folder + package folder + plugin folder.
   */
  private String getAndMakePluginResourceFolder(String pluginName)
  {
    String folderPack = getAndMakeTestResourceFolder();
    String pluginFolder = getPluginFolder(pluginName);
    String folder = asPathString(folderPack + pluginFolder);
    // Creates the whole plugin folder chain so the caller can write the file directly.
    new File(folder).mkdirs();
    return folder;
  }  
  
  /**
   * Builds and creates resource folder + package folder.
   */
  private String getAndMakeTestResourceFolder()
  {
    String folder = asPathString(getTestResourceRootFolder());
    // An empty package adds nothing, so resources sit directly under the resource root.
    String folderPack = asPathString(folder + getClassPackageAsFolder());
    new File(folderPack).mkdirs();
    return folderPack;    
  }  
  

  /**
   * Builds and creates root folder + package folder.
   */
  private String getAndMakeTestFolder()
  {
    // Root "src/test" and package "com.x" give "src/test/com/x/".
    StringBuffer buf = new StringBuffer();    
    buf.append(asPathString(getTestRootFolder()));
    buf.append(getClassPackageAsFolder());
    String rootAndPackagePath = asPathString(buf.toString());
    new File(rootAndPackagePath).mkdirs();
    return rootAndPackagePath;
  }
  

  private String getClassPackageAsFolder()
  {
    return getClassPackage().replace('.', File.separatorChar);
  }

  
  public String getTestRootFolder()
  {
    // A null root becomes "", so paths are relative to the working directory.
    if (myTestRootFolder == null) return "";
    return myTestRootFolder;
  }


  public void setTestRootFolder(String testRootFolder)
  {
    myTestRootFolder = testRootFolder;
  }


  /**
   * Returns the configured value without creating anything. When no resource folder is set,
   * resources share the test root.
   */
  public String getTestResourceRootFolder()
  {
    if (myTestResourceFolder == null) return getTestRootFolder();
    return myTestResourceFolder;
  }


  public void setTestResourceFolder(String testResourceFolder)
  {
    myTestResourceFolder = testResourceFolder;
  }



  public String getClassPackage()
  {
    if (myClassPackage == null) return "";
    return myClassPackage;
  }
  


  public void setClassPackage(String classPackage)
  {
    myClassPackage = classPackage;
  }

  /*** 
   * ACHTUNG: Dieses Verzeichnis wird erstellt!
   */
  public String getTestResourceFolder()
  {
    return getAndMakeTestResourceFolder();
  }

}
