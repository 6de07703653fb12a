/*
 * Swing panel for editing the minute field of a cron expression through five mutually exclusive
 * options: one minute, every minute, a comma list, start-and-repeat, or a from-to range.
 * getCronExpressionMinutePart turns the selected option and its inputs into field text.
 * setCronExpression goes the other way: it reads the second space-separated field of a full
 * expression, clicks the matching radio button, then fills its inputs. Radio clicks, spinner
 * changes and caret moves in the list field all fire CRON_EXPRESSION_MINUTE_CHANGED with null old
 * and new values, so listeners must read the new field back through getCronExpressionMinutePart.
 * Labels and warning texts come from the shared ResourcePool by numeric key.
 */
package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;

import java.awt.HeadlessException;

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

public class CronMinutePanel extends JPanel implements ChangeListener
{
  private static final long serialVersionUID = -1175586899194585940L;
  /**
   * Property name used for every change event. Old and new values are both null, and
   * PropertyChangeSupport only drops events whose values are equal and non-null, so each firing
   * reaches the listeners.
   */
  public static final String CRON_EXPRESSION_MINUTE_CHANGED = "CRON_EXPRESSION_MINUTE_CHANGED";
  /**
   * Supplies localized labels and warning messages, looked up by number; transient, so serializing
   * the panel skips it.
   */
  private final transient ResourcePool resPool = ResourcePool.getInstance();

  private ButtonGroup        buttonGroup;
  private JRadioButton       everyMinuteRadioButton;
  private JSpinner           onMinuteSpinner;
  private JRadioButton       onMinuteRadioButton;
  private JTextField         multipleMinutesTextField;
  private JRadioButton       multipleMinutesRadioButton;
  private JRadioButton       rangeRadioButton;
  private JSpinner           rangeFromMinuteSpinner;
  private JSpinner           rangeToMinuteSpinner;
  private JSpinner           startMinuteSpinner;
  private JRadioButton       startRepeatRadioButton;
  private JSpinner           repeatEveryMinuteSpinner;
  private JLabel             minutePanelLabel;
  private JLabel             toMinuteLabel;
  private JLabel             minuteLabel;
  private JLabel             repeatEveryLabel;

  /**
   * The order matters. The components must exist before setResources replaces their built-in
   * English texts, and listeners are attached last so building and labelling the controls triggers
   * no stateChanged call and no CRON_EXPRESSION_MINUTE_CHANGED event.
   */
  public CronMinutePanel()
  {
    initComponents();
    setResources();
    addChangeListener();
  }

