/*
 * DAO for ObjectSnapshot; createNew turns a live object into a snapshot through the given
 * converter.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.ObjectSnapshot;
import com.rallaza.testing.shared.model.ObjectSnapshotConverter;

public interface IObjectSnapshotDao extends IBasicDao<ObjectSnapshot>
{

  ObjectSnapshot createNew(ObjectSnapshotConverter osc, Object snapshotObject);  

}
