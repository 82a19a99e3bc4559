/*
 * Hibernate DAO for ObjectSnapshot whose creation is left to a converter.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IObjectSnapshotDao;
import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.ObjectSnapshotConverter;

public class ObjectSnapshotDao extends HibernateDao<ObjectSnapshot>
implements IObjectSnapshotDao
{
  
  /* (non-Javadoc)
   * @see com.rallaza.testing.shared.dao.hibernate.HibernateDao#getClassType()
   */
  @Override
  protected Class<?> getClassType()
  {
    return ObjectSnapshot.class;
  }

  
  public ObjectSnapshot createNew(ObjectSnapshotConverter osc, Object snapshotObject)
  {
    // The converter builds the snapshot; osc must not be null, and the result is not saved by this
    // call.
    return osc.makeSnapshot(snapshotObject);
  }
}
