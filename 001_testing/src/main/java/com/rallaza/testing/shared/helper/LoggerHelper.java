/*
 * Shares one anonymous JDK logger through a public, reassignable static field.
 */
package com.rallaza.testing.shared.helper;

import java.util.logging.Logger;

public class LoggerHelper
{
  public static Logger logger = Logger.getAnonymousLogger();

}
