/*
 * Swing panel for picking the hour field of a cron expression through five mutually exclusive
 * radio options, each with its own spinner or text inputs. Clicking an option enables only that
 * option's inputs. Every radio click, spinner change or caret move fires
 * CRON_EXPRESSION_HOUR_CHANGED with null old and new values, so listeners must call
 * getCronExpressionHourPart to read the result. setCronExpression goes the other way: it resets
 * all inputs, reads the third space-separated field and selects the matching option through
 * doClick, which runs the same enabling path as a user click.
 */
package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
 * Cron expression builder for hour conditions.
 *
 */
public class CronHourPanel extends JPanel implements ChangeListener {

	/**
	 * Property name fired on hour cron part changes.
	 */
	public static final String CRON_EXPRESSION_HOUR_CHANGED = "CRON_EXPRESSION_HOUR_CHANGED";

	private static final long					serialVersionUID	= -8790503781214558490L;

	// fields
	private transient final ResourcePool		resPool				= ResourcePool.getInstance();

	// GUI elements
	private ButtonGroup							buttonGroup;
	private JRadioButton						everyHourRadioButton;
	private JLabel								hourLabel;
	private JLabel								hourPanelLabel;
	private JRadioButton						multipleHoursRadioButton;
	private JTextField							multipleHoursTextField;
	private JRadioButton						onHourRadioButton;
	private JSpinner							onHourSpinner;
	private JSpinner							rangeFromHourSpinner;
	private JRadioButton						rangeRadioButton;
	private JSpinner							rangeToHourSpinner;
	private JSpinner							repeatEveryHourSpinner;
	private JLabel								repeatEveryLabel;
	private JSpinner							startHourSpinner;
	private JRadioButton						startRepeatRadioButton;
	private JLabel								toHourLabel;

	/**
	 * Creates new form CronHourPanel
	 */
	public CronHourPanel() {
		// The order matters: addChangeListener and setResources both dereference components that
		// only exist once initComponents has run, and setResources overwrites the literal texts
		// set there.
		initComponents();
		addChangeListener();
		setResources();
	}

