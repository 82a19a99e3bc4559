package com.rallaza.testing.shared.dao;

import java.util.List;

/**
 * Operations every DAO offers for its single persistent type.
 */
public interface IBasicDao<GEN_TYPE>
{
  public GEN_TYPE create();
  
  void save(GEN_TYPE objToSave);
  
  public GEN_TYPE findByID(int id);
  
  /**
   * load a complete list from database
   */
  public List<GEN_TYPE> loadCompleteList();
  
  /**
   * delete an existing list from database
   * 
   * @param list
   */
  public void deleteList(List<GEN_TYPE> list);
  
  /**
   * delete all entries from database.
   */
  public void deleteAll();

  /**
   * Deletes one stored item.
   */
  public void delete(GEN_TYPE item);
}
