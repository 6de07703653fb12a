/*
 * Stand-in for the platform interface com.peldato.config.presentation.editor.ParameterEditor: an
 * editor for a parameter's value; Dialog gives the component a dialog shows.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;

import javax.swing.JComponent;

public interface ParameterEditor {
  interface Dialog {
    JComponent getDialogComponent(boolean editable, Parameter parameter);
  }
}
