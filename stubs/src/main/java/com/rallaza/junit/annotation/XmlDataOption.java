/*
 * Stand-in for the annotation of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The XML data file of a parameterized test (a resource beside the test class) and whether the
 * test context is passed as the last argument.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlDataOption
{
  String file();

  boolean passContext() default false;
}
