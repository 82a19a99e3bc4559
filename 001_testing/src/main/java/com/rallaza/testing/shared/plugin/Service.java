package com.rallaza.testing.shared.plugin;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the providers registered for a type in META-INF/services on the class path.
 */
public final class Service
{
  private Service()
  {
  }

  public static <TYPE> Iterator<TYPE> providers(Class<TYPE> type)
  {
    return ServiceLoader.load(type).iterator();
  }
}
