/*
 * Stand-in for the platform class com.peldato.config.presentation.editor.ParameterEditorPanel: a
 * panel that edits one value, with borders for the changed and unchanged state.
 */
package com.peldato.config.presentation.editor;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class ParameterEditorPanel<T> extends JPanel {
  public static final Border BORDER_CHANGED = BorderFactory.createLineBorder(Color.ORANGE, 2);
  public static final Border BORDER_UNCHANGED = BorderFactory.createEmptyBorder(2, 2, 2, 2);

  protected ParameterEditorPanel(LayoutManager layout) {
    super(layout);
  }

  public abstract void setEditorValue(T value);

  public abstract T getEditorValue();
}
