/*
 * Groups the recorded test cases of one method configuration. Class name, package, method name,
 * return type, parameters and exclude fields are all read and written through a
 * MethodConfiguration delegate. The delegate is created empty on first access, so these setters
 * never fail on a missing delegate. Name, project name, configuration snapshot and the test-case
 * list are held locally.
 */
package com.rallaza.testing.shared.model;

import com.rallaza.testing.shared.config.ExcludeFieldConfiguration;
import com.rallaza.testing.shared.config.MethodConfiguration;

import java.util.List;
import java.util.Vector;

/**
 * <code>RecordedMethodConfiguration</code> holds the recorded test cases of a
 * method configuration.
 * 
 */
public class RecordedMethodConfiguration extends BasicDBModel
{
	private MethodConfiguration myMethodConfigurationDelegate = null;
	
	private String myName = null;

	private String myProjectName = null;

	/**
	 * Null until first read; getRecordedTestCases then creates an empty Vector.
	 */
	private List<RecordedTestCase> myRecordedTestCases = null;

	private String myConfigurationSnapshot;

	public String getConfigurationSnapshot()
	{
		return myConfigurationSnapshot;
	}

	public void setConfigurationSnapshot(String configurationSnapshot)
	{
		myConfigurationSnapshot = configurationSnapshot;
	}

	public String getClassName()
	{
		return getMethodConfigurationDelegate().getClassName();
	}

	public void setClassName(String clazzName)
	{
		getMethodConfigurationDelegate().setClassName(clazzName);
	}

	/**
	 * Maps to the delegate's package name; there is no separate field here.
	 */
	public String getClassPackage()
	{
		return getMethodConfigurationDelegate().getPackageName();
	}

	public void setClassPackage(String clazzPackage)
	{
		getMethodConfigurationDelegate().setPackageName(clazzPackage);
	}

	public String getMethodName()
	{
		return getMethodConfigurationDelegate().getMethodName();
	}

	public void setMethodName(String clazzMethod)
	{
		getMethodConfigurationDelegate().setMethodName(clazzMethod);
	}

	public String getName()
	{
		return myName;
	}

	public void setName(String name)
	{
		this.myName = name;
	}

	public List<RecordedTestCase> getRecordedTestCases()
	{
		if (this.myRecordedTestCases == null)
		{
			myRecordedTestCases = new Vector<RecordedTestCase>();
		}

		return this.myRecordedTestCases;
	}

	/**
	 * Only appends to the list. The case's own link back to this configuration is separate and has
	 * to be set through its constructor or setRecordedMethodConfiguration.
	 */
	public void addRecordedTestCase(RecordedTestCase recordedTestCase)
	{
		getRecordedTestCases().add(recordedTestCase);
	}

	/**
	 * Passing null makes the next read create a new empty list, dropping the earlier cases.
	 */
	public void setRecordedTestCases(List<RecordedTestCase> recordedTestCases)
	{
		this.myRecordedTestCases = recordedTestCases;
	}

	/**
	 * Always throws RuntimeException, whatever the source.
	 */
	public void flatClone(BasicDBModel source)
	{
		throw new RuntimeException("Not Supported");
	}

	public String getProjectName()
	{
		return myProjectName;
	}

	public void setProjectName(String projectName)
	{
		this.myProjectName = projectName;
	}

	public String getReturnType()
	{
		return getMethodConfigurationDelegate().getReturnType();
	}

	public void setReturnType(String returnType)
	{
		getMethodConfigurationDelegate().setReturnType(returnType);
	}

	public String getParameters()
	{
		return getMethodConfigurationDelegate().getParameters();
	}

	public void setParameters(String parameters)
	{
		getMethodConfigurationDelegate().setParameters(parameters);
	}

	public MethodConfiguration getMethodConfigurationDelegate()
	{
		if (myMethodConfigurationDelegate == null)
			myMethodConfigurationDelegate = new MethodConfiguration();
		return myMethodConfigurationDelegate;
	}

	/**
	 * Replacing the delegate changes every delegated property at once. Passing null makes the next
	 * access create an empty MethodConfiguration.
	 */
	public void setMethodConfigurationDelegate(
			MethodConfiguration myMethodConfigurationDelegate)
	{
		this.myMethodConfigurationDelegate = myMethodConfigurationDelegate;
	}
	
	public List<ExcludeFieldConfiguration> getExcludeFields()
	{
		return getMethodConfigurationDelegate().getExcludeFields();
	}
	public void setExcludeFields(List<ExcludeFieldConfiguration> fields)
	{
		getMethodConfigurationDelegate().setExcludeFields(fields);
	}

}
