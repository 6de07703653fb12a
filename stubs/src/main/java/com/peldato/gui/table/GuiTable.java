/*
 * Stand-in for the platform class com.peldato.gui.table.GuiTable: a scrolling table over a
 * GuiDefaultTableModel, its columns as wide as the model gives.
 */
package com.peldato.gui.table;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GuiTable extends JScrollPane {
  private final GuiDefaultTableModel model;

  public GuiTable(GuiDefaultTableModel model) {
    this.model = model;
    JTable table = new JTable(model);
    for (int column = 0; column < model.getColumnCount(); column++) {
      table.getColumnModel().getColumn(column).setPreferredWidth(model.getColumnWidth(column));
    }
    setViewportView(table);
  }

  public GuiDefaultTableModel getModel() {
    return model;
  }
}
