/*
 * A mutable bean that implements ITemplateFileParams, with both fields null at first.
 * TemplateEngine.generateToFile accepts it only after both setters have been given non-null
 * values.
 */
package com.rallaza.testing.shared.templateengine;

public class TemplateFileParams implements ITemplateFileParams {

  private String myFileName;

  private String myFilePath;

  public String getFileName()
  {
    return this.myFileName;
  }

  public String getFilePath()
  {
    return this.myFilePath;
  }
  
  public void setFileName(String aFileName)
  {
    this.myFileName = aFileName;
  }
  
  public void setFilePath(String aFilePath)
  {
    this.myFilePath = aFilePath;
  }
}
