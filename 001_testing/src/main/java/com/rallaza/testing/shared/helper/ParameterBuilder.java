/*
 * Turns a comma-separated list of type names into text fragments such as parameter lists, argument
 * lists and class literals. Every build method calls reset and then loops on next, which advances
 * a shared StringTokenizer and a 1-based counter. getType, getCount and getSeperation read that
 * cursor, so they only mean something after next returned true, and next before any reset throws
 * NullPointerException. Tokens are not trimmed, and empty entries between commas are skipped.
 */
package com.rallaza.testing.shared.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ParameterBuilder
{
  private String myParameters;

  private StringTokenizer myTokens;

  private String currentToken;

  /**
   * Number of tokens taken since the last reset, so 1 for the first parameter.
   */
  private int count;

  /**
   * 
   * @param parameters the parameter
   */
  public ParameterBuilder(String parameters)
  {
    myParameters = parameters;
  }

  /**
   * reset
   */
  public void reset()
  {
    myTokens = new StringTokenizer(myParameters, ",");
    count = 0;
  }

  /**
   * next
   * 
   * @return true or false
   */
  public boolean next()
  {
    boolean hasMore = myTokens.hasMoreTokens();
    if (hasMore)
    {
      currentToken = myTokens.nextToken();
      count++;
    }
    return hasMore;
  }

  /**
   * getType
   * 
   * @return type
   */
  public String getType()
  {
    return currentToken;
  }

  /**
   * getCount
   * 
   * @return Count
   */
  public String getCount()
  {
    return String.valueOf(count);
  }

  /**
   * getSeperation
   * 
   * @return Separator
   */
  public String getSeperation()
  {
    return getSeperation(", ");
  }

  /**
   * getSeperation.
   * 
   * @param delim the delimiter
   * @return Separator
   */
  public String getSeperation(String delim)
  {
    // Looks ahead in the tokenizer, so every entry but the last is followed by the delimiter.
    if (myTokens.hasMoreElements())
    {
      return delim;
    } else
    {
      return "";
    }
  }

  /**
   * buildSignatureNL.
   * 
   * @return string
   */
  public String buildSignatureNL()
  {
    reset();
    StringBuffer sb = new StringBuffer();
    while (next())
    {
      sb.append(getType());
      sb.append(" ");
      // For "int,String" this yields "int param1Param1, String param2Param2".
      sb.append(getCount("param"));
      sb.append(getCount("Param"));
      sb.append(getSeperation());
    }
    return sb.toString();
  }

  /**
   * buildSignature.
   * 
   * @return build signature
   */
  public String buildSignature()
  {
    reset();
    StringBuffer sb = new StringBuffer();
    // For "int,String" this yields "int param1, String param2".
    while (next())
    {
      sb.append(getType());
      sb.append(" ");
      sb.append(getCount("param"));
      sb.append(getSeperation());
    }
    return sb.toString();
  }

  /**
   * buildTypelessSignature.
   * 
   * @return string
   */
  public String buildTypelessSignature()
  {
    reset();
    StringBuffer sb = new StringBuffer();
    while (next())
    {
      // For two tokens this yields "param1, param2".
      sb.append(getCount("param"));
      sb.append(getSeperation());
    }
    return sb.toString();

  }

  /**
   * buildTypelessSignature.
   * 
   * @param paramPrefix the prefix
   * @return returns the signbature
   */
  public String buildTypelessSignature(String paramPrefix)
  {
    reset();
    StringBuffer sb = new StringBuffer();
    while (next())
    {
      // With prefix "p" and two tokens this yields "pParam1, pParam2".
      sb.append(paramPrefix);
      sb.append(getCount("Param"));
      sb.append(getSeperation());
    }
    return sb.toString();

  }

  /**
   * getCount.
   * 
   * @param param the parameter
   * 
   * @return string
   */
  public String getCount(String param)
  {
    // Joins the prefix with the current counter, so "param" and 2 give "param2".
    return param + count;
  }

  /**
   * hasParameter.
   * 
   * @return true if param not null or empty
   */
  public boolean hasParameters()
  {
    if (myParameters != null && myParameters.length() > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * getAsList.
   * 
   * @return returns the list
   */
  public List<String> getAsList()
  {
    // Uses its own tokenizer, so it neither needs reset nor disturbs the cursor of the build
    // methods.
    StringTokenizer tokens = new StringTokenizer(myParameters, ",");
    List<String> list = new ArrayList<String>();
    while (tokens.hasMoreTokens())
    {
      list.add(tokens.nextToken());
    }
    return list;
  }

  /**
   * buildObjectSnapshotSignature.
   * 
   * @return returns the object snapshot signature
   */
  public Object buildObjectSnapshotSignature()
  {
    reset();
    StringBuffer sb = new StringBuffer();
    while (next())
    {
      sb.append("/*");
      sb.append(getType());
      sb.append(" */");
      sb.append("ObjectSnapshot");
      sb.append(" ");
      sb.append(getCount("param"));
      sb.append(getSeperation());
    }
    return sb.toString();
  }

  /**
   * buildClassSignature.
   * 
   * @return returns the class
   */
  public String buildClassSignature()
  {
    reset();
    StringBuffer sb = new StringBuffer();
    while (next())
    {
      // For "int,String" this yields "int.class, String.class".
      sb.append(getType());
      sb.append(".class");
      sb.append(getSeperation());
    }
    return sb.toString();
  }

}
