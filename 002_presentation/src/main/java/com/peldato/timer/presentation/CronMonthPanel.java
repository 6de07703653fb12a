/*
 * Lets the user pick the month field of a cron expression in one of five modes, each chosen by a
 * radio button in a single group: a single month, every month, a comma-separated list, a start
 * with a repeat step, or a from-to range. Selecting a mode runs actionPerformed, which enables
 * only that mode's inputs. getCronExpressionMonthPart reads the selected mode's inputs back as a
 * string such as "3/2" or "1-4". setCronExpression does the reverse: it parses the fifth
 * space-separated field and clicks the matching button. Clicks, spinner changes and caret moves
 * fire a CRON_EXPRESSION_MONTH_CHANGED property change with null old and new values, so listeners
 * must call getCronExpressionMonthPart to learn the new text.
 */
package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing-Panel for the month-part of the cron-expression.
 *
 */
public class CronMonthPanel extends JPanel implements ChangeListener
{

    /**
     * Property name of the change event this panel fires. Old and new values are both null, and
     * Component.firePropertyChange only drops events whose non-null old and new values are equal,
     * so each fire reaches registered listeners.
     */
    public static final String CRON_EXPRESSION_MONTH_CHANGED = "CRON_EXPRESSION_MONTH_CHANGED";
    /**
     * Source of the label texts and warning texts, looked up by numeric keys in setResources and
     * setCronExpression.
     */
    private final transient ResourcePool resPool = ResourcePool.getInstance();

    private static final long serialVersionUID = -3926250750869843035L;
    /**
     * Holds all five mode buttons, so at most one is selected at a time and
     * getCronExpressionMonthPart takes at most one of its branches.
     */
    private ButtonGroup buttonGroup;
    private JRadioButton everyMonthRadioButton;
    private JRadioButton multipleMonthsRadioButton;
    private JTextField multipleMonthsTextField;
    private JRadioButton onMonthRadioButton;
    private JSpinner onMonthSpinner;
    private JSpinner rangeFromMonthSpinner;
    private JRadioButton rangeRadioButton;
    private JSpinner rangeToMonthSpinner;
    private JSpinner repeatEveryMonthSpinner;

    private JSpinner startMonthSpinner;
    private JRadioButton startRepeatRadioButton;
    private JLabel toMonthLabel;
    private JLabel monthLabel;
    private JLabel monthPanelLabel;

    private JLabel repeatEveryLabel;

    /**
     * Order matters: the components must exist before listeners attach to them, and setResources
     * runs last so its texts replace the fixed English texts set in initComponents.
     */
    public CronMonthPanel()
    {
        initComponents();
        addChangeListener();
        this.setResources();
    }

