/*
 * Stand-in for the platform interface com.peldato.util.persistence.FlaggedEnum: an enum stored as
 * a flag.
 */
package com.peldato.util.persistence;

public interface FlaggedEnum<E extends Enum<E>, F> {
  F getFlag();
}
