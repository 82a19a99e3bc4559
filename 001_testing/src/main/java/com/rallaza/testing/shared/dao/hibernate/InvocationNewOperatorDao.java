/*
 * Hibernate DAO for InvocationNewOperator, adding a creator that links the new object to a
 * recorded test.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IInvocationNewOperatorDao;
import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.RecordedTest;

public class InvocationNewOperatorDao extends HibernateDao<InvocationNewOperator>
implements IInvocationNewOperatorDao
{

  @Override
  public InvocationNewOperator create(RecordedTest occ)
  {
    InvocationNewOperator lcno = create();
    // occ must not be null here, unlike in InvocationMethodDao.createNew; the link exists in
    // memory only until saved.
    occ.addCallToBase(lcno);
    return lcno;
  }
  
  @Override
  protected Class<?> getClassType()
  {
    return InvocationNewOperator.class;
  }

}
