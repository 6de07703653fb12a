/*
 * Stand-in for the platform class com.peldato.config.presentation.view.ParametersValuePanel: shows
 * the values of its parameters at its context, read from the config store. A value whose class
 * names an editor by @ConfigObjectEditor is shown through a new editor of that name, one per map
 * entry; any other value as text. The title names the context.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigObjectEditor;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ParametersValuePanel extends JPanel {
  private final ConfigFramework configFramework;
  private final Box values = Box.createVerticalBox();
  private List<Parameter> parameters = new ArrayList<>();
  private ConfigContext context;

  public ParametersValuePanel(ConfigFramework configFramework) {
    super(new BorderLayout());
    this.configFramework = configFramework;
    JPanel top = new JPanel(new BorderLayout());
    top.add(values, BorderLayout.NORTH);
    add(new JScrollPane(top), BorderLayout.CENTER);
    reloadTitle();
  }

  public void doSetParameters(List<Parameter> parameters) {
    this.parameters = new ArrayList<>(parameters);
  }

  public void setContext(ConfigContext context) {
    this.context = context;
  }

  public void doLoadValues() throws ItacConfigException {
    values.removeAll();
    for (Parameter parameter : parameters) {
      Object value = configFramework.getValue(parameter, context);
      JPanel entries = new JPanel();
      entries.setLayout(new BoxLayout(entries, BoxLayout.Y_AXIS));
      entries.setBorder(BorderFactory.createTitledBorder(parameter.toString()));
      if (value instanceof Map) {
        for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
          entries.add(new JLabel(String.valueOf(entry.getKey())));
          entries.add(show(entry.getValue(), parameter));
        }
      } else {
        entries.add(show(value, parameter));
      }
      values.add(entries);
    }
    revalidate();
    repaint();
  }

  @SuppressWarnings("unchecked")
  private JComponent show(Object value, Parameter parameter) throws ItacConfigException {
    ConfigObjectEditor editor = value == null ? null : value.getClass().getAnnotation(ConfigObjectEditor.class);
    if (editor == null) {
      return new JLabel(value == null ? "" : value.toString());
    }
    try {
      ParameterEditorPanel<Object> panel = (ParameterEditorPanel<Object>) Class.forName(editor.name())
          .getDeclaredConstructor().newInstance();
      panel.setEditorValue(value);
      return ((ParameterEditor.Dialog) panel).getDialogComponent(false, parameter);
    } catch (ReflectiveOperationException ex) {
      throw new ItacConfigException("Cannot create the editor " + editor.name(), ex);
    }
  }

  public void reloadTitle() {
    setBorder(BorderFactory.createTitledBorder(context == null ? "" : context.toString()));
  }
}
