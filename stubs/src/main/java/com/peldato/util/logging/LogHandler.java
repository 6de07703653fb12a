/*
 * Stand-in for the platform class com.peldato.util.logging.LogHandler, writing to
 * java.util.logging.
 */
package com.peldato.util.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogHandler {
  private static final Logger LOGGER = Logger.getLogger("com.peldato");

  private LogHandler() {
  }

  public static void warn(String message, Object... args) {
    LOGGER.warning(args.length == 0 ? message : MessageFormat.format(message, args));
  }

  public static void error(String message, Throwable cause) {
    LOGGER.log(Level.SEVERE, message, cause);
  }
}
