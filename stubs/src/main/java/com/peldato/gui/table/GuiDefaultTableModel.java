/*
 * Stand-in for the platform class com.peldato.gui.table.GuiDefaultTableModel: a table model with
 * one row per object; subclasses give each column's value of a row object.
 */
package com.peldato.gui.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

public abstract class GuiDefaultTableModel<T> extends AbstractTableModel {
  private final String tableId;
  private final Map<Integer, Object> headers = new TreeMap<>();
  private final Map<Integer, Integer> widths = new TreeMap<>();
  private List<T> values = new ArrayList<>();

  protected GuiDefaultTableModel(String tableId) {
    this.tableId = tableId;
  }

  public String getTableId() {
    return tableId;
  }

  /** Adds the column of the table with the id at the index, its header shown by toString(). */
  public void addColumn(String tableId, Object header, int index, int width) {
    headers.put(index, header);
    widths.put(index, width);
    fireTableStructureChanged();
  }

  public int getColumnWidth(int column) {
    return widths.get(column);
  }

  public abstract Object getValueAt(T rowObject, int columnIndex);

  public void setValues(List<T> values) {
    this.values = new ArrayList<>(values);
    fireTableDataChanged();
  }

  @Override
  public String getColumnName(int column) {
    return String.valueOf(headers.get(column));
  }

  @Override
  public int getColumnCount() {
    return headers.size();
  }

  @Override
  public int getRowCount() {
    return values.size();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    return getValueAt(values.get(rowIndex), columnIndex);
  }
}
