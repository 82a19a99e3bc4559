/*
 * Finds and creates RecordedMethodConfiguration rows, either by id or by matching all five method
 * fields through a Criteria query. Each method runs in its own transaction on the shared session.
 * It commits only when it saved a new row, and rolls back after a plain read or a failure,
 * printing the error and returning whatever it holds by then.
 */
package com.rallaza.testing.shared.dao.hibernate;

import com.rallaza.testing.shared.dao.IRecordConfigDao;
import com.rallaza.testing.shared.model.RecordedMethodConfiguration;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;

public class RecordConfigDao extends HibernateDao<RecordedMethodConfiguration>
implements IRecordConfigDao
{
  
  protected Class<?> getClassType() 
  {
    return RecordedMethodConfiguration.class;
  }
  
  public RecordedMethodConfiguration findOrCreateByID(int id)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    RecordedMethodConfiguration returnObj = null;
    try
    {
      // session.get returns null when no row has this id, which starts the create branch.
      returnObj = (RecordedMethodConfiguration) session.get(getClassType(), id);
      if(returnObj == null)
      {
        returnObj = create();
        // The caller's id is set before saving, and the id that save returns is printed.
        returnObj.setId(id);
        Serializable s = session.save(returnObj);
        System.out.println("Created new RecordConfig with ID: "+s);
        trans.commit();
      }
      else
      {
        trans.rollback();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
    
    return returnObj;
  }
  
  public RecordedMethodConfiguration findOrCreateBy(String packagename,
      String classname,
      String methodname,
      String returnvalue,
      String methodparams)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    RecordedMethodConfiguration returnObj = null;
    try
    {
      Criteria criteria = session.createCriteria(RecordedMethodConfiguration.class);
      // Property names must match the entity's mapped properties, and all five must be equal for a
      // row to match.
      criteria.add(Expression.eq("ClassPackage", packagename));
      criteria.add(Expression.eq("ClassName", classname));
      criteria.add(Expression.eq("MethodName",methodname));
      criteria.add(Expression.eq("ReturnType", returnvalue));
      criteria.add(Expression.eq("Parameters", methodparams));
      
      List<?> recordList = criteria.list();
      
      // Exactly one match is reused. Zero or several matches both lead to a new row, so with two
      // equal rows stored a third is added.
      if(recordList.size() == 1)
      {
        returnObj = (RecordedMethodConfiguration) recordList.get(0);
        trans.rollback();
      }
      else
      {
        returnObj = create();
        returnObj.setClassPackage(packagename);
        returnObj.setClassName(classname);
        returnObj.setMethodName(methodname);
        returnObj.setReturnType(returnvalue);
        returnObj.setParameters(methodparams);
        // If save or commit fails, the new object is still returned even though it was not stored.
        session.save(returnObj);
        trans.commit();
      }
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
    
    return returnObj;
  }

  
  public RecordedMethodConfiguration findBy(String packagename,
      String classname,
      String methodname,
      String returnvalue,
      String methodparams)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    RecordedMethodConfiguration returnObj = null;
    try
    {
      Criteria criteria = session.createCriteria(RecordedMethodConfiguration.class);
      criteria.add(Expression.eq("ClassPackage", packagename));
      criteria.add(Expression.eq("ClassName", classname));
      criteria.add(Expression.eq("MethodName",methodname));
      criteria.add(Expression.eq("ReturnType", returnvalue));
      criteria.add(Expression.eq("Parameters", methodparams));
      
      List<?> recordList = criteria.list();
      
      if(recordList.size() == 1)
      {
        returnObj = (RecordedMethodConfiguration) recordList.get(0);
      }
      else
      {
        returnObj = null;
      }
      
      // A lookup only, so the transaction is always rolled back; several matches give null just
      // like none.
      trans.rollback();
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
    
    return returnObj;
  }
  
}
