/*
 * Hides unchecked generic casts behind static methods so callers need no warning suppression, and
 * wraps a map so its keys can drive a for-each loop.
 */
package com.rallaza.testing.shared.helper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Generics
{
  private Generics()
  {
  }

  @SuppressWarnings("unchecked")
  public static <TYPE> Iterator<TYPE> cast(Iterator< ? > installedProviders)
  {
    // Nothing is checked at runtime; a wrong element type fails with ClassCastException only where
    // an element is read.
    return (Iterator<TYPE>)installedProviders;
  }

  @SuppressWarnings("unchecked")
  public static <TYPE> List<TYPE> cast(List< ? > installedProviders)
  {
    return (List<TYPE>)installedProviders;
  }

  @SuppressWarnings("unchecked")
  public static <TYPE> TYPE cast(Object obj)
  {
    return (TYPE)obj;
  }

  public static <KEY, VALUE> MapKeysIterator<KEY, VALUE> interatorMapKeys(
      Map<KEY, VALUE> theMap)
  {
    return new MapKeysIterator<KEY, VALUE>(theMap);
  }

  public static class MapKeysIterator<KEY, VALUE>
    implements
    Iterable<KEY>
  {
    private Map<KEY, VALUE> myMap;

    public MapKeysIterator(Map<KEY, VALUE> theMap)
    {
      myMap = theMap;
    }

    @Override
    public Iterator<KEY> iterator()
    {
      // The iterator runs over the live key set, so Iterator.remove deletes the map entry.
      return myMap.keySet().iterator();
    }
  }

}
