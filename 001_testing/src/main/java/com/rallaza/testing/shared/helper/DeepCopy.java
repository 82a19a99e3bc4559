/*
 * Copies a recorded method configuration and everything under it into new model objects, so the
 * copy can be edited without changing the original. That covers test cases, tests, invocation
 * traces, object snapshots and listener data. createCopy(RecordedMethodConfiguration) drives the
 * walk: it copies its own fields, copies each test case and relinks it to the new parent, then
 * copies the exclude fields. Plain values such as names, types, parameters, argument values and
 * listener binary data go from getter to setter with no new object made here, so the copy and the
 * original share them.
 */
package com.rallaza.testing.shared.helper;

import com.rallaza.testing.shared.config.ExcludeFieldConfiguration;
import com.rallaza.testing.shared.model.InvocationBase;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.ListenerData;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DeepCopy
{
  public static RecordedMethodConfiguration createCopy(RecordedMethodConfiguration config)
  {
    RecordedMethodConfiguration newConfig = new RecordedMethodConfiguration();
    DeepCopy.clone(config, newConfig);
    // Copies are always held in Vector lists, whatever list type the original used.
    List<RecordedTestCase> list = new Vector<RecordedTestCase>();
    for (RecordedTestCase tCase : config.getRecordedTestCases())
    {
      RecordedTestCase cpy = DeepCopy.createCopy(tCase);
      list.add(cpy);
      // The case copy comes back with a null parent, so this link must be set after copying, or
      // the case would point at no configuration.
      cpy.setRecordedMethodConfiguration(newConfig);
    }
    newConfig.setRecordedTestCases(list);

    List<ExcludeFieldConfiguration> fields = new Vector<ExcludeFieldConfiguration>();
    for (ExcludeFieldConfiguration tCase : config.getExcludeFields())
    {
      ExcludeFieldConfiguration cpy = DeepCopy.createCopy(tCase);
      fields.add(cpy);
    }
    newConfig.setExcludeFields(fields);
    return newConfig;
  }

  private static ExcludeFieldConfiguration createCopy(ExcludeFieldConfiguration orginal)
  {
    // Only the class and field names are carried over.
    ExcludeFieldConfiguration eConfig = new ExcludeFieldConfiguration();
    eConfig.setClassName(orginal.getClassName());
    eConfig.setFieldName(orginal.getFieldName());
    return eConfig;
  }

  private static void clone(RecordedMethodConfiguration config,
      RecordedMethodConfiguration newConfig)
  {
    newConfig.setClassName(config.getClassName());
    newConfig.setClassPackage(config.getClassPackage());
    newConfig.setMethodName(config.getMethodName());
    newConfig.setName(config.getName());
    newConfig.setParameters(config.getParameters());
    newConfig.setProjectName(config.getProjectName());
    newConfig.setReturnType(config.getReturnType());
  }

  public static RecordedTestCase createCopy(RecordedTestCase rTestCase)
  {
    RecordedTestCase newCase = new RecordedTestCase();
    DeepCopy.clone(rTestCase, newCase);
    List<RecordedTest> list = new Vector<RecordedTest>();
    for (RecordedTest orginalOccation : rTestCase.getRecordedTests())
    {
      list.add(DeepCopy.createCopy(orginalOccation));
    }
    newCase.setRecordedTests(list);
    // A case copied on its own has no parent; the configuration copy sets it afterwards.
    newCase.setRecordedMethodConfiguration(null);
    return newCase;
  }

  public static RecordedTest createCopy(RecordedTest orginalOccation)
  {
    RecordedTest newOccation = new RecordedTest();
    DeepCopy.copyCallToBase(orginalOccation, newOccation);
    newOccation.setMethodName(orginalOccation.getMethodName());
    // The trace copy takes only InvocationMethod and InvocationNewOperator entries and throws on
    // any other type.
    newOccation.setTrace(DeepCopy.createCopy(orginalOccation.getTrace()));
    newOccation.setExceptionThrown(orginalOccation.isExceptionThrown());
    newOccation.setExceptionType(orginalOccation.getExceptionType());
    newOccation.setExceptionValue(DeepCopy.createCopy(orginalOccation.getExceptionValue()));
    newOccation.setVoidMethod(orginalOccation.isVoidMethod());
    newOccation.setData(createCopy(orginalOccation.getData()));
    newOccation.setModifiers(orginalOccation.getModifiers());
    return newOccation;
  }

  private static Map<String, ListenerData> createCopy(Map<String, ListenerData> oldMap)
  {
    // The result is always a HashMap, so any ordering of the original map is not guaranteed to
    // survive. A null map, or a null value in it, throws NullPointerException.
    Map<String, ListenerData> newMap = new HashMap<String, ListenerData>();
    Iterator<String> it = oldMap.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      ListenerData old = oldMap.get(key);
      newMap.put(key, createCopy(old));
    }
    return newMap;
  }

  private static ListenerData createCopy(ListenerData old)
  {
    ListenerData ld = new ListenerData();
    ld.setBinayData(old.getBinayData());
    return ld;
  }

  /**
   * Fills the InvocationBase fields of a RecordedTest; the trace copy sets the same fields inline
   * for each entry.
   */
  private static void copyCallToBase(InvocationBase orginal, InvocationBase copy)
  {
    copy.setId(orginal.getId());
    copy.setArgumentTypes(orginal.getArgumentTypes());
    copy.setArgumentValues(orginal.getArgumentValues());
    copy.setClassName(orginal.getClassName());
    copy.setPostState(DeepCopy.createCopy(orginal.getPostState()));
    copy.setPreState(DeepCopy.createCopy(orginal.getPreState()));
    copy.setExceptionType(orginal.getExceptionType());
    copy.setExceptionValue(DeepCopy.createCopy(orginal.getExceptionValue()));
    copy.setExceptionThrown(orginal.isExceptionThrown());
    copy.setReturnType(orginal.getReturnType());
    copy.setReturnValue(DeepCopy.createCopy(orginal.getReturnValue()));
    copy.setData(createCopy(orginal.getData()));
  }

  private static List<InvocationBase> createCopy(List<InvocationBase> trace)
  {
    Vector<InvocationBase> newList = new Vector<InvocationBase>();
    for (InvocationBase liveCall : trace)
    {
      InvocationBase base;
      // instanceof also matches subclasses, which are rebuilt here as the plain InvocationMethod
      // or InvocationNewOperator. Entry order is kept.
      if (liveCall instanceof InvocationMethod)
      {
        InvocationMethod lcm = new InvocationMethod();
        lcm.setMethodName(((InvocationMethod)liveCall).getMethodName());
        lcm.setModifiers(((InvocationMethod)liveCall).getModifiers());
        base = lcm;
      } else if (liveCall instanceof InvocationNewOperator)
      {
        base = new InvocationNewOperator();
      } else
      {
        // A null entry also lands here, since instanceof is false for null, and the whole copy
        // stops. A null trace list throws NullPointerException at the loop.
        throw new RuntimeException("Sorry, unsuported CallToBase subclass");
      }
      base.setExceptionType(liveCall.getExceptionType());
      base.setExceptionValue(DeepCopy.createCopy(liveCall.getExceptionValue()));
      base.setExceptionThrown(liveCall.isExceptionThrown());
      base.setArgumentTypes(liveCall.getArgumentTypes());
      base.setArgumentValues(liveCall.getArgumentValues());
      base.setClassName(liveCall.getClassName());
      base.setId(liveCall.getId());
      base.setPostState(DeepCopy.createCopy(liveCall.getPostState()));
      base.setPreState(DeepCopy.createCopy(liveCall.getPreState()));
      base.setReturnType(liveCall.getReturnType());
      base.setReturnValue(DeepCopy.createCopy(liveCall.getReturnValue()));
      base.setData(createCopy(liveCall.getData()));
      newList.add(base);
    }
    return newList;
  }

  private static ObjectSnapshot createCopy(ObjectSnapshot orginalObjectSnaphot)
  {
    // Snapshots are optional: null copies to null, while a present one yields a new snapshot with
    // the same id and XML text.
    if (orginalObjectSnaphot == null)
      return null;
    ObjectSnapshot newObjectSnapshot = new ObjectSnapshot();
    newObjectSnapshot.setId(orginalObjectSnaphot.getId());
    newObjectSnapshot.setXMLString(orginalObjectSnaphot.getXMLString());
    return newObjectSnapshot;
  }

  private static void clone(RecordedTestCase orginal, RecordedTestCase clone)
  {
    clone.setDescription(orginal.getDescription());
    clone.setName(orginal.getName());
    clone.setId(orginal.getId());
    clone.setTraceRecorded(orginal.getTraceRecorded());
    // Case data is copied under the same map rules as test data.
    clone.setData(createCopy(orginal.getData()));
  }

}
