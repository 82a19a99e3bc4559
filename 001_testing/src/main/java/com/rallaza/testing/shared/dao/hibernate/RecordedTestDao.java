/*
 * Hibernate DAO for RecordedTest that maintains both sides of its link to a RecordedTestCase.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IRecordedTestDao;
import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

public class RecordedTestDao extends HibernateDao<RecordedTest>
implements IRecordedTestDao
{

  @Override
  public void delete(RecordedTest item)
  {
    if(item == null)
    {
      throw new IllegalArgumentException("RecordedTest is null.");
    }
    
    RecordedTestCase tCase = item.getRecordedTestCase();
    if(tCase == null)
    {
      throw new IllegalArgumentException("RecordedTestCase is not known for : "+item);  
    }
    
    // Both sides of the link are cut before deletion; a test without a case cannot be deleted here
    // and raises IllegalArgumentException.
    tCase.removeRecordedTest(item);
    item.setRecordedTestCase(null);
    
    super.delete(item);
  }

  @Override
  protected Class<?> getClassType()
  {
    return RecordedTest.class;
  }

  public RecordedTest createNew(RecordedTestCase rrun)
  {
    RecordedTest oc = create();
    if(rrun != null)
    {
      // Links both directions in memory only; a null rrun leaves the test unlinked.
      rrun.getRecordedTests().add(oc);
      oc.setRecordedTestCase(rrun);
    }
    return oc;
  }
  
}
