package com.rallaza.testing.shared.locator;

/**
 * Provides all configuration related to file locations.
 */
public interface ITestPathLocator
{
  /**
   * Returns the file name of a plugin resource including 
   * <br>- plugin folder
   * <br>- running number (three digits with leading zeros)
   * <br>- filename
   * @param pluginId plugin/module id which belongs to the preloaded data.
   * @param fileId running number of the file
   * @return filename to the test resource
   */
  public String getTestResourceFile(String pluginId, int fileId, String postfix);

  /**
   * Returns the file name of a plugin resource including 
   * <br>- plugin folder
   * <br>- filename
   * @param pluginId plugin/module id which belongs to the preloaded data.
   * @return filename to the test resource
   */
  public String getTestResourceFile(String pluginId, String postfix);  
  
  /**
   * Returns the file name of a test resource.
   * @return filename to the test resource
   */
  public String getTestResourceFile(String postfix);

  /**
   * Returns the file name of a test file.
   * @return filename to the test file
   */
  public String getTestFile(String postfix);  

  /**
   * Returns the file name of a plugin file without its folder.
   * @param pluginName - name of the plugin
   * @return file name containing the running number and the type extension
   */
  public String getPluginFileNameOnly(String pluginName, int runningNumber, String typeExtension);

  /**
   * Like the numbered variant but without a running number. TestPathLocator returns typeExtension
   * unchanged and ignores pluginName.
   */
  public String getPluginFileNameOnly(String pluginName, String typeExtension);  
  
  /**
   * @return the test folder
   */
  public String getTestFolder()
;
  
  /**
   * @return the test resource folder
   */
  public String getTestResourceFolder();
}
