package com.rallaza.testing.shared.locator;

/**
 * Provides a class based test path locator.
 */
public interface IProvidesTestPathClassLocator
{
  /**
   * Returns the locator used to resolve test resource file names.
   */
  ITestPathClassBasedLocator getLocator();
}
