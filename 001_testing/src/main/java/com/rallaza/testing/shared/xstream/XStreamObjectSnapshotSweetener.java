/*
 * Converter for ObjectSnapshot that stores the snapshot's XML string as nested XML elements rather
 * than as escaped text. marshal parses the string with an XppReader and copies its nodes into the
 * output. unmarshal copies the first child element back into a compact XML string on a new
 * snapshot.
 */
package com.rallaza.testing.shared.xstream;

import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.copy.HierarchicalStreamCopier;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.StringReader;
import java.io.StringWriter;

public class XStreamObjectSnapshotSweetener implements Converter
{
  private HierarchicalStreamCopier copier = new HierarchicalStreamCopier();

  public boolean canConvert(Class clazz)
  {
    return clazz.equals(ObjectSnapshot.class);
  }

  public void marshal(Object value, HierarchicalStreamWriter writer,
      MarshallingContext context)
  {
    ObjectSnapshot snapshot = (ObjectSnapshot)value;
    HierarchicalStreamReader sourceReader = new XppReader(new StringReader(
          snapshot.getXMLString()));

    copier.copy(sourceReader, writer);
  }

  public Object unmarshal(HierarchicalStreamReader reader,
      UnmarshallingContext context)
  {
    // moveDown enters the child element that holds the snapshot's content, and the matching moveUp
    // after copying returns the reader to the snapshot's own element before unmarshal returns.
    reader.moveDown();
    ObjectSnapshot snapshot = new ObjectSnapshot();

    StringWriter buffer = new StringWriter();
    copier.copy(reader, new CompactWriter(buffer));
    snapshot.setXMLString(buffer.toString());

    reader.moveUp();

    return snapshot;
  }
}
