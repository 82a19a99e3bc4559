/*
 * Reads XML through XppReader and undoes the escaping that HideControlCharPrettyPrintWriter
 * applies. getValue scans the value for backslashes. It turns a doubled backslash into one and
 * turns a \{n} escape of one or two digits into the character with code n, copying the text
 * between escapes unchanged. For example, the stored value a\{10}b\\c reads back as a, a newline,
 * b, one backslash, c.
 */
package com.rallaza.testing.shared.xstream;

import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.Reader;

public class HideControlCharPrettyPrintReader extends XppReader
{

  public HideControlCharPrettyPrintReader(Reader reader,
      XmlFriendlyReplacer replacer)
  {
    super(reader, replacer);
  }

  @Override
  public String getValue()
  {
    StringBuffer sb = new StringBuffer();
    String value = super.getValue();

    int end = -1;
    int last = 0;
    int start = value.indexOf("\\");

    if (start == -1)
    {
      return value;
    }

    while (start != -1)
    {
      char c = value.charAt(start + 1);
      if (c == '\\' )
      {
        sb.append(value.substring(last, start + 1));
        last = start + 2;
      }
      else if (c=='{')
      {
        end = value.indexOf("}", start);
        sb.append(value.substring(last, start));
        if (end <= start + 4 ) // An encoded char has at most two digits
        {
          sb.append(decodeChar(value.substring(start, end + 1)));
          last = end + 1;
        }
      } 
      start = value.indexOf("\\", last);
    }
    sb.append(value.substring(last));
    return sb.toString();
  }

  protected String decodeChar(String text)
  {
    StringBuffer sb = new StringBuffer();
    // text is the whole escape, such as \{9}; the substring drops the leading backslash and brace
    // and the closing brace, leaving 9 for parseInt.
    String value = text.substring(2, text.length() - 1);
    int v = Integer.parseInt(value);
    sb.append((char) v);
    return sb.toString();
  }

}
