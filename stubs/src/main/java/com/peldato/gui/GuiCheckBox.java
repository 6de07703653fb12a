/*
 * Stand-in for the platform class com.peldato.gui.GuiCheckBox: a check box showing a resource
 * text (id 0: no text) whose SELECT_ACTION happens on each click.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;

import javax.swing.JCheckBox;

public class GuiCheckBox extends JCheckBox {
  public static final GuiActionId SELECT_ACTION = new GuiActionId(0, 0);

  public GuiCheckBox(int textId) {
    super(GuiLabel.text(textId));
  }

  public GuiAction createAddAction(GuiActionId actionId, GuiActionListener listener) {
    GuiAction action = new GuiAction(actionId);
    addActionListener(e -> listener.doAction(action));
    return action;
  }

  public void setEditable(boolean editable) {
    setEnabled(editable);
  }
}
