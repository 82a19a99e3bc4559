package com.rallaza.testing.shared.writer;

import com.rallaza.testing.shared.helper.Generics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class allows a collectio of all imports so that each of them isn't
 * executed twice.
 * 
 */
public class ImportCollector
{
  /**
   * HashMap to store all generated imports where the Boolean is always true.
   * Actually for the {@link Map.Entry} to easily decide which imports
   * were generated and return a list of them.
   */
  private Map<String, Boolean> myImportMap;

  {
    myImportMap = new HashMap<String, Boolean>();
  }

  /**
   * Add an import to the existing list of imports.
   * 
   * @param theImportFQN
   */
  public void addImport(String theImportFQN)
  {
    // The map key removes duplicates: adding "java.util.List" twice keeps one entry. The value
    // carries no information.
    myImportMap.put(theImportFQN, true);
  }

  /**
   * Add an import list to the existing list of imports.
   * 
   * @param theImportList
   */
  public void addImports(List<String> theImportList)
  {
    // A null list is a no-op. Null elements inside a list are still added as keys.
    if (theImportList == null)
    {
      return;
    }

    for (String oneline : theImportList)
    {
      addImport(oneline);
    }
  }

  /**
   * Return a list of all imports.
   * 
   * @return {@link List}
   */
  public List<String> getImportList()
  {
    // A new list is built on every call. Its order follows HashMap iteration, not insertion order.
    List<String> liste = new ArrayList<String>();
    for (String oneLine : Generics.interatorMapKeys(myImportMap))
    {
      liste.add(oneLine);
    }
    return liste;
  }
}
