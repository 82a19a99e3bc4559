package com.rallaza.testing.shared.model;

/**
 * The <code>BasicDBModel</code> is a general chosen abstract superclass for the
 * database objects.
 * 
 */
public abstract class BasicDBModel
{

	/**
	 * The database ID of the object.
	 * 
	 */
	protected int myID;

	/**
	 * Stays 0 until setId is called; no value is checked or reserved here.
	 */
	public int getId()
	{
		return myID;
	}

	public void setId(int myDatabaseID)
	{
		this.myID = myDatabaseID;
	}
}
