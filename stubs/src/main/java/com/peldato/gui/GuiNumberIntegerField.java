/*
 * Stand-in for the platform class com.peldato.gui.GuiNumberIntegerField: a text field holding a
 * whole number.
 */
package com.peldato.gui;

public class GuiNumberIntegerField extends GuiTextField {
  public void setNumber(int number) {
    setText(String.valueOf(number));
  }

  public boolean isValidNumber() {
    return getNumber() != null;
  }

  /** The number typed, or null where the text is no whole number. */
  public Integer getNumber() {
    try {
      return Integer.valueOf(getText().trim());
    } catch (NumberFormatException ex) {
      return null;
    }
  }
}
