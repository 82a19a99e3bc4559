/*
 * Data provider that sets XStream up for ObjectSnapshot content and builds an SBRecorderContext
 * per test, with a FilterController tied to a class-based locator. Stored test parameters are
 * turned back into objects through one lazily built converter that all contexts share.
 * createContext must run before getLocator, because the locator needs the model root that
 * createContext records.
 */
package com.rallaza.testing.shared.junit;

import com.rallaza.junit.ITestContext;
import com.rallaza.junit.TestData;
import com.rallaza.junit.XmlDataProvider;
import com.rallaza.junit.model.DDTModelRoot;
import com.rallaza.junit.model.DDTModelTest;
import com.rallaza.testing.shared.config.ExcludeFieldConfiguration;
import com.rallaza.testing.shared.filters.FilterController;
import com.rallaza.testing.shared.locator.ITestPathClassBasedLocator;
import com.rallaza.testing.shared.locator.TestPathClassBasedLocator;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.ObjectSnapshotConverter;
import com.rallaza.testing.shared.xstream.XStreamObjectSnapshotSweetener;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;

public class SBRecorderDataProvider extends XmlDataProvider {
  
  private ObjectSnapshotConverter myOSC;
  
  private DDTModelRoot myModelRoot;
  
  @Override
  protected void setupXStreamFields(XStream xs)
  {
    super.setupXStreamFields(xs);
    xs.alias("ObjectSnapshot", ObjectSnapshot.class);
  }
  
  protected void setupXStreamConverters(XStream xs)
  {
    xs.registerConverter(
        new XStreamObjectSnapshotSweetener());
  }  

  protected ITestContext createContext(int seqNr, DDTModelRoot model, DDTModelTest testItem)
  {    
    SBRecorderContext context = new SBRecorderContext(this, model, testItem);  
    // Remembered for getLocator; the value is overwritten on each call, so it reflects the most
    // recently created context.
    myModelRoot = model;
    ITestPathClassBasedLocator locator = getLocator();
    FilterController fc = new FilterController(getTestClass(), locator); 
    context.setFilterController(fc);
    return context;
  }  
  
  public ITestPathClassBasedLocator getLocator()
  {
    // Called before any createContext, myModelRoot is null and this throws NullPointerException. A
    // new locator is built on each call.
    String name = myModelRoot.getTargetClassName();
    String testName = getTestClass().getSimpleName();
    return new TestPathClassBasedLocator(name, testName);
  }


  protected TestData createTestData(int sequenceNumber, DDTModelRoot testfile, DDTModelTest testItem) {

    return new TestData(this, sequenceNumber, testfile, testItem) {
      
      /*
       * Converts the stored parameter snapshots into real objects.
       */
      protected void buildRealParameters(List<Object> parameters)
      {
        // A null list adds nothing. Otherwise each entry must be an ObjectSnapshot or the cast
        // fails, and the order is kept.
        List<Object> realParameters = getTestItem().getParameters();        
        if (realParameters != null) {
          for(Object orgObject : realParameters) {
            // Uses the enclosing provider's converter, so parameters and contexts share one
            // instance.
            Object newObject = SBRecorderDataProvider.this.getOSC().makeObject((ObjectSnapshot)orgObject); 
            parameters.add(newObject);
          }
        }
        
      }
    };
  }  
  
  protected ObjectSnapshotConverter getOSC() {
    // Built on first use and then reused for the life of the provider.
    if (myOSC == null) {
      List<ExcludeFieldConfiguration> efields = new ArrayList<ExcludeFieldConfiguration>();
      ExcludeFieldConfiguration ecfg = new ExcludeFieldConfiguration();
      ecfg.setClassName("java.lang.Throwable");
      ecfg.setFieldName("trace");
      efields.add(ecfg);
      // the exclude list is currently not passed to the converter
      myOSC = new ObjectSnapshotConverter(null);
    }
    return myOSC;
  }  

}
