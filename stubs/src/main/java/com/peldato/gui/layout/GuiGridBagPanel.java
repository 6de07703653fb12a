/*
 * Stand-in for the platform class com.peldato.gui.layout.GuiGridBagPanel: a panel laid out by a
 * GuiGridBagLayout.
 */
package com.peldato.gui.layout;

import javax.swing.JPanel;

public class GuiGridBagPanel extends JPanel {
  public GuiGridBagPanel(int columns) {
    super(new GuiGridBagLayout(columns));
  }
}
