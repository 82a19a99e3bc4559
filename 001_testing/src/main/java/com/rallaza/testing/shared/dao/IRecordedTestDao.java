/*
 * DAO for RecordedTest; createNew builds one belonging to the given test case.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.RecordedTest;
import com.rallaza.testing.shared.model.RecordedTestCase;

public interface IRecordedTestDao extends IBasicDao<RecordedTest>
{

  RecordedTest createNew(RecordedTestCase rrun);

}
