/*
 * Stand-in for the platform interface com.peldato.gui.util.model.SingleValue.
 */
package com.peldato.gui.util.model;

public interface SingleValue<T> {
  void setValue(T value);

  T getValue();
}
