/*
 * Holds the state shared by the tracer callbacks: the current RecordedTest, the pending sub-method
 * and constructor invocations, their DAOs, the method configuration and the snapshot converter.
 * The save helpers fill an InvocationBase from a join point. Types come from the signature, then
 * pre-state and argument snapshots, and later post-state and return value, each controlled by a
 * configuration flag. All snapshots go through getObjectSnapshotConverter, so the configuration
 * must be set before the value-saving helpers run. Subclasses decide how a RecordedTest is created
 * and saved.
 */
package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.config.ExcludeFieldConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;
import com.rallaza.testing.shared.dao.IDaoFactory;
import com.rallaza.testing.shared.dao.IInvocationMethodDao;
import com.rallaza.testing.shared.dao.IInvocationNewOperatorDao;
import com.rallaza.testing.shared.model.InvocationBase;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.ObjectSnapshotConverter;
import com.rallaza.testing.shared.model.RecordedTest;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Stellt me Methoden für die Verwaltung des aktuellem TestCases zur Verfügung.
 */
public abstract class AbstractTracerWithHelpers implements ITracer
{

  /**
   * The DAOs last used to create invocation records. The tracer fetches them again from the DAO
   * factory on every entry.
   */
  protected IInvocationNewOperatorDao newOerationDao;
  protected IInvocationMethodDao callToMethodDao;

  /**
   * Pending records: one constructor call, one sub-method call, and the test they belong to. Null
   * means nothing is pending.
   */
  protected InvocationNewOperator myNewOperatorInstance;
  protected InvocationMethod mySubMethodInstance;
  protected RecordedTest myRecordedTestInstance;

  protected IDaoFactory myDaoFactory;

  /* Konfiguration für die aufgezeichnete Methode */
  protected MethodConfiguration myConfigurationMethod = null;
  /**
   * Created lazily by its getter when null, and replaced by setupXStream when exclude fields
   * arrive.
   */
  protected ObjectSnapshotConverter myObjectSnapshotConverter;
  protected List<ExcludeFieldConfiguration> myCurrentExcludeFields;
  
    

  public AbstractTracerWithHelpers()
  {

  }

  protected abstract RecordedTest createRecordedTest();
  
  protected abstract void saveRecordedTest(RecordedTest theToSaveRecorded);

  public MethodConfiguration getConfigurationMethod()
  {
    return myConfigurationMethod;
  }

  public void setConfigurationMethod(MethodConfiguration aConfigurationMethod)
  {
    myConfigurationMethod = aConfigurationMethod;
    // The configuration must not be null, because its exclude fields are read at once. A null
    // exclude list leaves the current converter in place.
    setCurrentExcludeFields(myConfigurationMethod.getExcludeFields());
  }
  
  private void setupXStream(List<ExcludeFieldConfiguration> excludedFields)
  {
    if (excludedFields == null)
    {
      return;
    }
    // Each call replaces the converter, including one set earlier through
    // setObjectSnapshotConverter.
    myObjectSnapshotConverter = new ObjectSnapshotConverter(excludedFields);    
  }

  /**
   * Hands the finished test to the subclass and then clears it. Sub-call callbacks stop recording
   * until the next target entry installs a new test.
   */
  protected void finishUp()
  {
    saveRecordedTest(myRecordedTestInstance);
    myRecordedTestInstance = null;

  }

  /**
   * Diese Methode darf nur nach den Recorder-Benachrichtigungen
   * (getLeavingMethodListeners) aufgerufen werden!!!!!!!
   */
  protected void finishMethodCall()
  {
    mySubMethodInstance = null;
  }

  protected void finishNewOperator()
  {
    myNewOperatorInstance = null;
  }


  public IDaoFactory getDaoFactory()
  {
    return myDaoFactory;
  }

