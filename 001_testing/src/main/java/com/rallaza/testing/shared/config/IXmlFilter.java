package com.rallaza.testing.shared.config;

/** 
 * Interface for a Filter, accessing the xml during read or write of a test result.
 */
public interface IXmlFilter {
  
}
