/*
 * Stand-in for the platform annotation com.peldato.artes.ihas.ServiceDescription: only what the
 * TimerService contract needs to compile.
 */
package com.peldato.artes.ihas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceDescription {
  String urlContext();
}
