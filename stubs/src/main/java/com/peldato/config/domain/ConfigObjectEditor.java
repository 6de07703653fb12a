/*
 * Stand-in for the platform annotation com.peldato.config.domain.ConfigObjectEditor: names the
 * class of the editor that shows a config object.
 */
package com.peldato.config.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigObjectEditor {
  String name();
}
