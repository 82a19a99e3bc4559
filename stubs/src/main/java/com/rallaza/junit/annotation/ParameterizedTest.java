/*
 * Stand-in for the annotation of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.annotation;

import com.rallaza.junit.IDataTestProvider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a test method that ParameterizedTestRunner runs once per test item of the data file; the
 * value names the provider that reads the file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ParameterizedTest
{
  Class<? extends IDataTestProvider> value();
}
