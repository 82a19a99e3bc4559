package com.rallaza.testing.shared.model;

/**
 * An <code>ObjectSnapshot</code> object enables the storage of the state of
 * an object as an XML string.
 * 
 */
public class ObjectSnapshot extends BasicDBModel
{

	private String myXMLString = null;
	
	/**
	 * Only the static fields of the class; null unless the converter was asked to record them.
	 */
	private String myStaticXMLString = null;
	
	/**
	 * XStream XML of an ObjectSnapshotMetaInfo for the snapshotted object.
	 */
	private String myMetaInfo = null;

	public String getXMLString()
	{
		return myXMLString;
	}

	public void setXMLString(String XMLString)
	{
		this.myXMLString = XMLString;
	}

	public String getMetaInfo()
	{
		return myMetaInfo;
	}

	public void setMetaInfo(String metaInfo)
	{
		this.myMetaInfo = metaInfo;
	}

	public String getStaticXMLString()
	{
		return myStaticXMLString;
	}

	public void setStaticXMLString(String staticXMLString)
	{
		this.myStaticXMLString = staticXMLString;
	}

}
