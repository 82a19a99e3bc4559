package com.rallaza.testing.addons.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * A bean that keeps the ApplicationContext it is declared in, so that generated tests can read it.
 */
public class SpringApplicationContextHelper implements ApplicationContextAware
{
  private static ApplicationContext myApplicationContext;

  public void setApplicationContext(ApplicationContext applicationContext)
  {
    myApplicationContext = applicationContext;
  }

  /**
   * Null until a context holding this bean has been started.
   */
  public static ApplicationContext getApplicationContext()
  {
    return myApplicationContext;
  }
}
