/*
 * Stand-in for the platform class com.peldato.gui.GuiTextField: a panel wrapping a text field
 * whose CHANGE_ACTION happens on each change of its text.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GuiTextField extends JPanel {
  public static final GuiActionId CHANGE_ACTION = new GuiActionId(0, 0);

  private final JTextField field = new JTextField();

  public GuiTextField() {
    super(new BorderLayout());
    add(field, BorderLayout.CENTER);
  }

  public JTextField getWrappedComponent() {
    return field;
  }

  public GuiAction createAddAction(GuiActionId actionId, GuiActionListener listener) {
    GuiAction action = new GuiAction(actionId);
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        listener.doAction(action);
      }

      public void removeUpdate(DocumentEvent e) {
        listener.doAction(action);
      }

      public void changedUpdate(DocumentEvent e) {
        listener.doAction(action);
      }
    });
    return action;
  }

  public String getText() {
    return field.getText();
  }

  public void setText(String text) {
    field.setText(text);
  }

  public void setEditable(boolean editable) {
    field.setEditable(editable);
  }
}
