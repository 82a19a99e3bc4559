package com.rallaza.testing.shared.plugin;

/**
 * Interface for a plugin of the SBRecoder. A plugin must be registered as service.
 * @see Service is part of the plugin helper class.
 */
public interface ISBRecorderPlugin {
  /**
   * Name of the Plugin. This should be a short name.
   */
  public String getName();
}
