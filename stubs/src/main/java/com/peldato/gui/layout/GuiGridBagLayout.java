/*
 * Stand-in for the platform class com.peldato.gui.layout.GuiGridBagLayout: components added
 * without constraints fill a row left to right; a new row starts after the given number of
 * cells or at newline().
 */
package com.peldato.gui.layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class GuiGridBagLayout extends GridBagLayout {
  private final int columns;
  private int row;
  private int column;

  public GuiGridBagLayout(int columns) {
    this.columns = columns;
  }

  public void newline() {
    row++;
    column = 0;
  }

  @Override
  public void addLayoutComponent(Component component, Object constraints) {
    if (constraints == null) {
      if (column == columns) {
        newline();
      }
      constraints = new GridBagConstraints(column++, row, 1, 1, 0, 0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0);
    }
    super.addLayoutComponent(component, constraints);
  }
}
