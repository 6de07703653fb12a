/*
 * Lets a user pick the day-of-week field of a six-field cron expression through seven mutually
 * exclusive radio buttons, each with its own spinners or text field, and converts between that
 * choice and the field's text. A radio click runs actionPerformed, which enables only the chosen
 * mode's inputs, while spinner edits reach stateChanged and text edits reach a caret listener.
 * Each of these paths fires CRON_EXPRESSION_DAY_OF_WEEK_CHANGED with null old and new values,
 * which PropertyChangeSupport still delivers. getCronExpressionDayOfWeekPart reads the widgets
 * into text, and setCronExpression resets them, then loads the sixth field of a full expression by
 * clicking the matching radio button.
 */
package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;
import com.peldato.timer.presentation.model.WeekDaySpinnerModel;
import com.peldato.timer.presentation.model.WeekSpinnerModel;
import com.peldato.util.logging.LogHandler;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeListener;

public class CronDayOfWeekPanel extends javax.swing.JPanel implements ChangeListener {
	
	private static final long serialVersionUID = 6554057752362187855L;

	/** Name of PropertyChangeEvent, when the day-of-week part is changed. */
	public static final String CRON_EXPRESSION_DAY_OF_WEEK_CHANGED = "CRON_EXPRESSION_DAY_OF_WEEK_CHANGED";
	
	/**
	 * Pool obtained from ResourcePool.getInstance() that supplies the widget texts and the warning
	 * messages and titles by numeric key; it is transient, so it is not written when the panel is
	 * serialized.
	 */
	private final transient ResourcePool resPool = ResourcePool.getInstance();

    /**
     * Holds all seven radio buttons, so selecting one clears the others;
     * getCronExpressionDayOfWeekPart tests each button in turn, and with this group at most one of
     * its branches applies.
     */
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel dayLabel;
    private javax.swing.JRadioButton everyDayRadioButton;
    private javax.swing.JLabel dayOfWeekPanelLabel;
    private javax.swing.JRadioButton multipleDaysRadioButton;
    private javax.swing.JTextField multipleDaysTextField;
    private javax.swing.JRadioButton noSpecificRadioButton;
    private javax.swing.JLabel ofEachMonthLabel;
    private javax.swing.JRadioButton onDayRadioButton;
    private javax.swing.JSpinner onDaySpinner;
    private javax.swing.JSpinner onNumberOfWeekDayInMonthSpinner;
    private javax.swing.JRadioButton onNumberOfWeekDayRadioButton;
    private javax.swing.JSpinner onWeekDayOfMonthSpinner;
    private javax.swing.JSpinner rangeFromDaySpinner;
    private javax.swing.JRadioButton rangeRadioButton;
    private javax.swing.JSpinner rangeToDaySpinner;
    private javax.swing.JSpinner repeatEveryDaySpinner;
    private javax.swing.JLabel repeatEveryLabel;
    private javax.swing.JSpinner startDaySpinner;
    private javax.swing.JRadioButton startRepeatRadioButton;
    private javax.swing.JLabel toLabel;
    // End of variables declaration
    
    public CronDayOfWeekPanel() {
        // Order matters: addChangeListener needs the spinners created by initComponents, and
        // setResources overwrites the placeholder texts set there, so it has to run last.
        initComponents();
        addChangeListener();
        setResources();
    }
                         
