/*
 * Holds what DBUnitListener needs: the tables to snapshot, where an empty list means the full
 * database, and the connection provider settings; getListenerClass ties this configuration to that
 * listener. The table list is created on first use, so getTables never returns null.
 */
package com.rallaza.testing.addons.dbunit.listener;

import com.rallaza.testing.addons.dbunit.IConnectionProviderConfig;
import com.rallaza.testing.instrumentation.generator.impl.IPrintHelpMessage;
import com.rallaza.testing.shared.config.IListenerConfiguration;
import com.rallaza.testing.shared.tracer.ITracerListener;
import com.rallaza.testing.shared.writer.IWriter;

import java.util.ArrayList;
import java.util.List;

public class DbUnitListenerConfiguration implements IListenerConfiguration, IPrintHelpMessage
{

  private List<DbUnitTableConfig> tables;

  private IConnectionProviderConfig ConnectionProvider;

  public List<DbUnitTableConfig> getTables()
  {
    if (tables == null)
    {
      tables = new ArrayList<DbUnitTableConfig>();
    }
    return tables;
  }

  public void setTables(List<DbUnitTableConfig> tables)
  {
    this.tables = tables;
  }

  public boolean add(DbUnitTableConfig o)
  {
    return getTables().add(o);
  }

  /**
   * DbUnitTableConfig does not override equals, so remove only finds the same instance that was
   * added.
   */
  public boolean remove(DbUnitTableConfig o)
  {
    return getTables().remove(o);
  }

  public Class<? extends ITracerListener> getListenerClass()
  {
    return DBUnitListener.class;
  }

  public void setConnectionProvider(IConnectionProviderConfig provider)
  {
    this.ConnectionProvider = provider;
  }

  public IConnectionProviderConfig getConnectionProvider()
  {
    return ConnectionProvider;
  }

  @Override
  public void printHelpMessage(IWriter writer)
  {
    writer.appendNewLine("** DBUnit Listener **");
    // The help text notes the full-database fallback only when no tables are listed, then lets the
    // provider configuration print its own part if it can.
    if (this.getTables().isEmpty())
    {
      writer.appendNewLine(" * No tables specified. Complete Database snapshots will be saved.");
    }
    writer.appendNewLine();
    IConnectionProviderConfig prov = this.getConnectionProvider();
    if (prov instanceof IPrintHelpMessage)
    {
      ((IPrintHelpMessage) prov).printHelpMessage(writer);
    }
  }
}