  public void setDaoFactory(IDaoFactory daoFactory)
  {
    this.myDaoFactory = daoFactory;
  }
  /**
   * Wird beim Verlassen der Methode benutzt.
   * 
   * @param theMethodItem
   * @param thisJoinPoint
   * @param returnValue
   */
  protected void savePostStateValues(InvocationBase theMethodItem,
                                     JoinPoint thisJoinPoint,
                                     Object returnValue)
  {
    // The post state is a snapshot of the target object, or of the class's static state for a
    // static method. It is taken only when enabled.
    if (myConfigurationMethod.isEnableRecordPostState())
    {
      theMethodItem.setPostState(getObjectState(thisJoinPoint));
    }
    // Constructor results are always snapshotted, whatever the return-value flag says. For method
    // calls the flag applies and void methods are skipped, so their return value stays unset.
    if (theMethodItem instanceof InvocationNewOperator)
    {
      theMethodItem.setReturnValue(makeSnapshot(returnValue));
    }

    if (myConfigurationMethod.isEnableRecordReturnValue())
    {
      if ((theMethodItem instanceof InvocationMethod)
          && (((InvocationMethod)theMethodItem).isVoidMethod() == false))
      {
        theMethodItem.setReturnValue(makeSnapshot(returnValue));
      }
    }
  }
  
  
  private ObjectSnapshot makeSnapshot(Object obj)
  {
    // With static-part recording enabled, the converter is called with an extra true argument;
    // otherwise the one-argument form is used.
    if (getConfigurationMethod().isEnableRecordStaticPart()) 
    {
      return getObjectSnapshotConverter().makeSnapshot(obj, true);
    }
    else
    {
      return getObjectSnapshotConverter().makeSnapshot(obj);
    }
  }

  private ObjectSnapshot getObjectState(JoinPoint thisJoinPoint)
  {
    Object target = thisJoinPoint.getTarget();
    // No target means a static context, so the declaring class is snapshotted through
    // makeSnapshotStatic instead of an instance.
    if (target == null)
    {
      Class clazz = thisJoinPoint.getSignature().getDeclaringType();
      return getObjectSnapshotConverter().makeSnapshotStatic(clazz);
    }
    else
    {
      return makeSnapshot(target);
    }
  }

  /**
   * Speichert Rückgabetyp und Parametertypen der Signatur.
   * 
   * @param theMethodItem
   * @param thisJoinPoint
   */
  protected void savePreState(InvocationBase theMethodItem,
                              JoinPoint thisJoinPoint)
  {
    // Join points passed here must carry a method or constructor signature, since other kinds fail
    // this cast.
    CodeSignature cs = (CodeSignature)thisJoinPoint.getSignature();
    if (cs instanceof MethodSignature)
    {
      MethodSignature ms = (MethodSignature)cs;
      theMethodItem.setReturnType(ms.getReturnType());
    }
    else if (cs instanceof ConstructorSignature)
    {      
      // A constructor has no return type, so its declaring type name is recorded as the return
      // type.
      theMethodItem.setReturnType(cs.getDeclaringTypeName());
    }
    theMethodItem.setArgumentTypes(cs.getParameterTypes());
  }

  /**
   * Speichert den Vorzustand und die Parameterwerte, sofern konfiguriert.
   * 
   * @param theMethodItem
   * @param thisJoinPoint
   */
  protected void savePreStateValues(InvocationBase theMethodItem,
                                    JoinPoint thisJoinPoint)
  {
    if (myConfigurationMethod.isEnableRecordPreState())
    {
      theMethodItem.setPreState(getObjectState(thisJoinPoint));
    }
    if (myConfigurationMethod.isEnableRecordParameterValues())
    {
      // With no arguments the method returns early, so argument values stay unset rather than
      // becoming an empty array.
      if (thisJoinPoint.getArgs().length == 0)
      {
        return;
      }
      Object[] args = thisJoinPoint.getArgs();
      ObjectSnapshot[] osArgs = new ObjectSnapshot[args.length];
      int snapIndex = 0;
      // snapIndex counts the arguments already converted, so the message names the failing
      // position. A failure on the third argument reports Argument[2]. The exception is then
      // rethrown and the argument values are not stored.
      for (Object arg : args)
      {
        try
        {
          osArgs[snapIndex] = makeSnapshot(arg);
          snapIndex++;
        }
        catch (RuntimeException t)
        {
          System.err
              .println("Error while serializeing - JoinPoint: "
                  + thisJoinPoint + "Argument[" + snapIndex + "] : " + arg);
          throw t;
        }
      }
      theMethodItem.setArgumentValues(osArgs);
    }
  }

