package com.rallaza.testing.shared.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation für Felder die in einem XML mit ausgegeben werden soll.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlField {

}
