/*
 * Callback that HibernateDao.execute runs with the session and its open transaction.
 */
package com.rallaza.testing.shared.dao.hibernate;

import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class HibernateTransactionHelper
{

  public abstract void run(Session session, Transaction trans);

}