    /**
     * Creates the controls in their starting state and lays them out; that state matches what
     * actionPerformed would produce with single-month mode selected.
     */
    private void initComponents()
    {

        this.buttonGroup = new ButtonGroup();
        this.monthPanelLabel = new JLabel();
        this.startRepeatRadioButton = new JRadioButton();
        this.multipleMonthsRadioButton = new JRadioButton();
        this.startMonthSpinner = new JSpinner();
        this.multipleMonthsTextField = new JTextField();
        this.onMonthSpinner = new JSpinner();
        this.rangeRadioButton = new JRadioButton();
        this.everyMonthRadioButton = new JRadioButton();
        this.onMonthRadioButton = new JRadioButton();
        this.repeatEveryLabel = new JLabel();
        this.repeatEveryMonthSpinner = new JSpinner();
        this.monthLabel = new JLabel();
        this.rangeToMonthSpinner = new JSpinner();
        this.rangeFromMonthSpinner = new JSpinner();
        this.toMonthLabel = new JLabel();

        this.monthPanelLabel.setText("Please Choose a month-condition:");

        // Each radio button joins the group and routes its action to the shared actionPerformed,
        // which re-evaluates every button, so one handler serves all five.
        this.buttonGroup.add(this.startRepeatRadioButton);
        this.startRepeatRadioButton.setText("Starting on month");
        this.startRepeatRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                CronMonthPanel.this.actionPerformed(evt);
            }
        });

        this.buttonGroup.add(this.multipleMonthsRadioButton);
        this.multipleMonthsRadioButton.setText("On multiple months (Komma-separated)");
        this.multipleMonthsRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                CronMonthPanel.this.actionPerformed(evt);
            }
        });

        // Month spinners run from 1 to 12 in steps of 1; the inputs of unselected modes start
        // disabled.
        this.startMonthSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        this.startMonthSpinner.setEnabled(false);

        // Starts as "1", the same text getCronExpressionMonthPart substitutes when the list is
        // blank.
        this.multipleMonthsTextField.setText("1");
        this.multipleMonthsTextField.setEnabled(false);

        // Left enabled, unlike the other inputs, because the single-month button below starts
        // selected.
        this.onMonthSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));

        this.buttonGroup.add(this.rangeRadioButton);
        this.rangeRadioButton.setText("Range from month");
        this.rangeRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                CronMonthPanel.this.actionPerformed(evt);
            }
        });

        this.buttonGroup.add(this.everyMonthRadioButton);
        this.everyMonthRadioButton.setText("Every month");
        this.everyMonthRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                CronMonthPanel.this.actionPerformed(evt);
            }
        });

        this.buttonGroup.add(this.onMonthRadioButton);
        // Default mode, so a fresh panel reports "1" from the single-month spinner.
        this.onMonthRadioButton.setSelected(true);
        this.onMonthRadioButton.setText("Just on month");
        this.onMonthRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt)
            {
                CronMonthPanel.this.actionPerformed(evt);
            }
        });

        this.repeatEveryLabel.setText("repeat every");

        // The repeat step is also limited to 1 through 12.
        this.repeatEveryMonthSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        this.repeatEveryMonthSpinner.setEnabled(false);

        this.monthLabel.setText("months");

        // The end starts at 2 with a minimum of 2, so the default range 1-2 already has its end
        // after its start, as stateChanged requires.
        this.rangeToMonthSpinner.setModel(new SpinnerNumberModel(2, 2, 12, 1));
        this.rangeToMonthSpinner.setEnabled(false);

        this.rangeFromMonthSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));
        this.rangeFromMonthSpinner.setEnabled(false);

        this.toMonthLabel.setText("to month");

        // Rows stack in the order heading, single month, every month, list, start/repeat, range;
        // the fixed widths of 35, 37, 33 and 146 size the spinners and the text field.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(this.rangeRadioButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.rangeFromMonthSpinner, GroupLayout.PREFERRED_SIZE, 35,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.toMonthLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.rangeToMonthSpinner, GroupLayout.PREFERRED_SIZE, 37,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(this.startRepeatRadioButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.startMonthSpinner, GroupLayout.PREFERRED_SIZE, 35,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.repeatEveryLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.repeatEveryMonthSpinner, GroupLayout.PREFERRED_SIZE, 33,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(this.monthLabel))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(this.multipleMonthsRadioButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.multipleMonthsTextField, GroupLayout.PREFERRED_SIZE, 146,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.everyMonthRadioButton)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(this.onMonthRadioButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.onMonthSpinner, GroupLayout.PREFERRED_SIZE, 37,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.monthPanelLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row's inputs share a baseline with their button, and UNRELATED gaps separate the
        // rows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.monthPanelLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.onMonthRadioButton)
                                        .addComponent(this.onMonthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.everyMonthRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.multipleMonthsRadioButton)
                                        .addComponent(this.multipleMonthsTextField, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.startRepeatRadioButton)
                                        .addComponent(this.startMonthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.repeatEveryLabel)
                                        .addComponent(this.repeatEveryMonthSpinner, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.monthLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.rangeRadioButton)
                                        .addComponent(this.rangeFromMonthSpinner, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.rangeToMonthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.toMonthLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Shared handler of all five radio buttons, also reached through doClick in setCronExpression.
     * Each input is enabled exactly when its own button is selected, so switching from range to
     * list disables both range spinners and enables the text field; listeners are then notified.
     */
    private void actionPerformed(final ActionEvent evt)
    {

        this.onMonthSpinner.setEnabled(this.onMonthRadioButton.isSelected());
        this.multipleMonthsTextField.setEnabled(this.multipleMonthsRadioButton.isSelected());
        this.startMonthSpinner.setEnabled(this.startRepeatRadioButton.isSelected());
        this.repeatEveryMonthSpinner.setEnabled(this.startRepeatRadioButton.isSelected());
        this.rangeFromMonthSpinner.setEnabled(this.rangeRadioButton.isSelected());
        this.rangeToMonthSpinner.setEnabled(this.rangeRadioButton.isSelected());

        this.firePropertyChange(CRON_EXPRESSION_MONTH_CHANGED, null, null);
    }

    /**
     * Returns the current month-part of the cron-expression.
     */
    public String getCronExpressionMonthPart()
    {
        // Stays empty only if no button in the group is selected; otherwise exactly one of the
        // checks below sets it.
        String month = "";

        if (this.onMonthRadioButton.isSelected())
        {
            // Spinner values are Integers, so toString gives plain digits, e.g. 7 gives "7".
            month = this.onMonthSpinner.getValue().toString();
        }

        if (this.everyMonthRadioButton.isSelected())
        {
            month = "*";
        }

        if (this.multipleMonthsRadioButton.isSelected())
        {
            // Only space characters are removed, so " 1, 3 ,5" becomes "1,3,5"; the entries are
            // passed on as typed, and a field left blank falls back to "1".
            month = this.multipleMonthsTextField.getText().replaceAll(" ", "");
            if (month.length() == 0)
            {
                month = "1";
            }
        }

        if (this.startRepeatRadioButton.isSelected())
        {
            // Start 3 with step 2 gives "3/2".
            month = this.startMonthSpinner.getValue().toString() + "/"
                    + this.repeatEveryMonthSpinner.getValue().toString();
        }

        if (this.rangeRadioButton.isSelected())
        {
            // From 1 to 4 gives "1-4"; stateChanged keeps the end above the start.
            month = this.rangeFromMonthSpinner.getValue().toString() + "-" + this.rangeToMonthSpinner.getValue().toString();
        }
        return month;
    }

    /**
     * Sets the value of the cron-expression.
     */
    public void setCronExpression(final String aCronExpression)
    {
        // Every input is reset before parsing, so a field that matches no mode leaves these
        // defaults behind. Each setValue that changes a value also runs stateChanged and fires a
        // change event.
        this.onMonthSpinner.setValue(1);
        // Cleared rather than set to "1"; if list mode stays selected, getCronExpressionMonthPart
        // then returns its blank fallback "1".
        this.multipleMonthsTextField.setText("");
        this.startMonthSpinner.setValue(1);
        this.repeatEveryMonthSpinner.setValue(1);
        this.rangeFromMonthSpinner.setValue(1);
        // Below the end spinner's minimum of 2. Since the start was just set to 1, stateChanged
        // finds 1 >= 1 and lifts the end to the start's next value, 2.
        this.rangeToMonthSpinner.setValue(1);
        // A null expression, or one with fewer than five fields, stops after the reset.
        if (aCronExpression != null)
        {
            // Splits on single spaces, so two spaces in a row yield an empty field and shift the
            // index used below.
            final String[] parts = aCronExpression.split(" ");
            if (parts.length > 4)
            {
                // The fifth field, index 4, is taken as the month part.
                final String month = parts[4];
                try
                {
                    // A plain number such as "6" selects single-month mode; doClick selects the
                    // button and runs actionPerformed just as a user click would.
                    final Integer m = Integer.parseInt(month);
                    this.onMonthRadioButton.doClick();
                    this.onMonthSpinner.setValue(m);
                }
                catch (final NumberFormatException nfe)
                {
                    // These checks are independent, not else-if, so a field matching several runs
                    // several branches in order. "1-3,5" selects multiple months with that text;
                    // the range branch leaves a list alone. A field matching none, such as a month
                    // name, leaves the current mode.
                    if (month.equals("*"))
                    {
                        // doClick alone suffices here, since every-month mode has no input.
                        this.everyMonthRadioButton.doClick();
                    }
                    if (month.contains(","))
                    {
                        this.multipleMonthsRadioButton.doClick();
                        // The whole field is kept as text, e.g. "1-3,5"; its entries are not split
                        // or checked here.
                        this.multipleMonthsTextField.setText(month);
                    }
                    if (month.contains("/"))
                    {
                        final String[] startRepeat = month.split("/");
                        try
                        {
                            final Integer start = Integer.parseInt(startRepeat[0]);
                            final Integer repeat = Integer.parseInt(startRepeat[1]);
                            // The button is clicked only after both parts parse, so a failed parse
                            // leaves the previous mode selected.
                            this.startRepeatRadioButton.doClick();
                            this.startMonthSpinner.setValue(start);
                            this.repeatEveryMonthSpinner.setValue(repeat);
                        }
                        catch (final NumberFormatException nfe1)
                        {
                            // The warning dialog is built from resource-pool texts, with the field
                            // text passed into the message.
                            JOptionPane.showMessageDialog(this, this.resPool.getMessage(81315, month),
                                    this.resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    if (month.contains("-") && !month.contains(","))
                    {
                        // "3-7" splits into "3" and "7"; as with the step form, the button is
                        // clicked only after both parse.
                        final String[] fromTo = month.split("-");
                        try
                        {
                            final Integer from = Integer.parseInt(fromTo[0]);
                            final Integer to = Integer.parseInt(fromTo[1]);
                            this.rangeRadioButton.doClick();
                            // Order matters through stateChanged: setting the start first may push
                            // the end to start+1 before the end gets its own value. "3-7" ends as
                            // 3-7, but a reversed "5-3" ends as 5-6, because setting the end to 3
                            // makes stateChanged find 5 >= 3 and raise it to 6.
                            this.rangeFromMonthSpinner.setValue(from);
                            this.rangeToMonthSpinner.setValue(to);
                        }
                        catch (final NumberFormatException nfe1)
                        {
                            JOptionPane.showMessageDialog(this, this.resPool.getMessage(81316, month),
                                    this.resPool.getString(81152), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every spinner shares this panel's stateChanged. The text field uses a caret listener
     * instead, which fires on each caret move, including clicks and arrow keys that change no
     * text.
     */
    private void addChangeListener()
    {
        this.onMonthSpinner.addChangeListener(this);
        this.multipleMonthsTextField.addCaretListener(e -> firePropertyChange(CRON_EXPRESSION_MONTH_CHANGED, null, null));
        this.startMonthSpinner.addChangeListener(this);
        this.repeatEveryMonthSpinner.addChangeListener(this);
        this.rangeFromMonthSpinner.addChangeListener(this);
        this.rangeToMonthSpinner.addChangeListener(this);
    }

    @Override
    public void stateChanged(final ChangeEvent e)
    {
        // Runs for a change in any of the five spinners, not only the range pair, so this check
        // happens on every spinner change; the casts rely on the range models holding Integers, as
        // every value set in this class is.
        final int from = (Integer) this.rangeFromMonthSpinner.getValue();
        final int to = (Integer) this.rangeToMonthSpinner.getValue();
        // keep the end of the range after its start
        if (from >= to)
        {
            // At start 12 the model has no next value, so the start steps back to 11.
            final Object next = this.rangeFromMonthSpinner.getNextValue();
            // With start 4 and end 4, the start's next value 5 becomes the end; that setValue
            // re-enters stateChanged, which now finds 4 < 5 and only fires the event.
            if (next != null)
            {
                this.rangeToMonthSpinner.setValue(next);
            }
            else
            {
                // This setValue also re-enters stateChanged, so one spinner change can fire
                // several change events.
                this.rangeFromMonthSpinner.setValue(this.rangeFromMonthSpinner.getPreviousValue());
            }
        }
        // Fired for every spinner change, whether or not the range needed adjusting.
        this.firePropertyChange(CRON_EXPRESSION_MONTH_CHANGED, null, null);
    }

    /**
     * Replaces the fixed English texts from initComponents with resource-pool strings; the
     * to-month label joins two strings with a space.
     */
    private void setResources()
    {
        this.monthPanelLabel.setText(this.resPool.getString(81317));
        this.startRepeatRadioButton.setText(this.resPool.getString(81318));
        this.multipleMonthsRadioButton.setText(this.resPool.getString(81319));
        this.rangeRadioButton.setText(this.resPool.getString(81320));
        this.everyMonthRadioButton.setText(this.resPool.getString(81321));
        this.onMonthRadioButton.setText(this.resPool.getString(81322));
        this.repeatEveryLabel.setText(this.resPool.getString(81244));
        this.monthLabel.setText(this.resPool.getString(81323));
        this.toMonthLabel.setText(this.resPool.getString(81241) + " " + this.resPool.getString(81276));
    }
}
