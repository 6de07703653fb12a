/*
 * Stand-in for the platform class com.peldato.util.persistence.FlaggedEnumUtility.
 */
package com.peldato.util.persistence;

public final class FlaggedEnumUtility {
  private FlaggedEnumUtility() {
  }

  /** Null for a null flag, the constant with that flag, or else the fallback. */
  public static <E extends Enum<E> & FlaggedEnum<E, F>, F> E getForFlag(Class<E> type, F flag, E fallback) {
    if (flag == null) {
      return null;
    }
    for (E constant : type.getEnumConstants()) {
      if (flag.equals(constant.getFlag())) {
        return constant;
      }
    }
    return fallback;
  }
}
