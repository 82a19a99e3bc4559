package com.rallaza.testing.shared.locator;

/**
 * Provides the source and resource paths of the recorder.
 */
public interface IRecorderPathLocator
{
  /**
   * Returns the source root folder.
   * 
   * @return absolute/relative path to the sources 
   */
  public String getSourceRoot();
  
  /**
   * Returns the resource root folder.
   * 
   * @return absolute/relative path to the resources 
   */  
  public String getResourceRoot();
  
  /**
   * Returns the filename. The final filename consists of<br>
   * -the resource root<br>
   * -the class package as folder<br>
   * -the test prefix<br> 
   * -the given file postfix 
   * 
   * @param filePostfix - filename postfix
   * @return filename
   */
  public String getResourceFile(String filePostfix);
}
