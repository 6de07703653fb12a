/*
 * Stand-in for the platform class com.peldato.gui.GuiLabel: a label showing a resource text
 * (id 0: no text).
 */
package com.peldato.gui;

import com.peldato.resource.ResourcePool;

import javax.swing.JLabel;

public class GuiLabel extends JLabel {
  public GuiLabel(int textId) {
    super(text(textId));
  }

  static String text(int textId) {
    return textId == 0 ? "" : ResourcePool.getInstance().getString(textId);
  }
}
