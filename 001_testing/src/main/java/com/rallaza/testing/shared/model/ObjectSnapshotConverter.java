/*
 * Converts objects to and from ObjectSnapshot XML with one XStream instance that is configured
 * once, in the constructor. makeSnapshot serializes the object and adds a meta-info record holding
 * its identity hash and class. The two-argument form can also record the static fields of the
 * object's runtime class, and makeSnapshotStatic records only those. makeObject rebuilds an object
 * from the instance XML, and assertEquals compares two objects by their serialized XML. Field
 * exclusions take effect only if they are passed to the constructor.
 */
package com.rallaza.testing.shared.model;

import com.rallaza.testing.shared.config.ExcludeFieldConfiguration;
import com.rallaza.testing.shared.xstream.HideControlCharXppDriver;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.custommonkey.xmlunit.XMLAssert;
import org.xml.sax.SAXException;

/**
 * Object system state converter. Services conversion 
 * between Object and ObjectSnapshot.
 * 
 */
public class ObjectSnapshotConverter
{

	/**
	 * The length of the "ajc" prefix that getStaticMap checks for.
	 */
	private static final int AJC_LEN = 3;

	private XStream myXStream = null;

	public ObjectSnapshotConverter(List<ExcludeFieldConfiguration> fields)
	{
		myXStream = new XStream(new HideControlCharXppDriver());
		// Stack traces are left out, so snapshots of Throwables hold no frames.
		myXStream.omitField(Throwable.class, "stackTrace");
		myXStream.autodetectAnnotations(true);
		
		if(fields != null)
		{
			for(ExcludeFieldConfiguration efCfg : fields)
			{
				try
				{
					myXStream.omitField(Class.forName(efCfg.getClassName()), efCfg.getFieldName());
					System.out.println("XStream omits: " + efCfg.getClassName() + "::" + efCfg.getFieldName());
				}
				catch (ClassNotFoundException e)
				{
					System.out.println("Unable to omit: " + efCfg.getClassName() + "::" + efCfg.getFieldName());				
				}
			}
		}
	}

	/**
	 * Returns the configured instance; if the field is null, it falls back to a plain XStream that
	 * has none of the omissions.
	 */
	private XStream getXStream()
	{
		if (myXStream == null)
		{
			myXStream = new XStream();
		}
		return myXStream;
	}

	public Object makeObject(ObjectSnapshot objectSnapshot)
	{

		if (objectSnapshot == null)
		{
			throw new IllegalArgumentException(
					"ObjectSnapshot: Parameter objectSnapshot was null");
		}

		// Only the instance XML is read; the static XML and the meta info are ignored.
		return getXStream().fromXML(objectSnapshot.getXMLString());
	}

	public ObjectSnapshot makeSnapshot(Object target, boolean recordStaticPart)
	{
		ObjectSnapshot snapshot = makeSnapshot(target);

		// The static part needs the target's runtime class, so it is skipped for a null target.
		if (recordStaticPart && target != null)
		{
			HashMap<String, Object> staticPart = getStaticMap(target
					.getClass());
			snapshot.setStaticXMLString(getXStream().toXML(staticPart));
		}

		return snapshot;
	}

	public ObjectSnapshot makeSnapshotStatic(Class<?> clazz)
	{
		ObjectSnapshot snapshot = new ObjectSnapshot();

		HashMap<String, Object> staticPart = getStaticMap(clazz);
		snapshot.setStaticXMLString(getXStream().toXML(staticPart));

		return snapshot;
	}

	public ObjectSnapshot makeSnapshot(Object obj)
	{
		ObjectSnapshot snapshot = new ObjectSnapshot();

		XStream xStream = getXStream();

		try
		{
			snapshot.setXMLString(xStream.toXML(obj));
			
		}
		catch(ConversionException ce)
		{
			System.err.println("If you use Hibernate / JTA, try add a @XStreamOmitField to the EntityManger field!");
			throw ce;
		}

		// Dirty way to hack little meta info to 'graph'
		snapshot.setMetaInfo(xStream
				.toXML(new ObjectSnapshotMetaInfo(obj)));

		return snapshot;
	}

	/**
	 * Only fields declared on this exact class count, so inherited statics are not included. A
	 * field whose value cannot be read is printed and left out of the map.
	 */
	private HashMap<String, Object> getStaticMap(Class<?> targetClass)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();

		for (Field field : targetClass.getDeclaredFields())
		{
			String name = field.getName();

			// Skip fields woven in by AspectJ
			if (name.length() > AJC_LEN
					&& name
							.substring(0, AJC_LEN)
							.equals("ajc"))
			{
				continue;
			}

			field.setAccessible(true);

			if (!Modifier.isStatic(field.getModifiers()))
			{
				continue;
			}

			try
			{
				map.put(name, field.get(null));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return map;
	}

	public void assertEquals(Object obj, Object compObj)
	{

		// Mismatches raised by XMLAssert propagate to the caller, but SAXException and IOException
		// are only printed and the method returns normally.
		try
		{
			String xml1 = getXStream().toXML(obj);
			String xml2 = getXStream().toXML(compObj);

			XMLAssert.assertXMLEqual(xml1, xml2);

		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
