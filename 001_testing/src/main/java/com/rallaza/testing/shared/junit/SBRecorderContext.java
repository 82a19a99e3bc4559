/*
 * Per-test context that turns XML object snapshots into live objects and back, using the converter
 * and locator owned by its data provider. It also checks an expected snapshot against an actual
 * one as filtered XML. The provider must be an SBRecorderDataProvider, and a filter controller
 * must be set before asserting; createContext in that provider does both.
 */
package com.rallaza.testing.shared.junit;

import com.rallaza.junit.IDataTestProvider;
import com.rallaza.junit.XmlDataContext;
import com.rallaza.junit.model.DDTModelRoot;
import com.rallaza.junit.model.DDTModelTest;
import com.rallaza.testing.shared.filters.FilterController;
import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.helper.Generics;
import com.rallaza.testing.shared.locator.IProvidesTestPathClassLocator;
import com.rallaza.testing.shared.locator.ITestPathClassBasedLocator;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.ObjectSnapshotConverter;

import java.io.IOException;
import java.io.InputStream;

import junit.framework.AssertionFailedError;

import org.custommonkey.xmlunit.XMLAssert;
import org.custommonkey.xmlunit.XMLUnit;
import org.xml.sax.SAXException;

public class SBRecorderContext extends XmlDataContext implements IProvidesTestPathClassLocator {
  
  private FilterController myFilterController;
  
  private SBRecorderDataProvider myXmlProvider;
  
  public SBRecorderContext(IDataTestProvider xmlDataProvider, DDTModelRoot root, DDTModelTest test) {
    super(xmlDataProvider, root, test);
    // For any other provider type the field stays null, and getOSC and getLocator then throw
    // NullPointerException.
    if (xmlDataProvider instanceof SBRecorderDataProvider) {
      myXmlProvider = (SBRecorderDataProvider)xmlDataProvider;
    }
  }

  public FilterController getFilterController()
  {
    return myFilterController;
  }

  public void setFilterController(FilterController filterController)
  {
    myFilterController = filterController;
  }
  
  
  public <TYPE> TYPE makeObject(ObjectSnapshot snapshot) {
    // A null snapshot gives null without touching the converter.
    if (snapshot == null) return null;
    Object obj = getOSC().makeObject(snapshot);
    return Generics.<TYPE>cast(obj);
  }
  
  protected ObjectSnapshotConverter getOSC() {
    return myXmlProvider.getOSC();
  }
  

  public ObjectSnapshot makeObjectSnapshot(Object actualReturnValue) {
    return getOSC().makeSnapshot(actualReturnValue);
  }

  public void applyXmlFiltersAndAssertEquals(ObjectSnapshot expected, ObjectSnapshot actual) {
    String expectedXML = getFilterController().getFilteredXML(expected);
    String actualXML = getFilterController().getFilteredXML(actual);
    try
    {
      // This is a static XMLUnit setting, so it stays on for every later XMLUnit comparison in the
      // same JVM.
      XMLUnit.setIgnoreWhitespace(true);      
      XMLAssert.assertXMLEqual(expectedXML, actualXML);
    }
    catch(AssertionFailedError t) {
      System.out.println("===== expected XML =====");
      System.out.println(expectedXML);    
      System.out.println("=====  actual XML  =====");
      System.out.println(actualXML);
      throw t;
    }    
    catch (SAXException e) {
      throw new RuntimeException(e);
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void applyXmlFiltersAndAssertEquals(
      ObjectSnapshot expectedReturnValueSnapshot, Object actualReturnValue) {
    applyXmlFiltersAndAssertEquals(expectedReturnValueSnapshot, 
        makeObjectSnapshot(actualReturnValue));
  }
  
  public ITestPathClassBasedLocator getLocator()
  {
    return myXmlProvider.getLocator();
  }  
  
  public String getFileContent(String plugin, String postfix) {
    // With the provider's class-based locator, plugin "db", id 7 and postfix "in.xml" give
    // "<TestSimpleName>Data/db/007-in.xml"; a null id fails on unboxing.
    Integer idx = getTestItem().getId();    
    String filename = getLocator().getTestResourceFile(plugin, idx, postfix);
    // The name has no leading slash, so getResourceAsStream resolves it relative to the test
    // class's package.
    InputStream stream = getTestClass().getResourceAsStream(filename);
    if (stream == null) {
      throw new RuntimeException("Could not find file [" + filename + "] ");
    }
    return FileHelper.readStream(stream);
  }
  
  public Object makeObject(String content) {
    // Wraps raw XML in a snapshot so it reuses the same conversion path.
    ObjectSnapshot shot = new ObjectSnapshot();
    shot.setXMLString(content);
    return makeObject(shot);
  }
  
  
}
