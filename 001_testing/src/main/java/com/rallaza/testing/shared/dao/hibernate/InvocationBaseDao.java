/*
 * Hibernate DAO for InvocationBase using only the inherited operations; the class literal selects
 * the entity and its query name.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IInvocationBaseDao;
import com.rallaza.testing.shared.model.InvocationBase;

public class InvocationBaseDao  extends HibernateDao<InvocationBase>
implements IInvocationBaseDao
{
  @Override
  protected Class<?> getClassType()
  {
    return InvocationBase.class;
  }
}
