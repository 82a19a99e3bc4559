/*
 * Keeps a Spring-wired Hibernate SessionFactory in a static field, so code with no access to this
 * bean can get it through getStaticSessionFactory.
 */
package com.rallaza.testing.addons.spring.dbunit;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SpringConnectionHibernateSessionInjectorBean
{
  @Autowired
  protected SessionFactory sessionFactory;

  public SessionFactory getSessionFactory()
  {
    return sessionFactory;
  }

  /**
   * Autowired too, so that a bean that relies on autowiring also fills the static field.
   */
  @Autowired
  public void setSessionFactory(SessionFactory sessionFactory)
  {
    // Only the static field is written here; getSessionFactory returns the instance field, which
    // this setter leaves untouched.
    SpringConnectionHibernateSessionInjectorBean.setStaticSessionFactory(sessionFactory);
  }

  /**
   * Shared by all instances, so the last one wired wins. It is null until some instance is wired
   * or setStaticSessionFactory is called.
   */
  private static SessionFactory myStaticSessionFactory;

  public static SessionFactory getStaticSessionFactory()
  {
    return myStaticSessionFactory;
  }

  public static void setStaticSessionFactory(SessionFactory staticSessionFactory)
  {
    myStaticSessionFactory = staticSessionFactory;
  }

}
