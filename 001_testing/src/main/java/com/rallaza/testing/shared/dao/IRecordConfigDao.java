/*
 * DAO for RecordedMethodConfiguration that looks entries up by id or by the five fields
 * identifying a method, optionally creating one when none is found.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.RecordedMethodConfiguration;

public interface IRecordConfigDao extends IBasicDao<RecordedMethodConfiguration>
{

  public RecordedMethodConfiguration findOrCreateByID(int id);

  public RecordedMethodConfiguration findOrCreateBy(String packageName, String className,
      String methodName, String returnType, String parameters);

  public RecordedMethodConfiguration findBy(String packageName, String className,
      String methodName, String returnType, String parameters);

  
}
