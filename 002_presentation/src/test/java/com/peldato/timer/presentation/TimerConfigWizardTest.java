/*
 * Checks TimerConfigWizard against the shared config store: timers saved under two identities are
 * offered by the wizard, and choosing one and pressing OK loads its timers into the given
 * ParametersValuePanel. Both tests drive the modal dialog through DialogDriver, which acts when a
 * TimerConfigWizard window appears, so that action is registered before runWizard is called.
 * ConfigFrameworkClient keeps its values in static maps, so the client built here and any client
 * the wizard builds read the same store. The walk in editors finds TimerConfigEditor components at
 * any depth of the panel.
 */
package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.presentation.view.ParametersValuePanel;
import com.peldato.timer.domain.TimerConfigObject;
import com.peldato.timer.domain.TimerConfigurations;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.border.TitledBorder;

import org.junit.Test;

public class TimerConfigWizardTest {

    @Test
    public void okShowsTheTimersOfTheChosenIdentityThroughTheEditor() throws Exception {
        // Two identities are saved so the test can show that the selected one is loaded and not
        // merely the only one offered.
        TimerConfigurations config = new TimerConfigurations(new ConfigFrameworkClient());
        Map<String, TimerConfigObject> timers = new HashMap<String, TimerConfigObject>();
        TimerConfigObject nightly = new TimerConfigObject("nightly");
        nightly.enabled = true;
        // Stored with five fields, while the assertion below expects the editor to show "0 30 1 *
        // * ?", with a leading 0 seconds field.
        nightly.cronExpression = "30 1 * * ?";
        timers.put("nightly", nightly);
        config.setTimerObject("timerWizardOk", timers);
        config.setTimerObject("timerWizardOther", new HashMap<String, TimerConfigObject>(Map.of("other", new TimerConfigObject("other"))));
        config.saveIdentities();

        TimerConfigWizard wizard = new TimerConfigWizard();
        ParametersValuePanel panel = new ParametersValuePanel(new ConfigFrameworkClient());
        // The callback runs on the shown dialog, records the offered identities, selects one and
        // clicks OK. Its returned list completes the future that is read after runWizard returns.
        CompletableFuture<List<Object>> listed = DialogDriver.whenShown(TimerConfigWizard.class::isInstance, window -> {
            List<Object> identities = new ArrayList<Object>();
            for (int i = 0; i < wizard.identities.getItemCount(); i++) {
                identities.add(wizard.identities.getItemAt(i));
            }
            wizard.identities.setSelectedItem("timerWizardOk");
            DialogDriver.find(window, javax.swing.AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
            return identities;
        });

        assertTrue(wizard.runWizard(panel));
        // Uses containsAll, not equals, because the store is shared across the JVM and may hold
        // identities saved by other tests.
        assertTrue(DialogDriver.get(listed).containsAll(List.of("timerWizardOk", "timerWizardOther")));
        List<TimerConfigEditor> editors = editors(panel);
        // timerWizardOk holds one timer, so exactly one editor is expected. An editor for "other"
        // would mean the wrong identity was loaded.
        assertEquals(1, editors.size());
        TimerConfigObject shown = editors.get(0).getEditorValue();
        assertTrue(shown.enabled);
        assertEquals("0 30 1 * * ?", shown.cronExpression);
        assertTrue(((TitledBorder) panel.getBorder()).getTitle().contains("timerWizardOk"));
    }

    @Test
    public void cancelReturnsFalseAndLoadsNothing() throws Exception {
        TimerConfigWizard wizard = new TimerConfigWizard();
        ParametersValuePanel panel = new ParametersValuePanel(new ConfigFrameworkClient());
        // Cancel is pressed as soon as the dialog shows, so no identity is chosen.
        DialogDriver.clickWhenShown(TimerConfigWizard.class, "Cancel");
        assertFalse(wizard.runWizard(panel));
        assertTrue(editors(panel).isEmpty());
    }

    /**
     * Recursive depth-first search that collects editors nested in any sub-container. A
     * TimerConfigEditor is not searched further.
     */
    private static List<TimerConfigEditor> editors(Container container) {
        List<TimerConfigEditor> result = new ArrayList<TimerConfigEditor>();
        for (Component child : container.getComponents()) {
            if (child instanceof TimerConfigEditor) {
                result.add((TimerConfigEditor) child);
            } else if (child instanceof Container) {
                result.addAll(editors((Container) child));
            }
        }
        return result;
    }
}
