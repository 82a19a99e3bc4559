/*
 * Stand-in for the annotation of the separate com.rallaza.junit library, which cannot be had.
 */
package com.rallaza.junit.annotation;

import com.rallaza.junit.IParameterizedTestListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the listeners that follow each run of a parameterized test of the annotated class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataDrivenTestListener
{
  Class<? extends IParameterizedTestListener>[] value();
}
