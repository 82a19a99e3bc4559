package com.rallaza.testing.shared.locator;

/**
 * Provides all configuration related to file locations. The locator will
 * try to make/create the requested directory. If a filename is requested and
 * only the path needs to be made, the generator will make all but the filename.  
 */
public interface ITestPathFileBasedLocator extends ITestPathLocator
{
  
}
