package com.rallaza.testing.addons.dbunit.listener;

import java.util.ArrayList;
import java.util.List;

public class DbUnitTableConfig
{

  private String tableName;

  private List<String> excludeColumns;

  public String getTableNname()
  {
    return tableName;
  }

  public void setTableName(String tableNname)
  {
    this.tableName = tableNname;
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
   * Keeps the existing order and appends only new names, also dropping repeats within the
   * argument. For example, [a] merged with [a, b, b] gives [a, b]. A null argument throws.
   */
  public void mergeExcludeColumn(List<String> excludeColumns2)
  {
    for(String newCol : excludeColumns2)
    {
      // Do not allow duplicate Columns in the list
      if(!getExcludeColumns().contains(newCol))
      {
        getExcludeColumns().add(newCol);
      }
    }
  }

}
