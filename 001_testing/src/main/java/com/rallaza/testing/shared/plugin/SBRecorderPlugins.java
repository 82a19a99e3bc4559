package com.rallaza.testing.shared.plugin;

import com.rallaza.testing.shared.helper.Generics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helperclass to detect the installes plugins for the SBReocrder.
 */
public final class SBRecorderPlugins {

  /**
   * The class only offers static lookups and is never instantiated.
   */
  private SBRecorderPlugins() {

  }

  /**
   * Detect all plugins implementing a given Interface.
   * @param <TYPE> is the maybe returned type, and can also be on of the interfaces of the returned object
   * @param acceptedType this type is maybe returned on this method
   * @return List of all detected plugins of the given type.
   */
  public static <TYPE extends ISBRecorderPlugin> ArrayList<TYPE> getPlugins(Class<TYPE> acceptedType) {
    // Asks for every provider of the base plugin interface and keeps those that are instances of
    // acceptedType. A plugin therefore matches each interface it implements. The list is empty
    // when nothing matches.
    ArrayList<TYPE> result = new ArrayList<TYPE>();
    Iterator<ISBRecorderPlugin> iter = Service.providers(ISBRecorderPlugin.class);
    while (iter.hasNext()) {
      ISBRecorderPlugin plugin = iter.next();
      if (acceptedType.isInstance(plugin)) {
        TYPE realPlugin = Generics.cast(plugin);
        result.add(realPlugin);
      }
    }
    return result;
  }
  
  /**
   * Detect all plugins registered as service for the given type.
   */
  public static <TYPE extends ISBRecorderPlugin> ArrayList<TYPE> detectPlugins(Class<TYPE> pluginType) {
    // Asks Service for providers of pluginType itself, not of the base interface, and keeps all of
    // them unfiltered.
    ArrayList<TYPE> result = new ArrayList<TYPE>();
    Iterator<TYPE> pluginIter = Generics.cast(Service.providers(pluginType));

    while (pluginIter.hasNext()) {
      TYPE currentPlugin = pluginIter.next();
      result.add(currentPlugin);
    }
    return result;
  }
}
