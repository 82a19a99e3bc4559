/*
 * Contract for a storage back end: it takes repository settings, hands out one DAO per model type,
 * and releases its connection through detach.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.config.RepositoryConfig;

public interface IDaoFactory
{
  public void setConfiguration(RepositoryConfig config);
  
  IRecordedTestDao getRecordedTestDao();
  
  IObjectSnapshotDao getObjectSnapshotDao();
  
  IInvocationBaseDao getCallToBaseDao();
  
  IInvocationMethodDao getCallToMethodDao();

  IRecordedTestCaseDao getRecordedTestCaseDao();

  IRecordConfigDao getRecordConfigDao();
  
  IInvocationNewOperatorDao getCallToBaseNewOperationDao();
  
  public void detach();
}
