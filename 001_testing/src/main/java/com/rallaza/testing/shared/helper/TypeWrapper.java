package com.rallaza.testing.shared.helper;

public class TypeWrapper
{

  /**
   * Wraps the type in primitive types
   * 
   * @param toWrap the type string
   * 
   * @return the wrapper type for a primitive type, otherwise the given
   *         type; an empty string for null
   */
  public static String wrap(String toWrap)
  {
    // Only wrap accepts null; isPrimitiveType calls equals on the input and throws
    // NullPointerException for it.
    if (toWrap == null)
      return "";
    return getTypePrimitive(toWrap);
  }

  /**
   * Checks the type for primitive
   * 
   * @param type the type string
   * 
   * @return true or false
   */
  public static boolean isPrimitiveType(String type)
  {
    // Relies on getTypePrimitive returning its input unchanged for anything that is not one of the
    // eight names.
    String wrap = getTypePrimitive(type);
    if (wrap.equals(type))
    {
      return false;
    }
    return true;
  }

  /**
   * Matching is exact and case-sensitive. "int" gives "java.lang.Integer", while "Integer",
   * "int[]" and "void" are returned unchanged.
   */
  private static String getTypePrimitive(String toWrap)
  {
    if (toWrap.equals("int"))
    {
      return "java.lang.Integer";
    }

    if (toWrap.equals("double"))
    {
      return "java.lang.Double";
    }

    if (toWrap.equals("byte"))
    {
      return "java.lang.Byte";
    }

    if (toWrap.equals("short"))
    {
      return "java.lang.Short";
    }

    if (toWrap.equals("long"))
    {
      return "java.lang.Long";
    }

    if (toWrap.equals("float"))
    {
      return "java.lang.Float";
    }

    if (toWrap.equals("boolean"))
    {
      return "java.lang.Boolean";
    }

    if (toWrap.equals("char"))
    {
      return "java.lang.Character";
    }

    return toWrap;
  }
}
