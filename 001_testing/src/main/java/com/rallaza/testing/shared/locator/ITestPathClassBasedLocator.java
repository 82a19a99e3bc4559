package com.rallaza.testing.shared.locator;

/**
 * Lets callers require a locator that resolves paths relative to the test class rather than the
 * file system.
 */
public interface ITestPathClassBasedLocator extends ITestPathLocator
{
  // currently empty, everything defined in parent interface
}
