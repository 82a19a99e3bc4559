/*
 * Keeps a string-keyed map of ListenerData on top of the database id; the keyed accessors go
 * through getData(), so they act on whatever map setData last installed.
 */
package com.rallaza.testing.shared.model;

import java.util.HashMap;
import java.util.Map;

public class DataModel extends BasicDBModel
{

	private Map<String, ListenerData> myData = new HashMap<String, ListenerData>();

	public Map<String, ListenerData> getData()
	{
		return this.myData;
	}

	public void setData(Map<String, ListenerData> myData)
	{
		this.myData = myData;
	}

	/**
	 * Returns null when the key is absent.
	 */
	public ListenerData getData(String key)
	{
		return getData().get(key);
	}

	public void setData(String key, ListenerData data)
	{
		getData().put(key, data);
	}

}
