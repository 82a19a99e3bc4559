/*
 * DAO for RecordedTestCase; createNew starts a test case under the given method configuration.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.RecordedMethodConfiguration;
import com.rallaza.testing.shared.model.RecordedTestCase;

public interface IRecordedTestCaseDao extends IBasicDao<RecordedTestCase>
{

  RecordedTestCase createNew(RecordedMethodConfiguration eventConfig);

}
