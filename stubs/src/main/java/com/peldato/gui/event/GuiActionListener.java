/*
 * Stand-in for the platform interface com.peldato.gui.event.GuiActionListener.
 */
package com.peldato.gui.event;

public interface GuiActionListener {
  void doAction(GuiAction action);
}
