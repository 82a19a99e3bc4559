package com.rallaza.testing.shared.tracer.listener;

/**
 * This listener implements a NULL Listener and can be used as default if a listener was not found
 * in the configuation or it was configured with <code>nullListener</code>.
 * 
 */
public class NullListener extends DefaultListener
{
}
