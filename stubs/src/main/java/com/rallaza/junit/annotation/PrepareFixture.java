/*
 * Stand-in for the annotation of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that ParameterizedTestRunner calls after the listeners have prepared a new test
 * instance and before the @Before methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PrepareFixture
{
}
