/*
 * Maps the DbUnit listener, table and connection-provider config classes to short XML element
 * names on a given XStream, so config files can use those names. getName identifies this plugin by
 * its class's canonical name.
 */
package com.rallaza.testing.addons.plugin;

import com.rallaza.testing.addons.dbunit.connection.ConnectionProviderJdbcConfig;
import com.rallaza.testing.addons.dbunit.listener.DbUnitListenerConfiguration;
import com.rallaza.testing.addons.dbunit.listener.DbUnitTableConfig;
import com.rallaza.testing.addons.spring.dbunit.ConnectionProviderSpringConfig;
import com.rallaza.testing.shared.plugin.IXStreamSweetner;
import com.thoughtworks.xstream.XStream;

/**
 * Registers DbUnit specific classes to xstream
 * 
 */
public class DbUnitXStreamSweetner implements IXStreamSweetner
{

	@Override
	public void registerOnXStream(XStream xs)
	{
		xs.alias("DbUnitListenerConfig", DbUnitListenerConfiguration.class);
		xs.alias("DbUnitTableConfig", DbUnitTableConfig.class);
		// The excludeColumns list is written as repeated excludeColumn String elements directly
		// inside DbUnitTableConfig, with no wrapping list element.
		xs.addImplicitCollection(DbUnitTableConfig.class, "excludeColumns", "excludeColumn", String.class);
		// tableName becomes an XML attribute, as in <DbUnitTableConfig tableName="...">, rather
		// than a child element.
		xs.useAttributeFor(DbUnitTableConfig.class, "tableName");
		xs.alias("DirectJdbcProviderConfig", ConnectionProviderJdbcConfig.class);
		xs.alias("SpringConnectionProviderConfig", ConnectionProviderSpringConfig.class);

	}

	@Override
	public String getName()
	{
		return this.getClass().getCanonicalName();
	}

}
