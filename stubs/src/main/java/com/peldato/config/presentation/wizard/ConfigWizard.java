/*
 * Stand-in for the platform interface com.peldato.config.presentation.wizard.ConfigWizard: a
 * wizard the config client offers by a button.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.gui.event.GuiActionId;

public interface ConfigWizard {
  GuiActionId getActionId();

  /** Runs the wizard; true where it loaded values into the panel. */
  boolean runWizard(ParametersValuePanel configPanel) throws ItacConfigException;
}
