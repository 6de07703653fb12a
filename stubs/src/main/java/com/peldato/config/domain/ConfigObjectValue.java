/*
 * Stand-in for the platform annotation com.peldato.config.domain.ConfigObjectValue: marks the
 * fields of a config object that hold its value.
 */
package com.peldato.config.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigObjectValue {
}
