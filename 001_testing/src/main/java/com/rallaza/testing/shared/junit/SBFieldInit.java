/*
 * Turns a primitive type name into Java source text for its default value, such as "0L" for long;
 * any other name yields "null".
 */
package com.rallaza.testing.shared.junit;

public class SBFieldInit {
  public static String init(String toWrap) {
    if (toWrap.equals("int")) return "0";
    if (toWrap.equals("double")) return "0.0";
    if (toWrap.equals("byte")) return "0";
    if (toWrap.equals("short")) return "0";
    if (toWrap.equals("long")) return "0L";
    if (toWrap.equals("float")) return "0.0f";
    if (toWrap.equals("boolean")) return "false";
    if (toWrap.equals("char")) return "0";
    return "null";
  }
}
