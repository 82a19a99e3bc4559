/*
 * Generic Hibernate persistence for one entity type, which the subclass picks through
 * getClassType. Every operation gets its session from the bound HibernateDaoFactory, so
 * setHibernateDaoFactory must run first, and all DAOs from one factory share a single session.
 * Each transactional call opens its own transaction and commits after a write. Errors inside the
 * transaction are printed and rolled back, not rethrown, so callers see null or no effect rather
 * than an exception.
 */
package com.rallaza.testing.shared.dao.hibernate;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class HibernateDao<GEN_TYPE>
{
  
  protected abstract Class<?> getClassType();
  
  private HibernateDaoFactory myHibernateDaoFactory = null;
  
  protected void setHibernateDaoFactory(HibernateDaoFactory hDaoFactory)
  {
    if(hDaoFactory == null)
    {
      throw new IllegalArgumentException("HibernateDaoFactory cannot be null.");
    }
    myHibernateDaoFactory = hDaoFactory;
  }
  
  /**
   * Used as the HQL entity name; for InvocationBase the query reads "from InvocationBase as ev".
   */
  protected String getClassTable()
  {
    return getClassType().getSimpleName();
  }
  
  @SuppressWarnings("unchecked")
  public GEN_TYPE findByID(int id)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    GEN_TYPE returnObj = null;
    try
    {
      returnObj = (GEN_TYPE) session.load(getClassType(), id);
      // Nothing was written, so the transaction is rolled back. The object from session.load may
      // be a proxy that is loaded only when first accessed.
      trans.rollback();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
    return returnObj;
  }
  
  @SuppressWarnings("unchecked")
  public GEN_TYPE create()
  {
    GEN_TYPE returnObj = null;
    try {
      // Needs an accessible no-argument constructor; on failure the error is printed and null is
      // returned.
      returnObj = (GEN_TYPE) getClassType().newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return returnObj;
  }

  @SuppressWarnings("unchecked")
  public List<GEN_TYPE> loadCompleteList()
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    // Stays null if the query or commit throws.
    List<GEN_TYPE> returnObj = null;
    try
    {
      Query q = session.createQuery("from "+getClassTable()+" as ev");
      
      // Flushes pending session changes so the query result includes them. They are committed, as
      // a rollback would leave the session taking them for stored.
      session.flush();
      returnObj = (List<GEN_TYPE>) q.list();
      trans.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
    return returnObj;
  }
  
  protected Transaction beginTransaction(Session session)
  {
    Transaction trans = null;
    try
    {
      trans = session.beginTransaction();
    }
    catch(RuntimeException e)
    {
      e.printStackTrace();
      // Rethrown because every caller needs a transaction to commit or roll back.
      throw e;
    }
    return trans;
  }

  public void save(GEN_TYPE objToSave)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    try
    {
      // saveOrUpdate inserts a transient object or updates a detached one. A failure is printed
      // and rolled back, and the caller is not told.
      session.saveOrUpdate(objToSave);
      trans.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trans.rollback();
    }
  }
  
  public void deleteList(List<GEN_TYPE> list)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    try
    {
      // All items go in one transaction, so any failure rolls back every delete in the list. A
      // null list throws inside the try and ends the same way.
      for(GEN_TYPE item : list)
      {
        session.delete(item);
      }
      trans.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trans.rollback();
      return;
    }
  }
  
  public void deleteAll()
  {
    // If loading fails, null reaches deleteList and the whole call ends as a rolled-back no-op.
    deleteList(loadCompleteList());
  }
  
  public void delete(GEN_TYPE item)
  {
    Session session = getSession();
    Transaction trans = beginTransaction(session);
    
    try
    {
      session.delete(item);
      trans.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      trans.rollback();
      return;
    }
  }
  
  protected boolean execute(HibernateTransactionHelper helper)
  {
    Session session = getSession();
    Transaction trans = session.beginTransaction();
    try
    {
      // The helper works in the transaction already opened here; commit follows only if it returns
      // normally.
      helper.run(session, trans);
      trans.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();

      System.err.println("calling transaction.rollback() ... ");
      trans.rollback();
    }
    return false;
  }

  protected Session getSession()
  {
    if(myHibernateDaoFactory == null)
    {
      throw new IllegalArgumentException("It seems like HibernateDao::setHibernateDaoFactory had not been called.");
    }
    return myHibernateDaoFactory.getSession();
  }

  public HibernateDaoFactory getHibernateDaoFactory()
  {
    return myHibernateDaoFactory;
  }
}
