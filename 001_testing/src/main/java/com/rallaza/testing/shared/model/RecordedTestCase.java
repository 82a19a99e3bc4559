/*
 * Holds one recorded test case: name, timestamp, description, its recorded tests, a link back to
 * the owning RecordedMethodConfiguration, a configuration snapshot, recorded feature ids and
 * listener settings. Keyed listener data comes from DataModel. The test and feature lists are
 * created on first read. The listener settings are not created that way and may be null.
 */
package com.rallaza.testing.shared.model;

import com.rallaza.testing.shared.config.ListenerConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The RecordedTestCase is a database representation of the
 * recorded test case.
 * 
 * 
 */
public class RecordedTestCase extends DataModel
{

	private String myName = null;

	private String myTimeStamp = null;

	private String myDescription = null;

	private List<RecordedTest> myRecordedTests = null;

	private RecordedMethodConfiguration myRecordedMethodConfiguration;

	/**
	 * Defaults to true when the object is built through either constructor.
	 */
	@Deprecated
	private boolean myTraceRecorded = true;

	private String myConfigurationSnapshot;

	private List<String> myRecordedFeatures;

	private Map<String, Object> myListenerSettings;

	public RecordedTestCase()
	{
	}

	public RecordedTestCase(RecordedMethodConfiguration methodConfiguration)
	{
		this.myRecordedMethodConfiguration = methodConfiguration;
	}

	/**
	 * Gets the TestName
	 * 
	 * @return Technical name of the test
	 */
	public String getName()
	{
		// An unset name is replaced with "default" and stored, so after this call the field is no
		// longer null.
		if (this.myName == null)
		{
			this.myName = "default";
		}
		return this.myName;
	}

	/**
	 * Sets the test name.
	 * 
	 * @param name
	 *            Technical name of the test
	 */
	public void setName(String name)
	{
		this.myName = name;
	}

	public String getDescription()
	{
		return this.myDescription;
	}

	/**
	 * Sets Description
	 * 
	 * @param description
	 *            Descriptive test name
	 */
	public void setDescription(String description)
	{
		this.myDescription = description;
	}

	/**
	 * Creates an empty Vector on first use, so callers can add without a null check.
	 */
	public List<RecordedTest> getRecordedTests()
	{
		if (this.myRecordedTests == null)
		{
			this.myRecordedTests = new Vector<RecordedTest>();
		}
		return this.myRecordedTests;
	}

	public void setRecordedTests(List<RecordedTest> recordedTests)
	{
		this.myRecordedTests = recordedTests;
	}

	/**
	 * The test's own back-reference is not set here; that needs RecordedTest.setRecordedTestCase.
	 */
	public void addRecordedTest(RecordedTest recordedTest)
	{
		getRecordedTests().add(recordedTest);
	}

	public void setRecordedMethodConfiguration(
			RecordedMethodConfiguration methodConfiguration)
	{
		this.myRecordedMethodConfiguration = methodConfiguration;
	}

	public RecordedMethodConfiguration getRecordedMethodConfiguration()
	{
		return this.myRecordedMethodConfiguration;
	}

	public boolean getTraceRecorded()
	{
		return myTraceRecorded;
	}

	public void setTraceRecorded(boolean traceRecorded)
	{
		this.myTraceRecorded = traceRecorded;
	}

	/**
	 * Remove a recordedTest from the RecordedTestCase
	 * 
	 * @param test
	 */
	public void removeRecordedTest(RecordedTest test)
	{
		// Uses List.remove(Object), which matches by equals. None of the model classes override
		// equals, so this is identity matching: only the same instance is removed, only its first
		// occurrence, and a missing test leaves the list unchanged.
		getRecordedTests().remove(test);

	}

	public String getTimeStamp()
	{
		return myTimeStamp;
	}

	public void setTimeStamp(String timeStamp)
	{
		myTimeStamp = timeStamp;
	}

	public String getConfigurationSnapshot()
	{
		return myConfigurationSnapshot;
	}

	public void setConfigurationSnapshot(String configurationSnapshot)
	{
		myConfigurationSnapshot = configurationSnapshot;
	}

	public List<String> getRecordedFeatures()
	{
		if (myRecordedFeatures == null)
		{
			myRecordedFeatures = new ArrayList<String>();
		}
		return myRecordedFeatures;
	}

	public void setRecordedFeatures(List<String> recordedFeatures)
	{
		myRecordedFeatures = recordedFeatures;
	}

	/**
	 * Appends to an ArrayList, so the same id can appear more than once.
	 */
	public void addRecordedFeatures(String id)
	{
		getRecordedFeatures().add(id);
	}
	
	public void saveSettings(String key, ListenerConfiguration listenerConfig) 
	{
	}

	/**
	 * Unlike the list getters, this returns null until setListenerSettings has been called.
	 */
	public Map<String, Object> getListenerSettings()
	{
		return myListenerSettings;
	}

	public void setListenerSettings(Map<String, Object> listenerSettings)
	{
		myListenerSettings = listenerSettings;
	}
}
