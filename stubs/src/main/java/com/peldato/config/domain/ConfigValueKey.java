/*
 * Stand-in for the platform annotation com.peldato.config.domain.ConfigValueKey, put on the
 * constants of a configuration's key enum.
 */
package com.peldato.config.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigValueKey {
  Class<?> type();

  /** The class of the values held by a Map type. */
  Class<?> meta() default Object.class;

  /** The group the parameter is shown under. */
  String path() default "";
}
