package com.rallaza.testing.shared.plugin;

import com.thoughtworks.xstream.XStream;

/**
 * A plugin extending the xstream by new Setteings!
 */
public interface IXStreamSweetner extends ISBRecorderPlugin {
  /**
   * Register yout counverter on the given xstream instance.
   */
  public void registerOnXStream(XStream xstream);
}
