/*
 * Hibernate DAO for InvocationMethod that can also create one attached to a recorded test.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IInvocationMethodDao;
import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.RecordedTest;

public class InvocationMethodDao extends HibernateDao<InvocationMethod>
implements IInvocationMethodDao
{
  @Override
  protected Class<?> getClassType()
  {
    return InvocationMethod.class;
  }

  public InvocationMethod createNew(RecordedTest occation)
  {
    // Only builds and links in memory; nothing is stored until save is called. A null occation
    // gives an unlinked object.
    InvocationMethod lcm = create();
    if(occation != null)
    {
      occation.addCallToBase(lcm);
    }
    return lcm;
  }
  
}
