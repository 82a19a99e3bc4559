/*
 * Wraps one string payload with a database id; the no-argument constructor leaves it null.
 */
package com.rallaza.testing.shared.model;

public class ListenerData extends BasicDBModel
{

	private String BinayData;

	public ListenerData(String dataToStore)
	{
		setBinayData(dataToStore);
	}

	public ListenerData()
	{
	}

	public String getBinayData()
	{
		return BinayData;
	}

	public void setBinayData(String binayData)
	{
		BinayData = binayData;
	}

}