    /**
     * Creates every widget, gives each day spinner its own model, and starts with "no specific"
     * selected and every input disabled, the same state actionPerformed would produce for that
     * button; the English texts set here are later replaced by setResources.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        dayOfWeekPanelLabel = new javax.swing.JLabel();
        repeatEveryDaySpinner = new javax.swing.JSpinner();
        startRepeatRadioButton = new javax.swing.JRadioButton();
        dayLabel = new javax.swing.JLabel();
        multipleDaysRadioButton = new javax.swing.JRadioButton();
        rangeToDaySpinner = new javax.swing.JSpinner();
        noSpecificRadioButton = new javax.swing.JRadioButton();
        rangeFromDaySpinner = new javax.swing.JSpinner();
        rangeRadioButton = new javax.swing.JRadioButton();
        everyDayRadioButton = new javax.swing.JRadioButton();
        onDayRadioButton = new javax.swing.JRadioButton();
        repeatEveryLabel = new javax.swing.JLabel();
        toLabel = new javax.swing.JLabel();
        startDaySpinner = new javax.swing.JSpinner();
        multipleDaysTextField = new javax.swing.JTextField();
        onDaySpinner = new javax.swing.JSpinner();
        onNumberOfWeekDayRadioButton = new javax.swing.JRadioButton();
        onNumberOfWeekDayInMonthSpinner = new javax.swing.JSpinner();
        onWeekDayOfMonthSpinner = new javax.swing.JSpinner();
        ofEachMonthLabel = new javax.swing.JLabel();

        dayOfWeekPanelLabel.setText("Please Choose a day-of-week-condition:");

        // Holds the step written after "/" in the start/step form: values 1 to 6 in steps of 1,
        // starting at 1.
        repeatEveryDaySpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 6, 1));
        repeatEveryDaySpinner.setEnabled(false);

        buttonGroup.add(startRepeatRadioButton);
        startRepeatRadioButton.setText("Starting on");
        // Each of the seven radio buttons forwards its click to the private actionPerformed, where
        // inputs are enabled and the change event is fired; doClick in setCronExpression goes
        // through this same path.
        startRepeatRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        dayLabel.setText("days");

        buttonGroup.add(multipleDaysRadioButton);
        multipleDaysRadioButton.setText("On multiple weekdays (Komma-separated, 1=Sunday)");
        multipleDaysRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        // getSpinnerDayModel returns a new model on every call, so the five day spinners never
        // share a model and their values stay independent.
        rangeToDaySpinner.setModel(getSpinnerDayModel());
        rangeToDaySpinner.setEnabled(false);

        buttonGroup.add(noSpecificRadioButton);
        // Default mode, so a fresh panel yields "?" from getCronExpressionDayOfWeekPart until
        // another button is chosen.
        noSpecificRadioButton.setSelected(true);
        noSpecificRadioButton.setText("No specific day-of-week because day-of-month is specified");
        noSpecificRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        rangeFromDaySpinner.setModel(getSpinnerDayModel());
        rangeFromDaySpinner.setEnabled(false);

        buttonGroup.add(rangeRadioButton);
        rangeRadioButton.setText("Range from");
        rangeRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        buttonGroup.add(everyDayRadioButton);
        everyDayRadioButton.setText("Every weekday");
        everyDayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        buttonGroup.add(onDayRadioButton);
        onDayRadioButton.setText("Just on");
        onDayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        repeatEveryLabel.setText("repeat every");

        toLabel.setText("to");

        startDaySpinner.setModel(getSpinnerDayModel());
        startDaySpinner.setEnabled(false);

        // Starts as "1", the same value getCronExpressionDayOfWeekPart falls back to when this
        // field is left empty.
        multipleDaysTextField.setText("1");
        multipleDaysTextField.setEnabled(false);

        onDaySpinner.setModel(getSpinnerDayModel());
        onDaySpinner.setEnabled(false);

        buttonGroup.add(onNumberOfWeekDayRadioButton);
        onNumberOfWeekDayRadioButton.setText("On the");
        onNumberOfWeekDayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CronDayOfWeekPanel.this.actionPerformed(evt);
            }
        });

        // The week-in-month spinner uses a WeekSpinnerModel, whose getCronExpression supplies the
        // part after "#" in the on-the-Nth-weekday form.
        onNumberOfWeekDayInMonthSpinner.setModel(getWeekSpinnerModel());
        onNumberOfWeekDayInMonthSpinner.setEnabled(false);

        onWeekDayOfMonthSpinner.setModel(getSpinnerDayModel());
        onWeekDayOfMonthSpinner.setEnabled(false);

        ofEachMonthLabel.setText("of each month");

        // The horizontal group aligns every mode row on one left edge; the vertical group fixes
        // the row order the user sees, from "just on" down to "no specific", independent of the
        // order the widgets were created in.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dayOfWeekPanelLabel)
                    .addComponent(noSpecificRadioButton)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(onNumberOfWeekDayRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(onNumberOfWeekDayInMonthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(onWeekDayOfMonthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ofEachMonthLabel))
                    .addComponent(everyDayRadioButton)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(onDayRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(onDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(rangeRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeFromDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeToDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(startRepeatRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(repeatEveryLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(repeatEveryDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(dayLabel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(multipleDaysRadioButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(multipleDaysTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        // Gives the six day and week spinners one shared width, so the differing preferred widths
        // listed above do not each apply.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {onDaySpinner, onNumberOfWeekDayInMonthSpinner, onWeekDayOfMonthSpinner, rangeFromDaySpinner, rangeToDaySpinner, startDaySpinner});
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dayOfWeekPanelLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(onDayRadioButton)
                    .addComponent(onDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(everyDayRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(onNumberOfWeekDayRadioButton)
                    .addComponent(onNumberOfWeekDayInMonthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(onWeekDayOfMonthSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ofEachMonthLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(multipleDaysRadioButton)
                    .addComponent(multipleDaysTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startRepeatRadioButton)
                    .addComponent(startDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(repeatEveryLabel)
                    .addComponent(repeatEveryDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dayLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rangeRadioButton)
                    .addComponent(rangeFromDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeToDaySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(noSpecificRadioButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
 
    /**
     * Enables the inputs of the selected mode and disables all others, so values left in an
     * unselected mode's spinners stay visible but can't be edited; the change event is fired even
     * when the already selected button is clicked again.
     */
    private void actionPerformed(java.awt.event.ActionEvent evt) {
        onDaySpinner.setEnabled(onDayRadioButton.isSelected());                
        onNumberOfWeekDayInMonthSpinner.setEnabled(onNumberOfWeekDayRadioButton.isSelected());
        onWeekDayOfMonthSpinner.setEnabled(onNumberOfWeekDayRadioButton.isSelected());                
        multipleDaysTextField.setEnabled(multipleDaysRadioButton.isSelected());         
        startDaySpinner.setEnabled(startRepeatRadioButton.isSelected());   
        repeatEveryDaySpinner.setEnabled(startRepeatRadioButton.isSelected());      
        rangeFromDaySpinner.setEnabled(rangeRadioButton.isSelected());         
        rangeToDaySpinner.setEnabled(rangeRadioButton.isSelected());                
        // Old and new values are both null, and PropertyChangeSupport suppresses an event only
        // when the two are equal and non-null, so this always reaches listeners; they get the new
        // text from getCronExpressionDayOfWeekPart.
        firePropertyChange(CRON_EXPRESSION_DAY_OF_WEEK_CHANGED, null, null);      
    }

