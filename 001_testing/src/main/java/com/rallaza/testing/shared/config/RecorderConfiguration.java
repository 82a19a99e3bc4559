/*
 * Root of a recorder XML document, holding a name, repository settings, a base name, a generator
 * name and the list of method configurations. The static loaders read it from a file or a stream
 * and saveFile writes it back. Each of them uses a freshly built XStream from getXStream, so
 * reading and writing share the same aliases, annotations and plugin hooks.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.helper.FileHelper;
import com.rallaza.testing.shared.plugin.IXStreamSweetner;
import com.rallaza.testing.shared.plugin.SBRecorderPlugins;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** XML-Dokument, das alle Recorder Konfigurationen aufnehmen kann.
 */
public class RecorderConfiguration
{
  @XmlField
  private String name = "DummyName";
  
  /**
   * Serialized under the element name Database, although it is exposed through getRepository.
   */
  private RepositoryConfig Database = new RepositoryConfig();
  private String baseName = null;

  /**
   * Each entry is written as its own Method element directly under the root, without a wrapping
   * list element.
   */
  @XStreamImplicit(itemFieldName="Method")
  private List<MethodConfiguration> methodConfiguration = new Vector<MethodConfiguration>();

  private String recorderGenerator;
  
  public static RecorderConfiguration loadFile(String filename)
  {
    RecorderConfiguration config = null;
    
    try
    {
      XStream xs = getXStream();
  
      config = (RecorderConfiguration) FileHelper.readObjectFromFile(xs, filename);
    }
    catch (RuntimeException xe)
    {
      // Errors are printed and then rethrown unchanged, so callers still see the failure.
      xe.printStackTrace();
      throw xe;
    }

    return config;
  }

  public static RecorderConfiguration loadFromStream(InputStream inStream)
  {
    if (inStream == null)
    {
      throw new IllegalArgumentException("Passed InputStream was null.");
    }
    RecorderConfiguration config = null;
    try
    {

      config = (RecorderConfiguration) FileHelper.readObjectFromStream(getXStream(), inStream);
    }
    catch (RuntimeException xe)
    {
      xe.printStackTrace();
      throw xe;
    }

    return config;
  }

  public static XStream getXStream()
  {
    // Objects are made through their constructors, so settings missing from an XML file keep the
    // defaults of the field initializers (e.g. return values and parameters are recorded).
    XStream xs = new XStream(new PureJavaReflectionProvider());
    // The root element name used in files, which differs from the class name.
    xs.alias("TestRecorderConfiguration", RecorderConfiguration.class);

    // Makes XStream honour the @XStreamAlias, @XStreamImplicit and @XStreamAsAttribute annotations
    // on the nested configuration classes.
    xs.autodetectAnnotations(true);
    
    // Each IXStreamSweetner plugin registers further settings on this instance, after the built-in
    // ones.
    ArrayList<IXStreamSweetner> plugs = SBRecorderPlugins.getPlugins(IXStreamSweetner.class); 
    
    for(IXStreamSweetner plugin : plugs)
    {
      plugin.registerOnXStream(xs);
    }
    return xs;
  }

  public void saveFile(String filename)
  {
    XStream xs = getXStream();

    FileHelper.writeFile(filename, xs.toXML(this));
  }

  public RepositoryConfig getRepository()
  {
    // Recreated when it is null, so this getter never returns null.
    if (Database == null)
      Database = new RepositoryConfig();
    return Database;
  }

  public void setRepository(RepositoryConfig configuration)
  {
    this.Database = configuration;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public List<MethodConfiguration> getMethodConfiguration()
  {
    return methodConfiguration;
  }

  public void setMethodConfiguration(List<MethodConfiguration> aMethodConfiguration)
  {
    this.methodConfiguration = aMethodConfiguration;
  }

  public void addMethodConfiguration(MethodConfiguration methodConfiguration)
  {
    getMethodConfiguration().add(methodConfiguration);
  }

  public void removeMethodConfiguration(MethodConfiguration aMethodconfiguration)
  {
    getMethodConfiguration().remove(aMethodconfiguration);
  }

  public String getBaseName()
  {
    // A base name that was never set reads as an empty string.
    if (baseName == null)
      return "";
    return baseName;
  }

  public void setBaseName(String baseName)
  {
    this.baseName = baseName;
  }

  /**
   * No setter exists in this class; the value comes from loaded XML.
   */
  public String getRecorderGenerator()
  {
    return recorderGenerator;
  }
}
