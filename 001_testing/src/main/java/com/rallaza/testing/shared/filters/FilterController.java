package com.rallaza.testing.shared.filters;

import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.helper.Generics;
import com.rallaza.testing.shared.helper.XslTransformer;
import com.rallaza.testing.shared.helper.XsltBuilder;
import com.rallaza.testing.shared.locator.ITestPathClassBasedLocator;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies the configured XSLT filters to XML.
 * 
 */
public class FilterController
{
  /**
   * Stylesheet texts in the order they are listed in filter.xml; created on first use.
   */
  private List<String> myXsltList;

  /**
   * Creates the controller and loads the filter configuration.
   * 
   * @param clazz clazz
   * @param locator locator
   */
  public FilterController(Class<?> clazz, ITestPathClassBasedLocator locator)
  {
    loadConfigFile(clazz, locator);
  }

  /**
   * A missing filter.xml leaves the controller with no filters. Content that does not deserialize
   * to a List is ignored. Each entry must be a String: the loop's implicit cast throws
   * ClassCastException otherwise.
   */
  private void loadConfigFile(Class<?> clazz, ITestPathClassBasedLocator locator)
  {
    String filename = locator.getTestResourceFile("filter", "filter.xml");
    InputStream stream = clazz.getResourceAsStream(filename);
    if (stream != null)
    {
      XStream xs = new XStream();
      Object obj = FileHelper.readObjectFromStream(xs, stream);
      if (obj instanceof List<?>)
      {
        List<String> files = Generics.cast(obj);
        for (String file : files)
        {
          loadConfigXslt(clazz, locator, file);
        }
      }
    }
  }

  private void loadConfigXslt(Class<?> clazz, ITestPathClassBasedLocator locator,
      String file)
  {
    String content;
    String filename = locator.getTestResourceFile("filter", file);
    // Class.getResourceAsStream takes '/'-separated names, so Windows separators from the locator
    // are converted first.
    filename = filename.replace('\\', '/');
    // If the listed XSLT is not on the classpath, the stream is null and reading it throws
    // NullPointerException.
    content = FileHelper.readStream(clazz.getResourceAsStream(filename));
    getXSLTList().add(content);
  }

  private List<String> getXSLTList()
  {
    if (myXsltList == null)
    {
      myXsltList = new ArrayList<String>();
    }
    return myXsltList;
  }

  /**
   * To xml.
   * 
   * @param value value
   * 
   * @return String
   */
  @SuppressWarnings("all")
  public String toXml(Object value)
  {
    XStream xs = getXStream();
    return xs.toXML(value);
  }

  private XStream getXStream()
  {
    return new XStream();
  }

  /**
   * @param xml the xml
   * @param xslt The xslt
   * @return filtered xml
   */
  public String filterXml(String xml, String xslt)
  {
    return new XslTransformer().transform(xslt, xml);
  }

  /**
   * Builds the xslt with exclusions.
   * 
   * @param excludeNodes an array of 'match' names
   * @return String
   */
  public static String buildXslt(String... excludeNodes)
  {
    XsltBuilder xb = new XsltBuilder();
    xb.beginTemplateMatch("node()|@*").beginCopy().applyTemplate("node()|@*").endCopy()
        .endTemplateMatch();
    for (String node : excludeNodes)
    {
      xb.beginTemplateMatch(node).endTemplateMatch();
    }
    return xb.getXSLT();
  }

  /**
   * 
   * @param inputXml inputXML
   * 
   * @return String
   */
  public String filterXml(String inputXml)
  {
    String xml = inputXml;
    // Filters run in load order, each taking the previous output. With no filters the input is
    // returned unchanged.
    for (String filterXslt : getXSLTList())
    {
      xml = filterXml(xml, filterXslt);
    }
    return xml;
  }

  /**
   * getFilteredXML method.
   * 
   * @param objSnapshot the object snapshot
   * 
   * @return filtered xml
   */
  public String getFilteredXML(ObjectSnapshot objSnapshot)
  {
    String xml = objSnapshot.getXMLString();
    return filterXml(xml);
  }
}