  public RecordedTest getRecordedTest()
  {
    return myRecordedTestInstance;
  }

  protected void setThrowable(InvocationBase callTo, Throwable t)
  {
    // A null invocation is ignored. Otherwise the exception's class name is stored and the
    // throwable is snapshotted like any other value.
    if (callTo != null)
    {
      callTo.setExceptionThrown(true);
      String name = t.getClass().getName();
      callTo.setExceptionType(name);
      callTo.setExceptionValue(makeSnapshot(t));
    }
  }


  /**
   * @return the objectSnapshotConverter
   */
  public ObjectSnapshotConverter getObjectSnapshotConverter()
  {
    // Falls back to a converter built with null exclusions when none was configured.
    if (myObjectSnapshotConverter == null)
    {
      myObjectSnapshotConverter = new ObjectSnapshotConverter(null);
    }
    return myObjectSnapshotConverter;
  }

  /**
   * @param objectSnapshotConverter
   *          the objectSnapshotConverter to set
   */
  public void setObjectSnapshotConverter(ObjectSnapshotConverter objectSnapshotConverter)
  {
    this.myObjectSnapshotConverter = objectSnapshotConverter;
  }

  /**
   * @return the currentExcludeFields
   */
  public List<ExcludeFieldConfiguration> getCurrentExcludeFields()
  {
    return myCurrentExcludeFields;
  }

  /**
   * @param currentExcludeFields the currentExcludeFields to set
   */
  public void setCurrentExcludeFields(List<ExcludeFieldConfiguration> currentExcludeFields)
  {
    // Only a non-null list rebuilds the converter, but the field is assigned even when null.
    // getCurrentExcludeFields can therefore return null while an older converter is still in use.
    if (currentExcludeFields != null) {
      setupXStream(currentExcludeFields);
    }
    this.myCurrentExcludeFields = currentExcludeFields;
  }

  /**
   * @return the subMethodInstance
   */
  public InvocationMethod getSubMethodInstance()
  {
    return mySubMethodInstance;
  }

  /**
   * @param subMethodInstance the subMethodInstance to set
   */
  public void setSubMethodInstance(InvocationMethod subMethodInstance)
  {
    this.mySubMethodInstance = subMethodInstance;
  }

  /**
   * @return the newOperatorInstance
   */
  public InvocationNewOperator getNewOperatorInstance()
  {
    return myNewOperatorInstance;
  }

  /**
   * @param newOperatorInstance the newOperatorInstance to set
   */
  public void setNewOperatorInstance(InvocationNewOperator newOperatorInstance)
  {
    this.myNewOperatorInstance = newOperatorInstance;
  }

  /**
   * @return the callToMethodDao
   */
  public IInvocationMethodDao getCallToMethodDao()
  {
    return callToMethodDao;
  }

  /**
   * @param callToMethodDao the callToMethodDao to set
   */
  public void setCallToMethodDao(IInvocationMethodDao callToMethodDao)
  {
    this.callToMethodDao = callToMethodDao;
  }

  /**
   * @return the newOerationDao
   */
  public IInvocationNewOperatorDao getNewOerationDao()
  {
    return newOerationDao;
  }

  /**
   * @param newOerationDao the newOerationDao to set
   */
  public void setNewOerationDao(IInvocationNewOperatorDao newOerationDao)
  {
    this.newOerationDao = newOerationDao;
  }

  /**
   * @return the recordedTestInstance
   */
  public RecordedTest getRecordedTestInstance()
  {
    return myRecordedTestInstance;
  }

  /**
   * @param recordedTestInstance the recordedTestInstance to set
   */
  public void setRecordedTestInstance(RecordedTest recordedTestInstance)
  {
    // Setting null, as finishUp also does, makes the sub-call callbacks do nothing until a new
    // test is set.
    this.myRecordedTestInstance = recordedTestInstance;
  }
}
