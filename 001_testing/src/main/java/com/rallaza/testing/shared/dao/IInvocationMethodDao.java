/*
 * DAO for InvocationMethod; createNew builds one tied to the given RecordedTest.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.InvocationMethod;
import com.rallaza.testing.shared.model.RecordedTest;

public interface IInvocationMethodDao extends IBasicDao<InvocationMethod>
{

  InvocationMethod createNew(RecordedTest occation);

}
