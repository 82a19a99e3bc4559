/*
 * Checks that FilterController drops the nodes named in an XSLT built by buildXslt while keeping
 * the other nodes. It also checks that XML passes through unchanged when no filter file is
 * present.
 */
package com.rallaza.testing.shared;

import static org.junit.Assert.assertEquals;

import com.rallaza.testing.shared.filters.FilterController;
import com.rallaza.testing.shared.locator.TestPathClassBasedLocator;

import org.custommonkey.xmlunit.XMLUnit;
import org.junit.Test;

public class FilterControllerTest
{
  @Test
  public void excludedNodesAreRemovedAndTheRestIsKept() throws Exception
  {
    // Locator for class Counter and a test name that does not exist.
    FilterController controller = new FilterController(FilterControllerTest.class,
        new TestPathClassBasedLocator("Counter", "NoSuchTest"));
    String filtered = controller.filterXml("<a><b>1</b><c>2</c></a>",
        FilterController.buildXslt("b"));
    // Whitespace is ignored so that indentation added by the transform does not count; similar()
    // compares structure and text.
    XMLUnit.setIgnoreWhitespace(true);
    assertEquals(true, XMLUnit.compareXML("<a><c>2</c></a>", filtered).similar());
    // Without a filter.xml beside the test, XML passes unchanged.
    assertEquals("<a/>", controller.filterXml("<a/>"));
  }
}
