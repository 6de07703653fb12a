/*
 * Builds a Swing panel for the seconds field of a cron expression, with five mutually exclusive
 * modes: a single second, every second, a comma list, a start with a repeat step, and a from-to
 * range. Radio clicks go through actionPerformed, which enables only the inputs of the chosen
 * mode. Every input change ends in a CRON_EXPRESSION_SECOND_CHANGED property event, so a listener
 * can re-read getCronExpressionSecondPart. setCronExpression works the other way: it parses the
 * first space-separated field and clicks the matching radio. stateChanged keeps the range end
 * above its start on every spinner edit, including edits made by setCronExpression.
 */
package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel registers itself as ChangeListener on all five spinners in addChangeListener, so
 * stateChanged runs for any of them, not just the range pair.
 */
public class CronSecondPanel extends JPanel implements ChangeListener {

	/**
	 * Fired with null old and new values. Component.firePropertyChange skips only equal non-null
	 * pairs, so every call reaches listeners, and they must read the current text through
	 * getCronExpressionSecondPart.
	 */
	public static final String CRON_EXPRESSION_SECOND_CHANGED = "CRON_EXPRESSION_SECOND_CHANGED";
	private static final long serialVersionUID = -1175586899194585940L;

	/**
	 * Shared lookup for labels and warning texts; transient keeps it out of the panel's serialized
	 * form.
	 */
	private final transient ResourcePool resPool = ResourcePool.getInstance();
	
    /**
     * Holds the five radio buttons so that selecting one clears the others;
     * getCronExpressionSecondPart relies on at most one being selected.
     */
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JRadioButton everySecondRadioButton;
    private javax.swing.JLabel secondPanelLabel;
    private javax.swing.JRadioButton multipleSecondsRadioButton;
    private javax.swing.JTextField multipleSecondsTextField;
    private javax.swing.JRadioButton onSecondRadioButton;
    private javax.swing.JSpinner onSecondSpinner;
    private javax.swing.JSpinner rangeFromSecondSpinner;
    private javax.swing.JRadioButton rangeRadioButton;
    private javax.swing.JSpinner rangeToSecondSpinner;
    private javax.swing.JLabel repeatEveryLabel;
    private javax.swing.JSpinner repeatEverySecondSpinner;
    private javax.swing.JLabel secondLabel;
    private javax.swing.JRadioButton startRepeatRadioButton;
    private javax.swing.JSpinner startSecondSpinner;
    private javax.swing.JLabel toSecondLabel;

    /**
     * Components must exist before setResources relabels them and before listeners are attached.
     * Attaching listeners last keeps the model setup in initComponents from firing change events.
     */
    public CronSecondPanel() {
        initComponents();
        setResources();
        addChangeListener();
    }

	/**
	 * Creates and lays out the controls. Each radio forwards its click to the private
	 * actionPerformed, and only onSecondSpinner starts enabled, matching the preselected
	 * onSecondRadioButton. setResources replaces the English texts set here.
	 */
	private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        secondPanelLabel = new javax.swing.JLabel();
        onSecondRadioButton = new javax.swing.JRadioButton();
        everySecondRadioButton = new javax.swing.JRadioButton();
        multipleSecondsRadioButton = new javax.swing.JRadioButton();
        startRepeatRadioButton = new javax.swing.JRadioButton();
        rangeRadioButton = new javax.swing.JRadioButton();
        onSecondSpinner = new javax.swing.JSpinner();
        multipleSecondsTextField = new javax.swing.JTextField();
        startSecondSpinner = new javax.swing.JSpinner();
        repeatEveryLabel = new javax.swing.JLabel();
        repeatEverySecondSpinner = new javax.swing.JSpinner();
        secondLabel = new javax.swing.JLabel();
        rangeFromSecondSpinner = new javax.swing.JSpinner();
        toSecondLabel = new javax.swing.JLabel();
        rangeToSecondSpinner = new javax.swing.JSpinner();

