/*
 * Stand-in for the platform class com.peldato.config.presentation.view.ConfigClientPanel, the
 * config client's panel: a ParametersValuePanel over the config store and one button per wizard,
 * labelled from its GuiActionId, that runs it.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.wizard.ConfigWizard;
import com.peldato.gui.GuiButton;
import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ConfigClientPanel extends JPanel {
  private final ParametersValuePanel valuePanel = new ParametersValuePanel(new ConfigFrameworkClient());

  public ConfigClientPanel(ConfigWizard... wizards) {
    super(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    for (ConfigWizard wizard : wizards) {
      GuiButton button = new GuiButton(wizard.getActionId().getTextId()) {
        @Override
        public void doAction() {
          try {
            wizard.runWizard(valuePanel);
          } catch (ItacConfigException ex) {
            LogHandler.error("ConfigClientPanel: wizard failed", ex);
          }
        }
      };
      button.setIcon(ResourcePool.getInstance().getImageIcon(wizard.getActionId().getIconId()));
      buttons.add(button);
    }
    add(buttons, BorderLayout.NORTH);
    add(valuePanel, BorderLayout.CENTER);
  }
}
