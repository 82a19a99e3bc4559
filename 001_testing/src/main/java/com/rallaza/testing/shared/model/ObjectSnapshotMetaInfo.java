package com.rallaza.testing.shared.model;

/**
 * Meta info for <code>ObjectSnapshot</code> objects.
 * Stores type information and identity information of the
 * source object the ObjectSnapshot represents.  
 * 
 */
public class ObjectSnapshotMetaInfo
{

	private int myRefID;

	private Class<?> mySnapshotClass;

	public int getRefID()
	{
		return myRefID;
	}

	public void setRefID(int id)
	{
		myRefID = id;
	}

	public ObjectSnapshotMetaInfo(Object obj)
	{

		// A null object leaves refID 0 and the class null.
		if (obj == null)
		{
			return;
		}

		// Identity hash, not hashCode; distinct objects can share the same value.
		myRefID = System.identityHashCode(obj);
		mySnapshotClass = obj.getClass();
	}

	public Class<?> getSnapshotClass()
	{
		return mySnapshotClass;
	}

	public void setSnapshotClass(Class<?> snapshotClass)
	{
		this.mySnapshotClass = snapshotClass;
	}
}
