/*
 * Stand-in for the annotation of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that receives the test context before the @Before methods run.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParameterizedTestField
{
}
