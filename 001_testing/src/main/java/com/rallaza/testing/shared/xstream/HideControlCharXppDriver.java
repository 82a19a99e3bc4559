/*
 * XStream driver that pairs the escaping writer with the decoding reader, so values written with
 * control characters or backslashes come back unchanged when read through the same driver. Both
 * factories hand the driver's own replacer to the stream they build.
 */
package com.rallaza.testing.shared.xstream;

import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDriver;
import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.Reader;
import java.io.Writer;

public class HideControlCharXppDriver extends XppDriver
{
  /**
   * The driver is built with a replacer, so that xmlFriendlyReplacer() has one to hand out.
   */
  public HideControlCharXppDriver()
  {
    super(new XmlFriendlyReplacer());
  }

  public HierarchicalStreamReader createReader(Reader in)
  {
    XppReader prettyPrintReader = new HideControlCharPrettyPrintReader(in,
        xmlFriendlyReplacer());
    return prettyPrintReader;
  }

  public HierarchicalStreamWriter createWriter(Writer out)
  {
    PrettyPrintWriter ppw = new HideControlCharPrettyPrintWriter(out,
        xmlFriendlyReplacer());
    return ppw;
  }
}