    /**
     * Returns a new WeekDaySpinnerModel each call; initComponents calls it once per day spinner.
     */
    private WeekDaySpinnerModel getSpinnerDayModel() {
       return new WeekDaySpinnerModel();    
    }
    
    /**
     * Returns a new WeekSpinnerModel; it is used once, for the week-in-month spinner.
     */
    private WeekSpinnerModel getWeekSpinnerModel() {
       return new WeekSpinnerModel();    
    }

    /**
     * Builds the day-of-week field from the selected mode by testing every button in turn; the
     * button group leaves at most one branch live, and the empty start value is returned only if
     * no button is selected.
     */
    public String getCronExpressionDayOfWeekPart() {

        String day = "";
        
        if(onDayRadioButton.isSelected()) {
            // Passes the spinner's current value as text to the model's getDay and writes the
            // result as the single day.
            day = String.valueOf(((WeekDaySpinnerModel)onDaySpinner.getModel()).getDay(onDaySpinner.getValue().toString()));
        }
        
        if(everyDayRadioButton.isSelected()) {
            day = "*";
        }
        
        if(onNumberOfWeekDayRadioButton.isSelected()) {
            // Joins weekday and week as "day#week"; when the week part ends in "L", for example
            // with day 6, the text "6#L" becomes "6L", the last-in-month form without "#".
            day = String.valueOf(((WeekDaySpinnerModel)onWeekDayOfMonthSpinner.getModel()).getDay(onWeekDayOfMonthSpinner.getValue().toString())) + "#" +((WeekSpinnerModel)onNumberOfWeekDayInMonthSpinner.getModel()).getCronExpression(onNumberOfWeekDayInMonthSpinner.getValue());
            if(day.endsWith("L")) {
               day = day.replace("#", "");
            }
        }
        
        if(multipleDaysRadioButton.isSelected()) {
            // Only spaces are stripped and the text is not otherwise checked, so "1, 3 ,5" becomes
            // "1,3,5" and any other characters pass through as typed.
            day = multipleDaysTextField.getText().replaceAll(" ","");
            // An empty or all-space field falls back to "1", so this mode never returns an empty
            // field.
            if(day.length() == 0) {
               day = "1";   
            }
        }
        if(startRepeatRadioButton.isSelected()) {
            // The start day goes through getDay and the repeat value is appended raw after "/",
            // e.g. start 2 and repeat 3 give "2/3".
            day = String.valueOf(((WeekDaySpinnerModel)startDaySpinner.getModel()).getDay(startDaySpinner.getValue().toString())) + "/" + repeatEveryDaySpinner.getValue().toString();
        }
        if(rangeRadioButton.isSelected()) {
            // Both ends go through getDay and are joined with "-"; stateChanged has already moved
            // the end past the start in the model's list where it could.
            day = String.valueOf(((WeekDaySpinnerModel)rangeFromDaySpinner.getModel()).getDay(rangeFromDaySpinner.getValue().toString())) + "-" + String.valueOf(((WeekDaySpinnerModel)rangeToDaySpinner.getModel()).getDay(rangeToDaySpinner.getValue().toString()));
        }
        if(noSpecificRadioButton.isSelected()) {
            // "?" leaves the day of week open in the expression.
            day = "?";
        }
        
        return day;
    }
    
