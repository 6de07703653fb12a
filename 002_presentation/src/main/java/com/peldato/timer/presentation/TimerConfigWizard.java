/*
 * Dialog that lets the user pick or type an identity, then loads the timer configuration
 * parameters into a given ParametersValuePanel. Setup is lazy: the framework client, the
 * TimerConfigurations and the combo box are built on the first runWizard call and reused
 * afterwards, while the identity list is refreshed on every run. After OK, the panel receives the
 * scope's parameter list, then a context of pool, user and optional identity, then loads its
 * values and reloads its title.
 */
package com.peldato.timer.presentation;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.config.presentation.wizard.ConfigWizard;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboList;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiActionId;
import com.peldato.timer.domain.TimerConfigurations;

import java.awt.BorderLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimerConfigWizard extends GuiDialog implements ConfigWizard {

    ConfigFramework configFramework;
    TimerConfigurations config;
    GuiComboList identities;

    public TimerConfigWizard() {
        this.setTitleTitle(81144);
        this.setTitleText(81145);
        this.setModal(true);
    }

    /**
     * Only runWizard calls this, behind the null check on configFramework, so the combo box and
     * the two buttons are added just once.
     */
    protected void initializeWizard() throws ItacConfigException {
        configFramework = new ConfigFrameworkClient();
        config = new TimerConfigurations(configFramework);
        identities = new GuiComboList();
        // The combo is editable, so the user may type an identity that is not in the loaded list.
        identities.setEditable(true);
        this.add(identities, BorderLayout.NORTH);

        this.addButton(GuiButton.OK_ACTION_ID);
        this.addButton(GuiButton.CANCEL_ACTION_ID);
    }

    public GuiActionId getActionId(){
        return new GuiActionId(81142, 77087);
    }

    public boolean runWizard(ParametersValuePanel configPanel) throws ItacConfigException {

        if (configFramework == null)
            initializeWizard();

        identities.getModel().setValues(config.getIdentities());
        this.setVisible(true);

        // The dialog was made modal in the constructor, and the exit value is read after
        // setVisible returns.
        if (this.hasExitValue(GuiButton.OK_ACTION_ID)) {

            // The parameter list comes from the scope held by TimerConfigurations, not from the
            // chosen identity.
            List<Parameter> configParam = configFramework.getScopeParameters(config.getScope());
            configPanel.doSetParameters(configParam);

            ConfigContext ctx = new ConfigContext(ConfigDimension.POOL, ConfigDimension.USER);
            Object text = identities.getValue();
            // With no selection and no typed text, the context carries only the pool and user
            // dimensions.
            if (text != null) {
                ctx.setValue(ConfigDimension.IDENTITY, text.toString());
            }
            configPanel.setContext(ctx);
            try {
                configPanel.doLoadValues();
            } catch (ItacConfigException ex) {
                Logger.getLogger(ConfigClientPanel.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
            configPanel.reloadTitle();
            return true;
        } else {
            return this.hasExitValue(GuiButton.OK_ACTION_ID);
        }
    }

}
