/*
 * Hibernate DAO for RecordedTestCase that keeps the link to its method configuration consistent on
 * creation and deletion.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IRecordedTestCaseDao;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTestCase;

import java.util.Date;

public class RecordedTestCaseDao extends HibernateDao<RecordedTestCase>
implements IRecordedTestCaseDao
{
  
  @Override
  public void delete(RecordedTestCase item)
  {
    if(item == null)
    {
      throw new IllegalArgumentException("null item cannot be deleted");
    }
    
    RecordedMethodConfiguration rmc = item.getRecordedMethodConfiguration();
    if(rmc == null)
    {
      throw new IllegalArgumentException("No RecordedMethodConfiguration set.");
    }
    
    // The test case is removed from the configuration's collection and its back reference cleared
    // before the row is deleted, so neither side keeps pointing at it.
    rmc.getRecordedTestCases().remove(item);
    item.setRecordedMethodConfiguration(null);
    
    super.delete(item);
  }

  @Override
  protected Class<?> getClassType()
  {
    return RecordedTestCase.class;
  }

  public RecordedTestCase createNew(RecordedMethodConfiguration eventConfig)
  {
    RecordedTestCase rrun = new RecordedTestCase(eventConfig);
    // Stamped with Date's default string form; the object is linked but not saved.
    rrun.setTimeStamp(new Date().toString());
    
    if(eventConfig != null)
    {
      eventConfig.addRecordedTestCase(rrun);
    }
    
    return rrun;
  }
  
}