	/**
	 * All option inputs except onHourSpinner start disabled, which matches onHourRadioButton being
	 * the preselected option of the group.
	 */
	private void initComponents() {

		buttonGroup = new ButtonGroup();
		hourPanelLabel = new JLabel();
		rangeToHourSpinner = new JSpinner();
		toHourLabel = new JLabel();
		rangeFromHourSpinner = new JSpinner();
		hourLabel = new JLabel();
		repeatEveryHourSpinner = new JSpinner();
		repeatEveryLabel = new JLabel();
		onHourRadioButton = new JRadioButton();
		everyHourRadioButton = new JRadioButton();
		rangeRadioButton = new JRadioButton();
		onHourSpinner = new JSpinner();
		multipleHoursTextField = new JTextField();
		multipleHoursRadioButton = new JRadioButton();
		startHourSpinner = new JSpinner();
		startRepeatRadioButton = new JRadioButton();

		hourPanelLabel.setText("Please Choose a hour-condition:");

		// The to-hour runs 1..23 while the from-hour runs 0..23, so the smallest range the
		// spinners allow is 0-1.
		rangeToHourSpinner.setModel(new SpinnerNumberModel(1, 1, 23, 1));
		rangeToHourSpinner.setEnabled(false);

		toHourLabel.setText("to hour");

		rangeFromHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
		rangeFromHourSpinner.setEnabled(false);

		hourLabel.setText("hour");

		// The minimum of 1 keeps a repeat step of 0 out of the hour expression.
		repeatEveryHourSpinner.setModel(new SpinnerNumberModel(1, 1, 23, 1));
		repeatEveryHourSpinner.setEnabled(false);

		repeatEveryLabel.setText("repeat every");

		buttonGroup.add(onHourRadioButton);
		onHourRadioButton.setSelected(true);
		onHourRadioButton.setText("Just on hour");
		// Each of the five radio buttons forwards to the same private actionPerformed, so the
		// enabling logic lives in one place.
		onHourRadioButton.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(final ActionEvent evt) {
				CronHourPanel.this.actionPerformed(evt);
			}
		});

		buttonGroup.add(everyHourRadioButton);
		everyHourRadioButton.setText("Every hour");
		everyHourRadioButton.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(final ActionEvent evt) {
				CronHourPanel.this.actionPerformed(evt);
			}
		});

		buttonGroup.add(rangeRadioButton);
		rangeRadioButton.setText("Range from hour");
		rangeRadioButton.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(final ActionEvent evt) {
				CronHourPanel.this.actionPerformed(evt);
			}
		});

		onHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));

		// Starts as "0", the same value getCronExpressionHourPart falls back to for an empty
		// field.
		multipleHoursTextField.setText("0");
		multipleHoursTextField.setEnabled(false);

		buttonGroup.add(multipleHoursRadioButton);
		multipleHoursRadioButton.setText("On multiple hours (Komma-separated)");
		multipleHoursRadioButton.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(final ActionEvent evt) {
				CronHourPanel.this.actionPerformed(evt);
			}
		});

		startHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
		startHourSpinner.setEnabled(false);

		buttonGroup.add(startRepeatRadioButton);
		startRepeatRadioButton.setText("Starting on hour");
		startRepeatRadioButton.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(final ActionEvent evt) {
				CronHourPanel.this.actionPerformed(evt);
			}
		});

		// Every option row is stacked left-aligned, and each input gets a fixed preferred width
		// (35, 37, 33 or 146) rather than stretching with the panel.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(hourPanelLabel)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																rangeRadioButton)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																rangeFromHourSpinner,
																GroupLayout.PREFERRED_SIZE,
																35,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																toHourLabel)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																rangeToHourSpinner,
																GroupLayout.PREFERRED_SIZE,
																37,
																GroupLayout.PREFERRED_SIZE))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																startRepeatRadioButton)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																startHourSpinner,
																GroupLayout.PREFERRED_SIZE,
																35,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																repeatEveryLabel)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																repeatEveryHourSpinner,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(hourLabel))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																multipleHoursRadioButton)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																multipleHoursTextField,
																GroupLayout.PREFERRED_SIZE,
																146,
																GroupLayout.PREFERRED_SIZE))
										.addComponent(everyHourRadioButton)
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																onHourRadioButton)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																onHourSpinner,
																GroupLayout.PREFERRED_SIZE,
																37,
																GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		// Rows run top to bottom as prompt, just-on-hour, every hour, multiple hours,
		// start/repeat, range, each aligned on its baseline.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(hourPanelLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(onHourRadioButton)
										.addComponent(onHourSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(everyHourRadioButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(multipleHoursRadioButton)
										.addComponent(multipleHoursTextField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(startRepeatRadioButton)
										.addComponent(startHourSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(repeatEveryLabel)
										.addComponent(repeatEveryHourSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(hourLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(rangeRadioButton)
										.addComponent(rangeFromHourSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(rangeToHourSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(toHourLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
	}

	/**
	 * Runs after every radio click, including programmatic doClick calls from setCronExpression.
	 * Each input is enabled exactly when its own button is selected, so switching options disables
	 * the previous option's inputs.
	 */
	private void actionPerformed(final ActionEvent evt) {
		onHourSpinner.setEnabled(onHourRadioButton.isSelected());
		multipleHoursTextField.setEnabled(multipleHoursRadioButton.isSelected());
		startHourSpinner.setEnabled(startRepeatRadioButton.isSelected());
		repeatEveryHourSpinner.setEnabled(startRepeatRadioButton.isSelected());
		rangeFromHourSpinner.setEnabled(rangeRadioButton.isSelected());
		rangeToHourSpinner.setEnabled(rangeRadioButton.isSelected());
		firePropertyChange(CRON_EXPRESSION_HOUR_CHANGED, null, null);
	}

	/**
	 * @return the extracted cron time expression part of the hour condition.
	 */
	public String getCronExpressionHourPart() {
		// The checks do not stop at the first match, but the button group lets at most one be
		// selected, so one branch decides the result. For example, start 3 with repeat 2 gives
		// "3/2", and range 8 to 17 gives "8-17".
		String hour = "";
		if (onHourRadioButton.isSelected()) {
			hour = onHourSpinner.getValue().toString();
		}
		if (everyHourRadioButton.isSelected()) {
			hour = "*";
		}
		if (multipleHoursRadioButton.isSelected()) {
			// Spaces are stripped, so "1, 5, 9" becomes "1,5,9"; the text is otherwise passed
			// through without validation, and an empty field yields "0".
			hour = multipleHoursTextField.getText().replaceAll(" ", "");
			if (hour.length() == 0) {
				hour = "0";
			}
		}
		if (startRepeatRadioButton.isSelected()) {
			hour = startHourSpinner.getValue().toString() + "/"
					+ repeatEveryHourSpinner.getValue().toString();
		}
		if (rangeRadioButton.isSelected()) {
			hour = rangeFromHourSpinner.getValue().toString() + "-"
					+ rangeToHourSpinner.getValue().toString();
		}
		return hour;
	}

	/**
	 * Sets a new cron expression to extract the hour condition from.
	 *
	 * @param aCronExpression
	 *            the cron expression to read the hour-related part from.
	 */
	public void setCronExpression(final String aCronExpression) {
		// Resetting first means an option that the incoming expression does not select still shows
		// its defaults.
		onHourSpinner.setValue(0);
		multipleHoursTextField.setText("");
		startHourSpinner.setValue(0);
		repeatEveryHourSpinner.setValue(1);
		rangeFromHourSpinner.setValue(0);
		rangeToHourSpinner.setValue(1);
		if (aCronExpression != null) {
			// Splitting on single spaces makes index 2 the hour field, e.g. "0 30 6 * * ?" gives
			// "6". With fewer than three parts or a null expression, only the reset above happens
			// and the radio selection is left as it was.
			final String[] parts = aCronExpression.split(" ");
			if (parts.length > 2) {
				final String hour = parts[2];
				try {
					final Integer h = Integer.parseInt(hour);
					// The click comes before setValue so the spinner is already enabled, and both
					// the action path and stateChanged fire a change event.
					onHourRadioButton.doClick();
					onHourSpinner.setValue(h);
				} catch (final NumberFormatException nfe) {
					// The checks below are not exclusive. A field containing both ',' and '/' runs
					// both branches, and the later doClick leaves the start/repeat option
					// selected.
					if (hour.equals("*")) {
						everyHourRadioButton.doClick();
					}
					if (hour.contains(",")) {
						multipleHoursRadioButton.doClick();
						multipleHoursTextField.setText(hour);
					}
					if (hour.contains("/")) {
						// "3/2" splits into start 3 and repeat 2. The button is only clicked after
						// both parts parse, so on a non-numeric part the previous selection stays
						// and a warning built from pool strings is shown.
						final String[] startRepeat = hour.split("/");
						try {
							final Integer start = Integer
									.parseInt(startRepeat[0]);
							final Integer repeat = Integer
									.parseInt(startRepeat[1]);
							startRepeatRadioButton.doClick();
							startHourSpinner.setValue(start);
							repeatEveryHourSpinner.setValue(repeat);

						} catch (final NumberFormatException nfe1) {
							JOptionPane.showMessageDialog(this, resPool
									.getString(81302), resPool
									.getString(81152), JOptionPane.WARNING_MESSAGE);
						}
					}
					// A list such as "1-5,7" is left to the multiple-hours branch above.
					if (hour.contains("-") && !hour.contains(",")) {
						// Spinner order matters here. For "8-17", setting from to 8 while to is
						// still the reset value 1 makes stateChanged push to up to 9, and then to
						// is set to 17. For a reversed "17-8", to first becomes 18, and setting 8
						// is pushed back to 18, so the panel shows 17-18.
						final String[] fromTo = hour.split("-");
						try {
							final Integer from = Integer.parseInt(fromTo[0]);
							final Integer to = Integer.parseInt(fromTo[1]);
							rangeRadioButton.doClick();
							rangeFromHourSpinner.setValue(from);
							rangeToHourSpinner.setValue(to);
						} catch (final NumberFormatException nfe1) {
							// The range warning uses the same title string as the start/repeat
							// warning but a different message string.
							JOptionPane.showMessageDialog(this, resPool
									.getString(81301), resPool
									.getString(81152), JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			}
		}
	}

	/**
	 * Spinners report to stateChanged on this panel. The text field uses a caret listener, so
	 * typing, and any other caret move, fires the hour-changed event.
	 */
	private void addChangeListener() {
		onHourSpinner.addChangeListener(this);
		multipleHoursTextField.addCaretListener(e -> firePropertyChange(CRON_EXPRESSION_HOUR_CHANGED, null, null));
		startHourSpinner.addChangeListener(this);
		repeatEveryHourSpinner.addChangeListener(this);
		rangeFromHourSpinner.addChangeListener(this);
		rangeToHourSpinner.addChangeListener(this);
	}

	/**
	 * handles a change of any of the spinners.
	 */
	@Override
	public void stateChanged(final ChangeEvent e) {
		// the to-hour must always be greater than the from-hour
		final int from = (Integer) rangeFromHourSpinner.getValue();
		// The casts hold because every number model here is built from int values. The check runs
		// for every spinner's change, not only the two range spinners.
		final int to = (Integer) rangeToHourSpinner.getValue();
		if (from >= to) {
			// The next value comes from the from-spinner, i.e. from + 1. For example, raising from
			// to 5 while to is 5 sets to to 6.
			final Object next = rangeFromHourSpinner.getNextValue();
			if (next != null) {
				rangeToHourSpinner.setValue(next);
			} else {
				// At from 23 there is no later hour, so the from-hour steps back instead.
				rangeFromHourSpinner.setValue(rangeFromHourSpinner.getPreviousValue());
			}
		}
		// Fired even when the correction above has already caused a nested stateChanged, so
		// listeners can receive the event more than once per user change.
		firePropertyChange(CRON_EXPRESSION_HOUR_CHANGED, null, null);
	}

	/**
	 * The range button and the to-hour label each join two pool strings with a space, and both
	 * reuse the same hour string as hourLabel.
	 */
	private void setResources() {
		hourPanelLabel.setText(resPool.getString(81296));
		onHourRadioButton.setText(resPool.getString(81298));
		everyHourRadioButton.setText(resPool.getString(81266));
		multipleHoursRadioButton.setText(resPool.getString(81299));
		startRepeatRadioButton.setText(resPool.getString(81300));
		repeatEveryLabel.setText(resPool.getString(81244));
		hourLabel.setText(resPool.getString(81274));
		rangeRadioButton
				.setText(resPool.getString(81295) + " " + resPool.getString(81274));
		toHourLabel.setText(resPool.getString(81241) + " " + resPool.getString(81274));
	}
}
