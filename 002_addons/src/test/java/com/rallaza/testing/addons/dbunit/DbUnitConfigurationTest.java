/*
 * Loads a recorder XML whose first method carries two DbUnit listeners, one with a plain JDBC
 * provider and one with a Spring data source provider, and checks the values each got through the
 * XML aliases. Instrumentation then runs with standard output captured so the listener help it
 * prints can be checked.
 */
package com.rallaza.testing.addons.dbunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallaza.testing.addons.dbunit.connection.ConnectionProviderJdbcConfig;
import com.rallaza.testing.addons.dbunit.listener.DbUnitListenerConfiguration;
import com.rallaza.testing.addons.spring.dbunit.ConnectionProviderSpringConfig;
import com.rallaza.testing.service.Instrumentation;
import com.rallaza.testing.shared.config.RecorderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * The add-on's XStream sweetner is found as a plugin, so its aliases load from a recorder XML,
 * and instrumentation prints the help of the configured listeners.
 */
public class DbUnitConfigurationTest
{
  @Test
  public void recorderXmlWithDbUnitListenersLoadsAndPrintsTheirHelp()
  {
    RecorderConfiguration config = RecorderConfiguration.loadFile(
        "src/test/resources/dbunit-recorder.xml");
    // Listener order follows the XML: index 0 uses JDBC and has ACCOUNT as its first table with
    // UPDATED excluded, index 1 names a Spring data source.
    DbUnitListenerConfiguration jdbc = (DbUnitListenerConfiguration) config
        .getMethodConfiguration().get(0).getTracer().getListeners().get(0);
    assertEquals("ACCOUNT", jdbc.getTables().get(0).getTableName());
    assertEquals(Arrays.asList("UPDATED"), jdbc.getTables().get(0).getExcludeColumns());
    ConnectionProviderJdbcConfig provider = (ConnectionProviderJdbcConfig) jdbc
        .getConnectionProvider();
    assertEquals("jdbc:h2:mem:accounts;DB_CLOSE_DELAY=-1", provider.getDatabaseURL());
    assertEquals("org.h2.Driver", provider.getDatabaseDriver());
    DbUnitListenerConfiguration spring = (DbUnitListenerConfiguration) config
        .getMethodConfiguration().get(0).getTracer().getListeners().get(1);
    assertEquals("dataSource",
        ((ConnectionProviderSpringConfig) spring.getConnectionProvider()).getDataSourceName());

    // Output goes to a buffer and is restored in finally, so a failing createArtifacts does not
    // leave System.out redirected.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try
    {
      Instrumentation.createArtifacts(config, "target/instrument-dbunit");
    }
    finally
    {
      System.setOut(out);
    }
    String help = printed.toString();
    // One help line names the JDBC URL and another the Spring injector bean, so the help of both
    // listeners is printed.
    assertTrue(help, help.contains("** DBUnit Listener **"));
    assertTrue(help, help.contains("Database URL      = jdbc:h2:mem:accounts"));
    assertTrue(help, help.contains("SpringConnectionDataSourceInjectorBean is in your Bean config"));
    assertTrue(help, help.contains("Complete Database snapshots will be saved"));
  }
}
