/*
 * Stand-in for the platform class com.peldato.gui.GuiComboList: a combo box whose model takes a
 * collection of values.
 */
package com.peldato.gui;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GuiComboList extends JComboBox<Object> {
  public GuiComboList() {
    super(new Model());
  }

  @Override
  public Model getModel() {
    return (Model) super.getModel();
  }

  /** The value chosen, or where the list is editable, the value typed. */
  public Object getValue() {
    return isEditable() ? getEditor().getItem() : getSelectedItem();
  }

  public static class Model extends DefaultComboBoxModel<Object> {
    public void setValues(Collection<?> values) {
      removeAllElements();
      addAll(values);
      if (getSize() > 0) {
        setSelectedItem(getElementAt(0));
      }
    }
  }
}
