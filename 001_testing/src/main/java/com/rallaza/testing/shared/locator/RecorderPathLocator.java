/*
 * Builds recorder output paths from a source root, a resource root, a package and a file prefix.
 * Its getters create the named directories as a side effect.
 */
package com.rallaza.testing.shared.locator;

import java.io.File;

public class RecorderPathLocator implements IRecorderPathLocator
{

  /**
   * The source code root folder.
   */
  private String mySourceRoot;
  
  /**
   * The resource root folder.
   */
  private String myResourceRoot;
  
  /**
   * The class package name.
   */
  private String myPackage;
  
  /**
   * Prefix for the resource file names.
   */
  private String myTestPrefix;
  
  
  public RecorderPathLocator(String filePrefix,
                             String targetSrcRootFolder, String targetResourceRootFolder, 
                             String packageName)
  {
    myTestPrefix = filePrefix;
    mySourceRoot = targetSrcRootFolder;
    myResourceRoot = targetResourceRootFolder;
    myPackage = packageName;
  }
  
  
  public String getSourceRoot()
  {
    // Creates the folder on every call. A null root throws NullPointerException in the File
    // constructor.
    new File(mySourceRoot).mkdirs();
    return mySourceRoot;
  }

  public void setSourceRoot(String sourceRoot)
  {
    mySourceRoot = sourceRoot;
  }

  public String getResourceRoot()
  {
    new File(myResourceRoot).mkdirs();
    return myResourceRoot;
  }

  public void setResourceRoot(String resourceRoot)
  {
    myResourceRoot = resourceRoot;
  }

  public String getResourceFile(String filePostfix)
  {
    // With root "res", package "com.x", prefix "T" and postfix ".xml", the result is
    // "res/com/x/T.xml" on a system that uses '/'.
    String root = TestPathLocator.asPathString(getResourceRoot());
    String packagePath = TestPathLocator.asPathString(getClassPackageAsFolder());
    // Only the folders are created, never the file itself.
    new File(root + packagePath).mkdirs();
    return root + packagePath + getTestPrefix() + filePostfix;
  }

  public String getPackage()
  {
    return myPackage;
  }

  public void setPackage(String packageName)
  {
    myPackage = packageName;
  }
  
  private String getClassPackageAsFolder()
  {
    // A null package throws NullPointerException here.
    return getPackage().replace('.', File.separatorChar);
  }


  public String getTestPrefix()
  {
    // A null prefix counts as empty, so file names start directly with the postfix.
    if (myTestPrefix == null) return "";
    return myTestPrefix;
  }


  public void setTestPrefix(String testPrefix)
  {
    myTestPrefix = testPrefix;
  }
  
}
