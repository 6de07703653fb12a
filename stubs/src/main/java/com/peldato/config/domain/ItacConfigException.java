/*
 * Stand-in for the platform class com.peldato.config.domain.ItacConfigException.
 */
package com.peldato.config.domain;

public class ItacConfigException extends Exception {
  public ItacConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
