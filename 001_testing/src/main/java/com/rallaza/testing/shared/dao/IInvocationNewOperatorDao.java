package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.InvocationNewOperator;
import com.rallaza.testing.shared.model.RecordedTest;

/**
 * DAO for InvocationNewOperator entries, which belong to a RecordedTest.
 */
public interface IInvocationNewOperatorDao extends IBasicDao<InvocationNewOperator>
{

  /**
   * Creates an InvocationNewOperator and adds it to the given RecordedTest.
   * @param occ
   */
  InvocationNewOperator create(RecordedTest occ);


}
