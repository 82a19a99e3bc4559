/*
 * Names a tracer class and carries its Properties, the listener configurations attached to it and
 * an optional back-reference to a method configuration. Listeners can be added as ready-made
 * configurations or by class. When added by class, a ListenerConfiguration is built and returned
 * so the caller can set its properties.
 */
package com.rallaza.testing.shared.config;

import com.rallaza.testing.shared.tracer.ITracer;
import com.rallaza.testing.shared.tracer.ITracerListener;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class TracerConfiguration 
{
    
    private String                      TracerClass   = null;
    private Properties                  Properties    = null;
    
    /**
     * Written as repeated Listener elements without a wrapping list element; it starts as an empty
     * Vector.
     */
    @XStreamImplicit(itemFieldName="Listener")
    private List<IListenerConfiguration> Listeners	  = new Vector<IListenerConfiguration>();
    
    private MethodConfiguration myMethodConfiguration;
    
    public TracerConfiguration() {}
    
    public TracerConfiguration(Class<? extends ITracer> clazz) 
    {
        setTracerClass(clazz);
    }
    
    public MethodConfiguration getMethodConfiguration()
    {
      return myMethodConfiguration;
    }

    public void setMethodConfiguration(MethodConfiguration methodConfiguration)
    {
      this.myMethodConfiguration = methodConfiguration;
    }

    public List<IListenerConfiguration> getListeners()
    {
      return Listeners;
    }
    
    public void setListeners(List<IListenerConfiguration> someListeners)
    {
      this.Listeners = someListeners;
    }

    public void addListener(IListenerConfiguration aListener) 
    {
      getListeners().add(aListener);
    }
    
    public void removeListener(ListenerConfiguration aListener) 
    {
      // Removal uses equals, which ListenerConfiguration inherits from Object, so only that same
      // instance is removed; null is ignored.
      if(aListener != null)
      {
        getListeners().remove(aListener);
      }
    }
    
    public String getTracerClass() 
    {
        return TracerClass;
    }
    
    public Properties getProperties() 
    {
    	// Created on first access, so properties can be put straight onto the returned object.
    	if (Properties == null)
    	{
    		Properties = new Properties();
    	}
    	return Properties;
    }

	public void setProperties(Properties someProperties) 
	{
		Properties = someProperties;
	}
    
	public void setTracerClass(Class<? extends ITracer> clazzOfTracer) 
    {
        // Stores the binary name from getName; null clears it.
        if(clazzOfTracer != null)
            TracerClass = clazzOfTracer.getName();
        else
        	TracerClass = null;
    }
    
    protected void setTracerClass(String recorderClass) 
    {
        TracerClass = recorderClass;
    }

	public ListenerConfiguration addListener(Class<? extends ITracerListener> clazzOfTracerListener) 
	{
	  ListenerConfiguration listenerConfig = new ListenerConfiguration(clazzOfTracerListener); 
	
		// Returns the new entry, so for example addListener(ConsoleListener.class).getProperties()
		// can be configured in place.
		addListener(listenerConfig);
		return listenerConfig;
	}
}