  /**
   * Creates the controls and puts the five radio buttons in one ButtonGroup, so selecting one
   * clears the others. The starting enabled state matches what actionPerformed gives with "Just on
   * Minute" selected: only onMinuteSpinner is enabled. Every text set here is overwritten by
   * setResources right after.
   */
  private void initComponents()
  {
    this.buttonGroup = new ButtonGroup();
    this.minutePanelLabel = new JLabel();
    this.onMinuteRadioButton = new JRadioButton();
    this.everyMinuteRadioButton = new JRadioButton();
    this.multipleMinutesRadioButton = new JRadioButton();
    this.startRepeatRadioButton = new JRadioButton();
    this.rangeRadioButton = new JRadioButton();
    this.onMinuteSpinner = new JSpinner();
    this.multipleMinutesTextField = new JTextField();
    this.startMinuteSpinner = new JSpinner();
    this.repeatEveryLabel = new JLabel();
    this.repeatEveryMinuteSpinner = new JSpinner();
    this.minuteLabel = new JLabel();
    this.rangeFromMinuteSpinner = new JSpinner();
    this.toMinuteLabel = new JLabel();
    this.rangeToMinuteSpinner = new JSpinner();

    this.minutePanelLabel.setText("Please Choose a minute-condition:");

    this.buttonGroup.add(this.onMinuteRadioButton);
    // Default selection; without a selected button getCronExpressionMinutePart would return an
    // empty string.
    this.onMinuteRadioButton.setSelected(true);
    this.onMinuteRadioButton.setText("Just on Minute");
    // Each radio button forwards to the private actionPerformed, which re-syncs which inputs are
    // enabled and fires the change event.
    this.onMinuteRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(final java.awt.event.ActionEvent evt)
      {
        CronMinutePanel.this.actionPerformed(evt);
      }
    });

    this.buttonGroup.add(this.everyMinuteRadioButton);
    this.everyMinuteRadioButton.setText("Every Minute");
    this.everyMinuteRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(final java.awt.event.ActionEvent evt)
      {
        CronMinutePanel.this.actionPerformed(evt);
      }
    });

    this.buttonGroup.add(this.multipleMinutesRadioButton);
    this.multipleMinutesRadioButton.setText("On multiple Minutes (Komma-separated)");
    this.multipleMinutesRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(final java.awt.event.ActionEvent evt)
      {
        CronMinutePanel.this.actionPerformed(evt);
      }
    });

    this.buttonGroup.add(this.startRepeatRadioButton);
    this.startRepeatRadioButton.setText("Starting on Minute");
    this.startRepeatRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(final java.awt.event.ActionEvent evt)
      {
        CronMinutePanel.this.actionPerformed(evt);
      }
    });

    this.buttonGroup.add(this.rangeRadioButton);
    this.rangeRadioButton.setText("Range from minute");
    this.rangeRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(final java.awt.event.ActionEvent evt)
      {
        CronMinutePanel.this.actionPerformed(evt);
      }
    });

    // Minute values run from 0 to 59 in steps of 1, starting at 0.
    this.onMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));

    // Starts as "0" and disabled, since the list option is not the default selection.
    this.multipleMinutesTextField.setText("0");
    this.multipleMinutesTextField.setEnabled(false);

    this.startMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
    this.startMinuteSpinner.setEnabled(false);

    this.repeatEveryLabel.setText("repeat every");

    // The repeat interval is at least 1, so this spinner cannot produce a step of 0.
    this.repeatEveryMinuteSpinner.setModel(new SpinnerNumberModel(1, 1, 59, 1));
    this.repeatEveryMinuteSpinner.setEnabled(false);

    this.minuteLabel.setText("minute");

    this.rangeFromMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
    this.rangeFromMinuteSpinner.setEnabled(false);

    this.toMinuteLabel.setText("to minute");

    // The range end starts at 1 with a minimum of 1, one above the range start of 0, so the panel
    // opens with from below to, as stateChanged requires.
    this.rangeToMinuteSpinner.setModel(new SpinnerNumberModel(1, 1, 59, 1));
    this.rangeToMinuteSpinner.setEnabled(false);

    // Horizontal layout: every row is left-aligned in a single column after the container gap, and
    // each option row places its button, inputs and labels side by side. The list text field has a
    // fixed width of 146, because its minimum and maximum both equal its preferred size.
    final GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
            .createSequentialGroup()
            .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup().addComponent(this.rangeRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.rangeFromMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(this.toMinuteLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.rangeToMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup().addComponent(this.startRepeatRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.startMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.repeatEveryLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.repeatEveryMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.minuteLabel))
            .addGroup(layout.createSequentialGroup().addComponent(this.multipleMinutesRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.multipleMinutesTextField, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
            .addComponent(this.everyMinuteRadioButton)
            .addComponent(this.minutePanelLabel).addGroup(layout.createSequentialGroup()
                .addComponent(this.onMinuteRadioButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.onMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    
    // Vertical layout stacks the heading and the five option rows top to bottom in screen order,
    // aligning each row's controls on their text baseline.
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
        .createSequentialGroup().addContainerGap().addComponent(this.minutePanelLabel)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.onMinuteRadioButton)
            .addComponent(this.onMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.everyMinuteRadioButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.multipleMinutesRadioButton)
            .addComponent(this.multipleMinutesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.startRepeatRadioButton)
            .addComponent(this.startMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.repeatEveryLabel)
            .addComponent(this.repeatEveryMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.minuteLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.rangeRadioButton)
        .addComponent(this.rangeFromMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.rangeToMinuteSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(this.toMinuteLabel))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }

  /**
   * Enables exactly the inputs of the selected option; "Every Minute" owns no input, so selecting
   * it disables all of them. This also runs when setCronExpression calls doClick, which keeps
   * enabled state and listeners in step with the parsed values.
   */
  private void actionPerformed(final java.awt.event.ActionEvent evt)
  {
    this.onMinuteSpinner.setEnabled(this.onMinuteRadioButton.isSelected());
    this.multipleMinutesTextField.setEnabled(this.multipleMinutesRadioButton.isSelected());
    this.startMinuteSpinner.setEnabled(this.startRepeatRadioButton.isSelected());
    this.repeatEveryMinuteSpinner.setEnabled(this.startRepeatRadioButton.isSelected());
    this.rangeFromMinuteSpinner.setEnabled(this.rangeRadioButton.isSelected());
    this.rangeToMinuteSpinner.setEnabled(this.rangeRadioButton.isSelected());
    this.firePropertyChange(CRON_EXPRESSION_MINUTE_CHANGED, null, null);
  }

  /**
   * Builds the minute field from the selected option. For example, spinner 5 gives "5", start 10
   * with repeat 15 gives "10/15", and range 5 to 20 gives "5-20". The ButtonGroup allows only one
   * selected button, so at most one branch assigns.
   */
  public String getCronExpressionMinutePart()
  {
    String minute = "";
    if (this.onMinuteRadioButton.isSelected())
    {
      minute = this.onMinuteSpinner.getValue().toString();
    }
    if (this.everyMinuteRadioButton.isSelected())
    {
      minute = "*";
    }
    if (this.multipleMinutesRadioButton.isSelected())
    {
      // Only space characters are removed, so "1, 15, 30" becomes "1,15,30". The rest of the text
      // passes through unchecked, and an empty field falls back to "0".
      minute = this.multipleMinutesTextField.getText().replaceAll(" ", "");
      if (minute.length() == 0)
      {
        minute = "0";
      }
    }
    if (this.startRepeatRadioButton.isSelected())
    {
      minute = this.startMinuteSpinner.getValue().toString() + "/" + this.repeatEveryMinuteSpinner.getValue().toString();
    }
    if (this.rangeRadioButton.isSelected())
    {
      minute = this.rangeFromMinuteSpinner.getValue().toString() +
          "-" + this.rangeToMinuteSpinner.getValue().toString();
    }
    return minute;
  }

  /**
   * Loads the panel from a full space-separated cron expression, using its second field as the
   * minute part. The inputs are reset first, but the selected radio button is not. Null input, a
   * single field, or a minute part that matches no case, such as "?", leaves the previous option
   * selected with default values.
   */
  public void setCronExpression(final String aCronExpression)
  {
    // set defaults
    this.onMinuteSpinner.setValue(0);
    this.multipleMinutesTextField.setText("");
    this.startMinuteSpinner.setValue(0);
    this.repeatEveryMinuteSpinner.setValue(1);
    this.rangeFromMinuteSpinner.setValue(0);
    // stateChanged then sees from 0 >= to 0 and sets the end to the next value, 1, so the range
    // resets to 0-1.
    this.rangeToMinuteSpinner.setValue(0);

    // parse minute part
    if (aCronExpression != null)
    {
      // Splits on single spaces, so two spaces in a row yield an empty field, and an empty minute
      // part matches none of the cases below.
      final String[] parts = aCronExpression.split(" ");
      if (parts.length > 1)
      {
        final String minute = parts[1];
        try
        {
          // just given minutes parseable
          final Integer min = Integer.parseInt(minute);
          // doClick selects the button and runs its action listener, so the spinner is enabled and
          // listeners are notified before the value is set, just as on a user click.
          this.onMinuteRadioButton.doClick();
          this.onMinuteSpinner.setValue(min);
        }
        catch (final NumberFormatException nfe)
        {
          // all minutes
          if (minute.equals("*"))
          {
            this.everyMinuteRadioButton.doClick();
          }
          // multiple minutes
          if (minute.contains(","))
          {
            // The checks here are separate ifs, so one field can match several of them. Only a
            // branch that parses fully clicks its button, and the last click wins. For "1,5/10"
            // the list branch selects; "1,5" then fails to parse as a start, and only a warning
            // appears.
            this.multipleMinutesRadioButton.doClick();
            this.multipleMinutesTextField.setText(minute);
          }
          // start / repeat
          if (minute.contains("/"))
          {
            // split drops trailing empty strings, so "10/" gives one element. Reading index 1 then
            // throws ArrayIndexOutOfBoundsException, which is caught and shown as the warning
            // below.
            final String[] startRepeat = minute.split("/");
            try
            {
              Integer start;
              final Integer repeat;
              if (startRepeat[0].equalsIgnoreCase("*") ||
                  startRepeat[0].equalsIgnoreCase("?"))
              {
                // set start on 0
                start = 0;
                JOptionPane.showMessageDialog(this,
                                              this.resPool.getMessage(81283, minute) +
                                                  "\n" + this.resPool.getMessage(58703) +
                                                  " " + start,
                                              this.resPool.getString(81152),
                                              JOptionPane.WARNING_MESSAGE);
              }
              else
              {
                start = Integer.parseInt(startRepeat[0]);
              }
              repeat = Integer.parseInt(startRepeat[1]);
              // The button is clicked only after both parts parse, so a failed parse keeps the
              // earlier selection.
              this.startRepeatRadioButton.doClick();
              this.startMinuteSpinner.setValue(start);
              this.repeatEveryMinuteSpinner.setValue(repeat);
            }
            catch (HeadlessException | NumberFormatException | ArrayIndexOutOfBoundsException any)
            {
              JOptionPane.showMessageDialog(this,
                                            this.resPool.getMessage(81283, minute),
                                            this.resPool.getString(81152),
                                            JOptionPane.WARNING_MESSAGE);
            }
          }
          // range from - to
          if (minute.contains("-") && !minute.contains(","))
          {
            // Fields with commas are left to the list branch, so "1,5-10" loads as a list. "10-20"
            // loads as 10 to 20: setting from to 10 first pushes the end to 11 through
            // stateChanged, then the given end of 20 replaces it.
            final String[] fromTo = minute.split("-");
            try
            {
              final Integer from = Integer.parseInt(fromTo[0]);
              final Integer to = Integer.parseInt(fromTo[1]);
              this.rangeRadioButton.doClick();
              // With an inverted pair such as "20-10", setting from to 20 moves the end to 21.
              // Setting the end to 10 then fails the check, and the end returns to 21, so the
              // panel shows 20 to 21.
              this.rangeFromMinuteSpinner.setValue(from);
              this.rangeToMinuteSpinner.setValue(to);
            }
            catch (NumberFormatException | ArrayIndexOutOfBoundsException any)
            {
              // Shown when either end is not an integer or the end is missing, as in "5-", whose
              // split yields one element.
              JOptionPane.showMessageDialog(this,
                                            this.resPool.getMessage(81287, minute),
                                            this.resPool.getString(81152),
                                            JOptionPane.WARNING_MESSAGE);
            }
          }
        }
      }
    }
  }

  /**
   * The radio buttons already notify through actionPerformed, so only the inputs get listeners
   * here. The list field uses a caret listener, which fires on every caret move, including arrow
   * keys, not only on text edits.
   */
  private void addChangeListener()
  {
    this.onMinuteSpinner.addChangeListener(this);
    this.multipleMinutesTextField.addCaretListener(e ->
      this.firePropertyChange(CRON_EXPRESSION_MINUTE_CHANGED, null, null));
    this.startMinuteSpinner.addChangeListener(this);
    this.repeatEveryMinuteSpinner.addChangeListener(this);
    this.rangeFromMinuteSpinner.addChangeListener(this);
    this.rangeToMinuteSpinner.addChangeListener(this);
  }

  /**
   * Keeps the range valid, with "from" below "to": when from >= to, "to" becomes from + 1 (from
   * 30, to 20 gives to 31). At from 59 the model has no next value, so "from" steps back to 58. The
   * nested setValue calls this method once more, and by then the check passes. Any spinner change
   * runs this check, not only changes to the range spinners.
   */
  @Override
  public void stateChanged(final ChangeEvent e)
  {
    final int from = (Integer) this.rangeFromMinuteSpinner.getValue();
    final int to = (Integer) this.rangeToMinuteSpinner.getValue();
    if (from >= to)
    {
      final Object next = this.rangeFromMinuteSpinner.getNextValue();
      if (next != null)
      {
        this.rangeToMinuteSpinner.setValue(next);
      }
      else
      {
        this.rangeFromMinuteSpinner.setValue(this.rangeFromMinuteSpinner.getPreviousValue());
      }
    }
    // Fired after any correction. When a correction's nested setValue runs this method again, a
    // single user change produces two events.
    this.firePropertyChange(CRON_EXPRESSION_MINUTE_CHANGED, null, null);
  }

  /**
   * Replaces every text set in initComponents with ResourcePool entries. The "to minute" label
   * joins two entries with a space, and the trailing unit label reuses the second of them.
   */
  private void setResources()
  {
    this.minutePanelLabel.setText(this.resPool.getString(81288));
    this.onMinuteRadioButton.setText(this.resPool.getString(81289));
    this.everyMinuteRadioButton.setText(this.resPool.getString(81290));
    this.multipleMinutesRadioButton.setText(this.resPool.getString(81292));
    this.startRepeatRadioButton.setText(this.resPool.getString(81293));
    this.repeatEveryLabel.setText(this.resPool.getString(81244));
    this.rangeRadioButton.setText(this.resPool.getString(81294));
    this.toMinuteLabel.setText(this.resPool.getString(81241) + " " + this.resPool.getString(81273));
    this.minuteLabel.setText(this.resPool.getString(81273));
  }

}
