/*
 * Stand-in for the platform class com.peldato.gui.GuiButton: a button showing a resource text;
 * a click runs doAction().
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiActionId;

import javax.swing.JButton;

public class GuiButton extends JButton {
  public static final GuiActionId OK_ACTION_ID = new GuiActionId(70001, 0);
  public static final GuiActionId CANCEL_ACTION_ID = new GuiActionId(70002, 0);

  public GuiButton(int textId) {
    super(GuiLabel.text(textId));
    addActionListener(e -> doAction());
  }

  public void doAction() {
  }
}
