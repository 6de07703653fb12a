/*
 * Stand-in for the platform class com.peldato.util.persistence.DataObjectUtility.
 */
package com.peldato.util.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.StringJoiner;

public final class DataObjectUtility {
  private DataObjectUtility() {
  }

  /**
   * Rejects null where the column is not nullable, and text or a number with more characters or
   * digits than the column's length. Precision and the last flag are not checked here.
   */
  public static void testFormat(Object value, boolean nullable, String table, String column, int length,
      int precision, boolean flag) {
    if (value == null) {
      if (!nullable) {
        throw new IllegalArgumentException(table + "." + column + " must not be null");
      }
      return;
    }
    String text = value instanceof Number ? value.toString().replace("-", "") : value instanceof CharSequence ? value.toString() : null;
    if (text != null && text.length() > length) {
      throw new IllegalArgumentException(table + "." + column + " is longer than " + length + ": " + value);
    }
  }

  /** The class name and the value of every instance field; trace is not used here. */
  public static String toString(Object object, boolean trace) {
    StringJoiner result = new StringJoiner(", ", object.getClass().getSimpleName() + "[", "]");
    for (Field field : object.getClass().getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        field.setAccessible(true);
        try {
          result.add(field.getName() + "=" + field.get(object));
        } catch (IllegalAccessException ex) {
          throw new IllegalStateException(ex);
        }
      }
    }
    return result.toString();
  }
}
