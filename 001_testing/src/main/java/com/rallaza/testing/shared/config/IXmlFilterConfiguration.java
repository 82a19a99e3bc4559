package com.rallaza.testing.shared.config;

public interface IXmlFilterConfiguration {

  /**
   * Saves the xsl-File of this filter.
   * @param dateiName Path / Filename of the file.
   */
  public void saveXSLfile(String dateiName);
  
  Class<? extends IXmlFilter> getFilterClass();
}
