/*
 * Edits a TimerConfigObject through a form. It has a checkbox for enabled, integer fields for
 * thread priority and life span, a cron text field with a button that opens a modal CronPanel
 * dialog, and a status-history checkbox. setEditorValue fills the inputs and clears the changed
 * flag. Any later input change sets the flag through one shared listener, which also swaps the
 * panel border. getEditorValue builds a new object from the inputs and carries the flag along.
 */
package com.peldato.timer.presentation;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorPanel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagLayout;
import com.peldato.timer.domain.TimerConfigObject;
import com.peldato.timer.domain.TimerConfigurations;

import javax.swing.JComponent;

public class TimerConfigEditor extends ParameterEditorPanel<TimerConfigObject> implements ParameterEditor, ParameterEditor.Dialog {

	private static final long serialVersionUID = 4908347392496654452L;

	GuiCheckBox enabled;
	GuiNumberIntegerField threadPriority;
	GuiNumberIntegerField lifeSpan;
	GuiTextField cronExpression;
	GuiButton cronEdit;
	GuiCheckBox writeStatusHistory;
	/**
	 * Set by any input change and cleared by setEditorValue; it drives the border and is copied
	 * into each getEditorValue result.
	 */
	boolean hasChanged;
	
	public TimerConfigEditor() {
		super(new GuiGridBagLayout(3));

		final GuiActionListener timerChanged = new GuiActionListener() {
			public void doAction(GuiAction action) {
				setChanged(true);
			}
		};
		
		getLayout().newline();
		enabled = new GuiCheckBox(0);
		enabled.createAddAction(GuiCheckBox.SELECT_ACTION, timerChanged);
		add(new GuiLabel(81149));
		add(enabled);

		getLayout().newline();
		threadPriority = new GuiNumberIntegerField();
		threadPriority.getWrappedComponent().setColumns(8);
		threadPriority.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, timerChanged);
		add(new GuiLabel(81150));
		add(threadPriority);

		getLayout().newline();
		lifeSpan = new GuiNumberIntegerField();
		lifeSpan.getWrappedComponent().setColumns(8);
		lifeSpan.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, timerChanged);
		add(new GuiLabel(81151));
		add(lifeSpan);

		getLayout().newline();
		cronExpression = new GuiTextField();
		cronExpression.getWrappedComponent().setColumns(8);
		cronExpression.createAddAction(GuiTextField.CHANGE_ACTION, timerChanged);
		// Opens a modal dialog on the current text and writes back the result only when the dialog
		// ends with OK; Cancel leaves the text untouched.
		cronEdit = new GuiButton(73968) {
			private static final long serialVersionUID = 198795459044043834L;
			public void doAction() {
				CronDialog dialog = new CronDialog();
				String result = dialog.edit(cronExpression.getText());
				if(result != null) {
					cronExpression.setText(result);
				}
			}
		};
		add(new GuiLabel(81152));
		add(cronExpression);
		add(cronEdit);
		
		writeStatusHistory = new GuiCheckBox(0);
		writeStatusHistory.createAddAction(GuiCheckBox.SELECT_ACTION, timerChanged);
		add(new GuiLabel(81153));
		add(writeStatusHistory);
		getLayout().newline();
	}

	/**
	 * The cast holds as long as the GuiGridBagLayout passed to the super constructor stays
	 * installed.
	 */
	@Override
	public GuiGridBagLayout getLayout() {
		return (GuiGridBagLayout)super.getLayout();
	}

	/**
	 * Returns this same panel every time, after applying the editable flag; the parameter is not
	 * used.
	 */
	public JComponent getDialogComponent(boolean editable, Parameter parameter) {
		setEditable(editable);
		return this;
	}
	
	public void setEditable(boolean editable) {
		enabled.setEditable(editable);
		threadPriority.setEditable(editable);
		lifeSpan.setEditable(editable);
		cronExpression.setEditable(editable);
		writeStatusHistory.setEditable(editable);
		// The button is disabled rather than made read-only, so a non-editable editor cannot open
		// the cron dialog and overwrite the text.
		cronEdit.setEnabled(editable);
	}

	
	/**
	 * A null value is replaced by a new default object, and the cron text is shown in the form
	 * toQuartzCronExpression returns. The changed flag is cleared last, after all setters, so the
	 * loaded state counts as unchanged.
	 */
	@Override
	public void setEditorValue(TimerConfigObject value) {
		if(value == null) value = new TimerConfigObject();
		enabled.setSelected(value.enabled);
		threadPriority.setNumber(value.threadPriority);
		lifeSpan.setNumber(value.lifeSpan);
		cronExpression.setText(TimerConfigurations.toQuartzCronExpression(value.cronExpression));
		writeStatusHistory.setSelected(value.writeStatusHistory);
		setChanged(false);
	}

	public void setChanged(boolean changed) {
		hasChanged = changed;
		setBorder(hasChanged() ? BORDER_CHANGED : BORDER_UNCHANGED);
	}
	
	public boolean hasChanged() {
		return hasChanged;
	}

	@Override
	public TimerConfigObject getEditorValue() {
		TimerConfigObject value = new TimerConfigObject();
		value.enabled  = enabled.isSelected();
		// When a field does not hold a valid number, priority falls back to 3 and life span to -1.
		// The cron text is stored exactly as shown, without converting it back.
		value.threadPriority = threadPriority.isValidNumber() ? threadPriority.getNumber().intValue() : 3;
		value.lifeSpan = lifeSpan.isValidNumber() ? lifeSpan.getNumber().intValue() : -1;
		value.cronExpression = cronExpression.getText();
		value.writeStatusHistory = writeStatusHistory.isSelected();
		value.changed = hasChanged();
		return value;
	}

	/**
	 * Modal wrapper around a CronPanel, with OK and Cancel buttons.
	 */
	class CronDialog extends GuiDialog {
		private static final long serialVersionUID = 8673606613782496894L;
		
		CronPanel cronPanel;

		CronDialog() {
			super();
			cronPanel = new CronPanel(this);
			setContentPane(cronPanel);
			setModal(true);
			addButton(GuiButton.OK_ACTION_ID);
			addButton(GuiButton.CANCEL_ACTION_ID);
			pack();
		}

		/**
		 * Loads the expression, then blocks in setVisible because the dialog is modal. After the
		 * dialog closes, OK returns the panel's assembled expression and any other exit returns
		 * null.
		 */
		String edit(String expression) {
			cronPanel.setCronExpression(expression);
			setVisible(true);
			return getExitValue().hasActionId(GuiButton.OK_ACTION_ID) ? cronPanel.getCronExpression() : null;
		}
	}
}
