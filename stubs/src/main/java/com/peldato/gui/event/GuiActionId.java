/*
 * Stand-in for the platform class com.peldato.gui.event.GuiActionId: names an action by the
 * resource ids of its text and icon. Ids are equal only to themselves.
 */
package com.peldato.gui.event;

public class GuiActionId {
  private final int textId;
  private final int iconId;

  public GuiActionId(int textId, int iconId) {
    this.textId = textId;
    this.iconId = iconId;
  }

  public int getTextId() {
    return textId;
  }

  public int getIconId() {
    return iconId;
  }
}
