/*
 * Stand-in for the platform class com.peldato.gui.event.GuiAction: one action that happened,
 * known by its id (null for none).
 */
package com.peldato.gui.event;

public class GuiAction {
  private final GuiActionId actionId;

  public GuiAction(GuiActionId actionId) {
    this.actionId = actionId;
  }

  public boolean hasActionId(GuiActionId id) {
    return actionId != null && actionId.equals(id);
  }
}
