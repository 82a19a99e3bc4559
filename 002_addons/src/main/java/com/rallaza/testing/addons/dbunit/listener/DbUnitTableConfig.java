/*
 * A table to snapshot, named by tableName, with a list of columns to exclude that is created on
 * first use.
 */
package com.rallaza.testing.addons.dbunit.listener;

import java.util.ArrayList;
import java.util.List;

public class DbUnitTableConfig
{

  private String tableName;

  private List<String> excludeColumns;

  public String getTableName()
  {
    return tableName;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public List<String> getExcludeColumns()
  {
    if (excludeColumns == null)
    {
      excludeColumns = new ArrayList<String>();
    }
    return excludeColumns;
  }

  public void setExcludeColumns(List<String> excludeColumns)
  {
    this.excludeColumns = excludeColumns;
  }

  public boolean addExcludeColumn(String o)
  {
    return getExcludeColumns().add(o);
  }
  
  /**
   * Adds only names not already present, compared case-sensitively; merging [id, ts] into [id]
   * gives [id, ts]. Duplicates added earlier through addExcludeColumn stay.
   */
  public void mergeExcludeColumn(List<String> newColumns)
  {
    for(String newCol : newColumns)
    {
      // Do not allow duplicate Columns in the list
      if(!getExcludeColumns().contains(newCol))
      {
        getExcludeColumns().add(newCol);
      }
    }
  }

}
