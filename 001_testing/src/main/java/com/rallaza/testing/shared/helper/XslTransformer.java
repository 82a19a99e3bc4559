/*
 * Compiles the stylesheet text and runs it over the XML text in one call, returning the output as
 * a string; transformation errors come back unchecked.
 */
package com.rallaza.testing.shared.helper;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Applies an XSLT stylesheet to an XML text.
 */
public class XslTransformer
{
  public String transform(String xslt, String xml)
  {
    try
    {
      StringWriter result = new StringWriter();
      // A new factory and transformer are built on each call, so nothing is cached; a malformed
      // stylesheet fails here with a TransformerConfigurationException, which extends
      // TransformerException and is wrapped too.
      TransformerFactory.newInstance()
          .newTransformer(new StreamSource(new StringReader(xslt)))
          .transform(new StreamSource(new StringReader(xml)), new StreamResult(result));
      return result.toString();
    }
    catch (TransformerException e)
    {
      throw new RuntimeException("XSLT transformation failed", e);
    }
  }
}