        secondPanelLabel.setText("Please Choose a second-condition:"); // NOI18N

        buttonGroup.add(onSecondRadioButton);
        // Default mode; its spinner stays enabled, while every other input below starts disabled.
        onSecondRadioButton.setSelected(true);
        onSecondRadioButton.setText("Just on second"); 
        onSecondRadioButton.addActionListener(
                new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CronSecondPanel.this.actionPerformed(evt);
			} }
        );
        
        buttonGroup.add(everySecondRadioButton);
        everySecondRadioButton.setText("Every second"); 
        everySecondRadioButton.addActionListener(
                new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
               CronSecondPanel.this.actionPerformed(evt);
               } } );
        buttonGroup.add(multipleSecondsRadioButton);
        multipleSecondsRadioButton.setText("On multiple second (Komma-separated)");
        multipleSecondsRadioButton.addActionListener(
                new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
               CronSecondPanel.this.actionPerformed(evt);
               } } );

        buttonGroup.add(startRepeatRadioButton);
        startRepeatRadioButton.setText("Starting on second");
        startRepeatRadioButton.addActionListener(
                new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
               CronSecondPanel.this.actionPerformed(evt);
               } } );

        buttonGroup.add(rangeRadioButton);
        rangeRadioButton.setText("Range from second");
        rangeRadioButton.addActionListener(
                new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
               CronSecondPanel.this.actionPerformed(evt);
               } } );

        onSecondSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));
        onSecondSpinner.setName("onSecondSpinner"); 


        multipleSecondsTextField.setText("0"); 
        multipleSecondsTextField.setEnabled(false);


        startSecondSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));
        startSecondSpinner.setEnabled(false);
        startSecondSpinner.setName("startSecondSpinner");

        repeatEveryLabel.setText("repeat every"); 

        // The repeat step runs from 1 to 59, so the spinner never offers a step of 0.
        repeatEverySecondSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 59, 1));
        repeatEverySecondSpinner.setEnabled(false);
        repeatEverySecondSpinner.setName("repeatEverySecondSpinner");

        secondLabel.setText("second");

        rangeFromSecondSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));
        rangeFromSecondSpinner.setEnabled(false);
        rangeFromSecondSpinner.setName("rangeFromSecondSpinner");

        toSecondLabel.setText("to second"); 

        // The range end starts at 1, so the defaults 0 and 1 already meet the from-below-to rule
        // that stateChanged enforces.
        rangeToSecondSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 59, 1));
        rangeToSecondSpinner.setEnabled(false);
        rangeToSecondSpinner.setName("rangeToSecondSpinner");

        // GroupLayout puts each mode on its own row, a radio followed by its inputs, and the
        // vertical group aligns each row on the text baseline.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(rangeRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeFromSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(toSecondLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeToSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startRepeatRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(repeatEveryLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(repeatEverySecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(secondLabel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(multipleSecondsRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(multipleSecondsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(everySecondRadioButton)
                    .addComponent(secondPanelLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(onSecondRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(onSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(secondPanelLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(onSecondRadioButton)
                    .addComponent(onSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(everySecondRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(multipleSecondsRadioButton)
                    .addComponent(multipleSecondsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startRepeatRadioButton)
                    .addComponent(startSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(repeatEveryLabel)
                    .addComponent(repeatEverySecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(secondLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rangeRadioButton)
                    .addComponent(rangeFromSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeToSecondSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toSecondLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Runs on every radio click, including the doClick calls in setCronExpression. Each input is
     * enabled exactly when its own mode is selected, so the start-repeat and range modes switch
     * both of their spinners together, and every-second has no input. It then fires the change
     * event so listeners rebuild the expression.
     */
    private void actionPerformed(java.awt.event.ActionEvent evt) {
        onSecondSpinner.setEnabled(onSecondRadioButton.isSelected());
        multipleSecondsTextField.setEnabled(multipleSecondsRadioButton.isSelected());
        startSecondSpinner.setEnabled(startRepeatRadioButton.isSelected());
        repeatEverySecondSpinner.setEnabled(startRepeatRadioButton.isSelected());
        rangeFromSecondSpinner.setEnabled(rangeRadioButton.isSelected());
        rangeToSecondSpinner.setEnabled(rangeRadioButton.isSelected());
        firePropertyChange(CRON_EXPRESSION_SECOND_CHANGED, null, null);
    }

	/**
	 * Builds the seconds field from the selected mode. The checks are independent ifs, but the
	 * button group leaves only one of them true. Examples: spinner 15 gives 15; every second gives
	 * *; list text 1, 5 ,10 gives 1,5,10 and a blank list gives 0; start 5 with step 10 gives
	 * 5/10; range 10 to 20 gives 10-20.
	 */
	public String getCronExpressionSecondPart() {
        String second = "";
        if (onSecondRadioButton.isSelected()) second = onSecondSpinner.getValue().toString();
        if (everySecondRadioButton.isSelected()) second = "*";
        if (multipleSecondsRadioButton.isSelected()) {
            // Only space characters are removed; the rest of the text passes through unchanged.
            second = multipleSecondsTextField.getText().replaceAll(" ", "");
            if (second.length()==0) second = "0";
        }
        if (startRepeatRadioButton.isSelected()) second = startSecondSpinner.getValue().toString()+"/"+repeatEverySecondSpinner.getValue().toString();
        if (rangeRadioButton.isSelected()) second = rangeFromSecondSpinner.getValue().toString()+"-"+rangeToSecondSpinner.getValue().toString();
        return second;
    }

    /**
     * Values are reset first, so modes that do not match show defaults. The radio selection is not
     * reset, so a first field that matches no branch, such as L, leaves the previous mode active.
     * Radios are chosen with doClick so actionPerformed updates the enabled states and fires the
     * event. A null expression only resets the values.
     */
    public void setCronExpression(String aCronExpression) {
        onSecondSpinner.setValue(0);
        multipleSecondsTextField.setText("");
        startSecondSpinner.setValue(0);
        repeatEverySecondSpinner.setValue(1);
        rangeFromSecondSpinner.setValue(0);
        // Setting the end to 0 triggers stateChanged with from 0 and to 0, which raises the end to
        // 1, so after the reset the range reads 0 to 1.
        rangeToSecondSpinner.setValue(0);
        if (aCronExpression != null) {
            // Only the first space-separated field is read. A string of only spaces splits into an
            // empty array, which the length check skips.
            String[] parts = aCronExpression.split(" ");
            if (parts.length>0) {
                String second = parts[0];
                try {
                    // A plain integer such as 5 selects the single-second mode; anything else
                    // falls through to the pattern checks below.
                    Integer sec = Integer.parseInt(second);
                    onSecondRadioButton.doClick();
                    onSecondSpinner.setValue(sec);
                } catch(NumberFormatException nfe) {
                    // The checks below are not exclusive: each one whose marker appears in the
                    // field runs, in this order.
                    if (second.equals("*")) everySecondRadioButton.doClick();
                    // The list is copied into the text field as written, without splitting it.
                    if (second.contains(",")) {
                        multipleSecondsRadioButton.doClick();
                        multipleSecondsTextField.setText(second);
                    }
                    if (second.contains("/")) {
                        String[] startRepeat = second.split("/");
                        try {
                            Integer start;
                            if(!startRepeat[0].equalsIgnoreCase("*") && !startRepeat[0].equalsIgnoreCase("?")) {
                                start = Integer.parseInt(startRepeat[0]);
                            }else{
                                start = 0;
                                JOptionPane.showMessageDialog(this,
                                		resPool.getMessage(96563, second)+"\n"+
                                		resPool.getMessage(58703)+" "+start,
                                		resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                            }
                            Integer repeat = Integer.parseInt(startRepeat[1]);
                            startRepeatRadioButton.doClick();
                            startSecondSpinner.setValue(start);
                            repeatEverySecondSpinner.setValue(repeat);
                        } catch (HeadlessException | NumberFormatException | ArrayIndexOutOfBoundsException any) {
                            JOptionPane.showMessageDialog(this,
                                    resPool.getMessage(96563, second),
                                    resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    // A field with a comma is left to the list branch even if it has a dash, so
                    // 1-5,10 stays a list.
                    if (second.contains("-") && !second.contains(",")) {
                        String[] fromTo = second.split("-");
                        try {
                            Integer from = Integer.parseInt(fromTo[0]);
                            Integer to = Integer.parseInt(fromTo[1]);
                            // From is set before to. For 10-20, setting from to 10 while to is
                            // still 1 makes stateChanged raise to to 11, and setting to to 20 then
                            // overrides that. A reversed field such as 30-10 ends as 30-31,
                            // because stateChanged pushes the to value of 10 back up.
                            rangeRadioButton.doClick();
                            rangeFromSecondSpinner.setValue(from);
                            rangeToSecondSpinner.setValue(to);
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException any) {
                            JOptionPane.showMessageDialog(this,
                            		resPool.getMessage(96563, second),
                                    resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }
        
    }

	/**
	 * Wires every input to the change event. The spinners share stateChanged, so the
	 * single-second, start and step spinners also run the range check. The text field uses a caret
	 * listener, which fires on each caret move as well as on edits.
	 */
	private void addChangeListener() {
		onSecondSpinner.addChangeListener(this);
		multipleSecondsTextField.addCaretListener(e -> {
            firePropertyChange(CRON_EXPRESSION_SECOND_CHANGED, null, null);
        });
		startSecondSpinner.addChangeListener(this);
		repeatEverySecondSpinner.addChangeListener(this);
		rangeFromSecondSpinner.addChangeListener(this);
		rangeToSecondSpinner.addChangeListener(this);
	}

	/**
	 * Runs the range check and fires the event for any spinner edit. The Integer casts hold
	 * because each model is built from int values and setCronExpression passes only Integers.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		int from = ((Integer)rangeFromSecondSpinner.getValue()).intValue();
		int to = ((Integer)rangeToSecondSpinner.getValue()).intValue();
		// keep the range end above its start
		if(from >= to) {
			// Example: from 30 and to 30 give to 31. At from 59 the model has no next value, so
			// from steps back to 58 and that pass raises to to 59. Setting to re-enters this
			// method once; that second pass sees from below to and only fires.
			Object next = rangeFromSecondSpinner.getNextValue();
			if(next != null) rangeToSecondSpinner.setValue(next);
			else rangeFromSecondSpinner.setValue(rangeFromSecondSpinner.getPreviousValue());
		}
		// Fires on every pass, so an adjustment that re-enters this method sends the event twice:
		// once from the nested pass and once here.
		firePropertyChange(CRON_EXPRESSION_SECOND_CHANGED, null, null);
	}

    
	/**
	 * Replaces the English texts from initComponents with strings looked up by numeric id. The
	 * range end label joins two looked-up strings with a space, and the second of them is reused
	 * as the label after the repeat step.
	 */
	private void setResources() {
        secondPanelLabel.setText(resPool.getString(96557));
        onSecondRadioButton.setText(resPool.getString(96558));
        everySecondRadioButton.setText(resPool.getString(96559));
        multipleSecondsRadioButton.setText(resPool.getString(96560));
        startRepeatRadioButton.setText(resPool.getString(96561));
        repeatEveryLabel.setText(resPool.getString(81244));
        rangeRadioButton.setText(resPool.getString(96562));
        toSecondLabel.setText(resPool.getString(81241)+" "+resPool.getString(99500));
        secondLabel.setText(resPool.getString(99500));
	}
}
