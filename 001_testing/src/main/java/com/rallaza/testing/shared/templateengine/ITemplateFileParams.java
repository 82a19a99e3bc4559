/*
 * Template parameters that also carry the target file name and directory path used when output is
 * written to a file.
 */
package com.rallaza.testing.shared.templateengine;

public interface ITemplateFileParams extends ITemplateParams{

  String getFileName();
  void setFileName(String aFileName);
  
  String getFilePath();
  void setFilePath(String aFilePath);
}
