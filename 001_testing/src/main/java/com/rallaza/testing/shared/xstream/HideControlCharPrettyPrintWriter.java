/*
 * Writes XML through PrettyPrintWriter but escapes every value first, so control characters below
 * code 32 survive as text. Each such char becomes \{code}, each backslash is doubled, and other
 * chars pass unchanged before the result goes to super.setValue. A tab in a value thus becomes
 * \{9}, which HideControlCharPrettyPrintReader decodes back.
 */
package com.rallaza.testing.shared.xstream;

import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import java.io.Writer;

public class HideControlCharPrettyPrintWriter extends PrettyPrintWriter
{
  private static final int ASCII_SPACE_CHAR = 32;

  public HideControlCharPrettyPrintWriter(Writer writer,
      XmlFriendlyReplacer replacer)
  {
    super(writer, replacer);
  }

  @Override
  public void setValue(String text)
  {
    char[] cbuf = text.toCharArray();
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < cbuf.length; i++)
    {
      char c = cbuf[i];
      // Encode control characters below SPACE, escape backslashes
      if (c < ASCII_SPACE_CHAR)
      {
        out.append(encodeChar(c));
      }
      else if (c == '\\')
      {
        // Doubling backslashes keeps a literal \{ in the data from being read back as an escape.
        out.append("\\\\");
      }
      else
      {
        out.append(c);
      }
    }
    super.setValue(out.toString());
  }

  protected StringBuffer encodeChar(char c)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\\{");
    sb.append((int) c);
    sb.append("}");
    return sb;
  }

}