    /**
     * Resets every input, then loads the sixth space-separated field of the given expression; a
     * null expression or one with fewer than six fields only resets the inputs and keeps the
     * current mode. Mode changes go through doClick, so actionPerformed enables the right inputs
     * and fires the change event, and each spinner setValue also fires through stateChanged.
     */
    public void setCronExpression(String aCronExpression) {
     
        // The reset day comes from the default locale's Calendar, where Calendar.SUNDAY is 1 and
        // Calendar.MONDAY is 2, so the spinners can start on different days under different
        // locales.
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        //initialize elements
        onDaySpinner.setValue(firstDay);
        // Emptied rather than set to "1"; if multiple-days mode is still selected afterwards,
        // getCronExpressionDayOfWeekPart falls back to "1".
        multipleDaysTextField.setText("");
        startDaySpinner.setValue(firstDay);
        repeatEveryDaySpinner.setValue(1);
        rangeFromDaySpinner.setValue(firstDay);        
        rangeToDaySpinner.setValue(firstDay);    
        onNumberOfWeekDayInMonthSpinner.setValue(1);
        onWeekDayOfMonthSpinner.setValue(firstDay);
        
        // The reset above has already run, so null clears the inputs without touching the selected
        // radio button.
        if(aCronExpression == null) {
           return;
        }
        
        // Cron-Expression to check:  Seconds Minutes Hours DayOfMonth Month DayOfWeek
        
        String parts [] = aCronExpression.split(" ");
        // Fields are split on single spaces, so the day-of-week is index 5 only when exactly one
        // space separates each field; a double space yields an empty token and shifts the fields.
        // Fields after the sixth are ignored.
        if(parts.length > 5) { 
           
           String dayOfWeek = parts[5];
           try {
              // A plain integer such as "3" selects the "just on" mode; the button is clicked
              // before the value is set, and both steps fire a change event.
              Integer d = Integer.parseInt(dayOfWeek);
              onDayRadioButton.doClick();
              onDaySpinner.setValue(d);
           } catch(NumberFormatException nfe) {
              // Every check below is independent, so a value holding several of "#", ",", "/" and
              // "-" runs each matching branch (the range branch leaves a list alone), and the last
              // radio button clicked decides the mode.
              // A value matching none of them, such as one ending in "L", clicks no radio button.
              // The mode chosen before this call then stays, with the reset values.
              if(dayOfWeek.equals("*")) {                  
                 everyDayRadioButton.doClick();
              }
              
              // "6#3" sets the weekday spinner to 6 and the week spinner to 3. The button is
              // clicked before parsing, so on an error the mode still switches, with reset values.
              // A value such as "6#" has no second part, and that index error is caught here like
              // a number error, showing a fixed English warning instead of a resource text.
              if(dayOfWeek.contains("#")) {
                   onNumberOfWeekDayRadioButton.doClick();                     
                   String[] p = dayOfWeek.split("#");                   
                   try {                     
                       onWeekDayOfMonthSpinner.setValue(Integer.valueOf(p[0]));
                       onNumberOfWeekDayInMonthSpinner.setValue(Integer.valueOf(p[1]));
                   } catch( Exception any) {                       
                         JOptionPane.showMessageDialog(this, "DayOfWeek-part " + dayOfWeek + " is not valid onXDay CRON-Expression", "CRON-Expression", JOptionPane.WARNING_MESSAGE);
                   }
              }
              
              // The list is copied into the text field as written; getCronExpressionDayOfWeekPart
              // strips spaces from it again when read.
              if(dayOfWeek.contains(",")) {
                 multipleDaysRadioButton.doClick();
                 multipleDaysTextField.setText(dayOfWeek);
              }
              
              // Both parts are parsed before the button is clicked, so for "2/x" the
              // NumberFormatException skips the click and the mode stays as it was, with resource
              // message 81303 shown under title 81152.
              if(dayOfWeek.contains("/")) {
                 String[] startRepeat = dayOfWeek.split("/");
                 try {
                    Integer start = Integer.parseInt(startRepeat[0]);
                    Integer repeat = Integer.parseInt(startRepeat[1]);

                    startRepeatRadioButton.doClick();                  
                    startDaySpinner.setValue(start);                  
                    repeatEveryDaySpinner.setValue(repeat);                  
                 } catch(NumberFormatException nfe1) {
                    JOptionPane.showMessageDialog(this, resPool.getMessage(81303, dayOfWeek), resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                 } 
              }
              
              // A value holding "," is left to the list branch, since "1-3,5" would otherwise
              // split into "1" and "3,5". Each end is clamped to 1..7 with a logged warning, so
              // "0-9" loads as 1 to 7.
              if(dayOfWeek.contains("-") && !dayOfWeek.contains(",")) {
                 String[] fromTo = dayOfWeek.split("-");
                 try {
                    Integer from = Integer.parseInt(fromTo[0]);
                    if (from < 1) {
                       LogHandler.warn("CronDayOfWeekPanel.setCronExpression: from-day " + from + " is invalid!. Setting to 1");
                       from = 1;
                    }
                    if (from > 7) {
                       LogHandler.warn("CronDayOfWeekPanel.setCronExpression: from-day " + from + " is invalid!. Setting to 7");
                       from = 7;
                    }
                    Integer to = Integer.parseInt(fromTo[1]);
                    if (to < 1) {
                       LogHandler.warn("CronDayOfWeekPanel.setCronExpression: to-day " + to + " is invalid!. Setting to 1");
                       to = 1;
                    }
                    if (to > 7) {
                       LogHandler.warn("CronDayOfWeekPanel.setCronExpression: to-day " + to + " is invalid!. Setting to 7");
                       to = 7;
                    }
                    // From is set before to, and each setValue runs stateChanged, so a reversed
                    // range whose end is not after its start in the model's list is moved by
                    // stateChanged, and the loaded range then differs from the text.
                    rangeRadioButton.doClick();                  
                    rangeFromDaySpinner.setValue(from);                  
                    rangeToDaySpinner.setValue(to);                    
                 } catch(NumberFormatException nfe1) {
                    // Reached when an end is not a number, e.g. "a-3"; the mode is left unchanged
                    // and resource message 81304 is shown under title 81152.
                    JOptionPane.showMessageDialog(this, resPool.getMessage(81304, dayOfWeek), resPool.getString(81152), JOptionPane.WARNING_MESSAGE);                 
                 }
                 
              }
              
              // "?" selects the no-specific mode; it contains none of the characters tested above,
              // so only this branch runs for it.
              if(dayOfWeek.equals("?")) {                  
                 noSpecificRadioButton.doClick();
              }
           }              
       }               
        
    }

    /**
     * Every spinner reports to stateChanged; the text field uses a caret listener instead, so
     * moving the cursor without typing also fires a change event.
     */
    private void addChangeListener() {
       onDaySpinner.addChangeListener(this);
       onNumberOfWeekDayInMonthSpinner.addChangeListener(this);
       onWeekDayOfMonthSpinner.addChangeListener(this);
       multipleDaysTextField.addCaretListener(e -> firePropertyChange(CRON_EXPRESSION_DAY_OF_WEEK_CHANGED, null, null));
       startDaySpinner.addChangeListener(this);
       repeatEveryDaySpinner.addChangeListener(this);
       rangeFromDaySpinner.addChangeListener(this);
       rangeToDaySpinner.addChangeListener(this);
    }
    
// --------------------------------------------------------------------------

// ChangeListener ---------------------------------------------------------------            
//    <<event>>
    /**
     * Invoked when a Spinner state is changed
     * @param e The corresponding ChangeEvent object.
     */
    @Override
    public void stateChanged(javax.swing.event.ChangeEvent e) {

       // Runs for any spinner, not just the range pair, so the range ordering below is checked on
       // every spinner change. Both values are located in the from-spinner's list, even though the
       // to-spinner has its own model instance.
       List<?> days = ((WeekDaySpinnerModel)rangeFromDaySpinner.getModel()).getList();
       Object fromOb = rangeFromDaySpinner.getValue();
       Object toOb   = rangeToDaySpinner.getValue();
       Object x;       
       // Positions stay 0 when a value is not found in the list, which makes from >= to true and
       // moves the end.
       int from = 0;
       int to = 0;
       int c = 0;
                     
	   // Scans the whole list, so if a value occurred twice its last position would be the one
	   // used.
	   for(Iterator<?> i = days.iterator(); i.hasNext();){
          x = i.next();

          if(x.equals(fromOb)) {
             from = c;
          }
          if(x.equals(toOb)) {
             to = c;
          }                       
          c++;
        }
        // Positions come from the order of the model's list, not from the values themselves. When
        // the start is at or after the end, the end moves to the entry after the start. If the
        // start is the last entry, getNextValue gives null and the start steps back one. Setting the
        // end here raises this method again, which then finds the start before the end and stops,
        // so listeners are told twice.
        if(from >= to) {

           // The next value comes from the from-spinner's model, so the end lands on the entry
           // right after the start, e.g. positions 3 and 2 become 3 and 4.
           Object next = rangeFromDaySpinner.getNextValue();
           if(next != null) {
              rangeToDaySpinner.setValue(next);
           } else {
              rangeFromDaySpinner.setValue(rangeFromDaySpinner.getPreviousValue());
           }
        }                                
       
       // Fired for every spinner change, whether or not the range was adjusted above.
       firePropertyChange(CRON_EXPRESSION_DAY_OF_WEEK_CHANGED, null, null);
        
    }


    /**
     * Set Resources to Panel
     */
    private void setResources() {
       // Replaces the English placeholder texts from initComponents with pool strings looked up by
       // key; the spinners and their models are not relabelled here.
       dayOfWeekPanelLabel.setText(resPool.getString(81324));
       startRepeatRadioButton.setText(resPool.getString(81306));
       dayLabel.setText(resPool.getString(81237));
       multipleDaysRadioButton.setText(resPool.getString(81245));
       noSpecificRadioButton.setText(resPool.getString(81325));
       rangeRadioButton.setText(resPool.getString(81308));
       everyDayRadioButton.setText(resPool.getString(81238));
       onDayRadioButton.setText(resPool.getString(81310));
       repeatEveryLabel.setText(resPool.getString(81244));     
       toLabel.setText(resPool.getString(81241));     
       onNumberOfWeekDayRadioButton.setText(resPool.getString(81326));  
       ofEachMonthLabel.setText(resPool.getString(81327));  
    }

}
