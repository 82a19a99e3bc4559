/*
 * Base listener that gives every tracer callback an empty body, so subclasses override only the
 * events they use. It also supplies shared plumbing: access to the configurations and the DAO
 * factory, and a keyed store of objects. initListener must run first; it checks and saves the
 * configurations and then calls the setup hook. During a test, subclasses put data in through
 * registerToStore. When finished is called, each stored object is turned into XML with XStream and
 * attached to the recorded test under its key.
 */
package com.rallaza.testing.shared.tracer.listener;

import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.config.ListenerConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.ListenerData;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;
import com.rallaza.testing.shared.tracer.ITracerListener;
import com.thoughtworks.xstream.XStream;

import java.util.HashMap;

public abstract class DefaultListener implements ITracerListener
{
  /**
   * Not checked for null in initListener. initTestCase dereferences it, so a null factory there
   * throws NullPointerException.
   */
  private IDaoFactory myDaoFactory;

  private MethodConfiguration myMethodConfiguration;

  private IListenerConfiguration myListenerConfiguration;

  /**
   * Created lazily by getStorage and stays null until the first registerToStore or finished call.
   */
  private HashMap<String, Object> myStorage;

  @Override
  public void initListener(MethodConfiguration theMethodConfiguration,
                           IListenerConfiguration theListenerConfiguration,
                           IDaoFactory theDaoFactory)
  {
    // Both configurations are required; the DAO factory may be null.
    if (theMethodConfiguration == null)
    {
      throw new IllegalArgumentException("MethodConfiguration was null");
    }
    if (theListenerConfiguration == null)
    {
      throw new IllegalArgumentException("ListenerConfiguration was null");
    }
    myDaoFactory = theDaoFactory;
    myMethodConfiguration = theMethodConfiguration;
    if (theListenerConfiguration instanceof IListenerConfiguration)
    {
      myListenerConfiguration = theListenerConfiguration;
      // Runs only after the DAO factory and method configuration are assigned, so an overriding
      // setup can already read them through the getters.
      setup(myListenerConfiguration);
    }
  }

  @Override
  public void initTestCase(RecordedTestCase theCase)
  {
    if (theCase != null)
    {
      // The hook runs before save, so whatever a subclass sets on the case is persisted with it. A
      // null case skips both steps.
      registerOnTestCase(theCase);
      getDaoFactory().getRecordedTestCaseDao().save(theCase);
    }
  }

  /**
   * This method allowes the listener to register informations to be set on the test case.
   * 
   * @param theCase
   *          {@link RecordedTestCase}.
   */
  protected void registerOnTestCase(RecordedTestCase theCase)
  {
  }

  /**
   * Called during initialization with the listener configuration.
   * 
   * @param theListenerConfiguration
   */
  protected void setup(IListenerConfiguration theListenerConfiguration)
  {
  }

  /**
   * @return the {@link #myDaoFactory}
   */
  public IDaoFactory getDaoFactory()
  {
    return this.myDaoFactory;
  }

  public void setDaoFactory(IDaoFactory theDaoFactory)
  {
    myDaoFactory = theDaoFactory;
  }

  @Override
  public void enteringTargetMethod(RecordedTest theTestInstance)
  {
  }

  @Override
  public void leavingTargetMethod(RecordedTest theTestInstance, Object theReturnValue)
  {
  }

  @Override
  public void newOperatorEntering(InvocationNewOperator theNewInstance)
  {
  }

  @Override
  public void newOperatorLeaving(InvocationNewOperator theNewInstance, Object theReturnValue)
  {
  }

  @Override
  public void newOperatorThrowedException(InvocationNewOperator theNewInstance,
      Throwable theThrowable)
  {
  }

  @Override
  public void subMethodEntering(InvocationMethod theSubInstance)
  {
  }

  @Override
  public void subMethodLeaving(InvocationMethod theSubMethod, Object theReturnValue)
  {
  }

  @Override
  public void subMethodThrowedException(InvocationMethod theSubMethod, Throwable theThrowable)
  {
  }

  @Override
  public void throwedException(RecordedTest theInstance, Throwable theThrowable)
  {
  }

  /**
   * @return the {@link #myMethodConfiguration}
   */
  public MethodConfiguration getMethodConfiguration()
  {
    return this.myMethodConfiguration;
  }

  public void setMethodConfiguration(MethodConfiguration theRecorderConfiguration)
  {
    myMethodConfiguration = theRecorderConfiguration;
  }

  /**
   * @return the {@link #myListenerConfiguration}
   */
  public IListenerConfiguration getListenerConfiguration()
  {
    return this.myListenerConfiguration;
  }

  public void setListenerConfiguration(ListenerConfiguration theListenerConfiguration)
  {
    myListenerConfiguration = theListenerConfiguration;
  }

  @Override
  public void finished(RecordedTest theRecordedTest)
  {
    // An empty store adds no data to the recorded test.
    HashMap<String, Object> lStore = getStorage();

    for (String one : lStore.keySet())
    {
      Object lObj = lStore.get(one);
      // A new XStream is created for each entry. For example, a store mapping "k" to a list of two
      // strings yields one ListenerData that wraps that list's XML, set on the recorded test under
      // "k".
      XStream lStream = new XStream();
      String lXML = lStream.toXML(lObj);
      ListenerData lListenerData = new ListenerData(lXML);
      theRecordedTest.setData(one, lListenerData);
    }
  }

  /**
   * Stores information while the tests was executed in a intern HashMap
   * 
   * @param theKey
   *          an unique Key.
   * @param theStoredInformation
   *          the information that should be stored!
   */
  protected void registerToStore(String theKey, Object theStoredInformation)
  {
    // A second call with the same key replaces the earlier value, so finished serializes only the
    // last object stored for a key.
    getStorage().put(theKey, theStoredInformation);
  }

  /**
   * Returns HashMap that is used as a Storage.
   * 
   * @return {@link HashMap}
   */
  private HashMap<String, Object> getStorage()
  {
    // Lazy creation lets finished run safely even when nothing was ever registered.
    if (myStorage == null)
    {
      myStorage = new HashMap<String, Object>();
    }
    return myStorage;
  }

}
