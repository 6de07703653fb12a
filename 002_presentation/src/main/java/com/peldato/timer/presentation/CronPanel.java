package com.peldato.timer.presentation;

import com.peldato.resource.ResourcePool;
import com.peldato.util.logging.LogHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.JXTitledPanel;
import org.quartz.CronExpression;

/**
 * A GUI to create a cron-expression.
 * 
 * Uses PropertyChangeListener. Changes are fired every time one of the part panels is updated,
 * and the complete expression together with its next fire times is shown again.
 */
public class CronPanel extends JPanel implements PropertyChangeListener
{
	private static final long serialVersionUID = -5903423187979381229L;
	/**
	 * Source of every displayed text, looked up by numeric id in setResources, in the Expression
	 * labels, in the edit prompt and in the parse error message.
	 */
	private final transient ResourcePool resPool;
	/**
	 * May be null; every pack call checks it first, so the panel also works without a dialog, just
	 * without resizing.
	 */
	private final JDialog parent;

	private CronDayOfWeekPanel cronDayOfWeekPanel;
	private CronDayPanel cronDayPanel;
	private JLabel cronExpLabel;
	private JLabel cronExpTfLabel;
	private JPanel cronExpressionPanel;
	private JTabbedPane cronExpressionTabPane;
	private JTextField cronExpressionTextField;
	private CronHourPanel cronHourPanel;
	private CronMinutePanel cronMinutePanel;
	private CronMonthPanel cronMonthPanel;
	private CronSecondPanel cronSecondPanel;
	private JButton editCronExpressionButton;
	private JXTaskPane editorXTaskPane;
	private JXTaskPaneContainer jXTaskPaneContainer;
	private JXTitledPanel jXTitledPanel;
	private JScrollPane nextFireTimeScrollPane;
	private JTextArea nextFireTimeTextArea;
	private JLabel nextFireTimesLabel;
	private JXTaskPane predefinedExpressionsXTaskPane;
	private JScrollPane predefinedPatternScrollPane;
	private JXList predefinedPatternXList;
	private JXTaskPane resultXTaskPane;


	/**
	 * initComponents must run first because every later step uses the fields it creates;
	 * setResources must run after it because it addresses the six tabs by index.
	 */
	public CronPanel(JDialog aDialog) {
		this.parent = aDialog;
		this.resPool = ResourcePool.getInstance();

		initComponents();

		addPropertyChangeListener();
		setPredefinedCronExpressions();

		// Task panes get their content here, after initComponents has configured them and wired
		// their collapse listeners.
		editorXTaskPane.add(cronExpressionTabPane);
		resultXTaskPane.add(cronExpressionPanel);
		predefinedExpressionsXTaskPane.add(predefinedPatternScrollPane);

		jXTitledPanel.add(jXTaskPaneContainer);
		jXTaskPaneContainer.setBackgroundPainter(null); // transparent

		// Overwrites the literal English titles and labels set in initComponents with pool texts.
		setResources();
		revalidate();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		jXTaskPaneContainer = new JXTaskPaneContainer();
		predefinedExpressionsXTaskPane = new JXTaskPane();
		editorXTaskPane = new JXTaskPane();
		resultXTaskPane = new JXTaskPane();
		cronExpressionTabPane = new JTabbedPane();
		cronSecondPanel = new CronSecondPanel();
		cronMinutePanel = new CronMinutePanel();
		cronHourPanel = new CronHourPanel();
		cronDayPanel = new CronDayPanel();
		cronMonthPanel = new CronMonthPanel();
		cronDayOfWeekPanel = new CronDayOfWeekPanel();
		cronExpressionPanel = new JPanel();
		cronExpLabel = new JLabel();
		cronExpressionTextField = new JTextField();
		editCronExpressionButton = new JButton();
		cronExpTfLabel = new JLabel();
		nextFireTimesLabel = new JLabel();
		nextFireTimeScrollPane = new JScrollPane();
		nextFireTimeTextArea = new JTextArea();
		predefinedPatternScrollPane = new JScrollPane();
		predefinedPatternXList = new JXList();
		jXTitledPanel = new JXTitledPanel();

		// Predefined and editor panes start collapsed; the result pane keeps the JXTaskPane
		// default, so only the result is open at first.
		predefinedExpressionsXTaskPane.setCollapsed(true);
		predefinedExpressionsXTaskPane.setTitle("Predefined patterns");
		predefinedExpressionsXTaskPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				predefinedExpressionsXTaskPanePropertyChange(evt);
			}
		});
		jXTaskPaneContainer.add(predefinedExpressionsXTaskPane);

		editorXTaskPane.setCollapsed(true);
		editorXTaskPane.setTitle("Editor");
		editorXTaskPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				editorXTaskPanePropertyChange(evt);
			}
		});
		jXTaskPaneContainer.add(editorXTaskPane);

		resultXTaskPane.setTitle("Result");
		resultXTaskPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				resultXTaskPanePropertyChange(evt);
			}
		});
		jXTaskPaneContainer.add(resultXTaskPane);

		// Tab order fixes the indices 0 to 5 that setResources uses in setTitleAt; reordering here
		// requires reordering there.
		cronExpressionTabPane.addTab("Second", cronSecondPanel);
		cronExpressionTabPane.addTab("Minute", cronMinutePanel);
		cronExpressionTabPane.addTab("Hour", cronHourPanel);
		cronExpressionTabPane.addTab("Day", cronDayPanel);
		cronExpressionTabPane.addTab("Month", cronMonthPanel);
		cronExpressionTabPane.addTab("Day of week", cronDayOfWeekPanel);

		cronExpLabel.setText("Cron-Expression:");

		// The field only displays the joined expression; free-text editing goes through the Edit
		// button's input dialog instead.
		cronExpressionTextField.setEnabled(false);

		editCronExpressionButton.setText("Edit");
		editCronExpressionButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				editCronExpressionButtonActionPerformed(evt);
			}
		});

		cronExpTfLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cronExpTfLabel.setText("second minute hour day month dayOfWeek");
		cronExpTfLabel
				.setToolTipText("second minute hour day month and dayOfWeek expression separated by space");
		cronExpTfLabel.setEnabled(false);
		cronExpTfLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		nextFireTimesLabel.setText("Will fire on:");

		nextFireTimeTextArea.setColumns(1);
		nextFireTimeTextArea.setEditable(false);
		// Five rows match the five fire times computed in propertyChange.
		nextFireTimeTextArea.setRows(5);
		nextFireTimeScrollPane.setViewportView(nextFireTimeTextArea);

		GroupLayout cronExpressionPanelLayout = new GroupLayout(cronExpressionPanel);
		cronExpressionPanel.setLayout(cronExpressionPanelLayout);
		cronExpressionPanelLayout
				.setHorizontalGroup(cronExpressionPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								cronExpressionPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												cronExpressionPanelLayout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(cronExpLabel)
														.addComponent(nextFireTimesLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												cronExpressionPanelLayout
														.createParallelGroup(GroupLayout.Alignment.TRAILING)
														.addComponent(cronExpTfLabel,
																GroupLayout.Alignment.LEADING,
																GroupLayout.PREFERRED_SIZE, 288,
																Short.MAX_VALUE)
														.addComponent(nextFireTimeScrollPane,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE, 288,
																Short.MAX_VALUE)
														.addComponent(cronExpressionTextField,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE, 288,
																Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(editCronExpressionButton).addContainerGap()));
		cronExpressionPanelLayout
				.setVerticalGroup(cronExpressionPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								cronExpressionPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(cronExpTfLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(
												cronExpressionPanelLayout
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(cronExpLabel,
																GroupLayout.PREFERRED_SIZE,
																23,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(cronExpressionTextField,
																GroupLayout.PREFERRED_SIZE,
																23,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(editCronExpressionButton))
										.addGroup(
												cronExpressionPanelLayout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(
																cronExpressionPanelLayout
																		.createSequentialGroup()
																		.addGap(14, 14, 14)
																		.addComponent(nextFireTimesLabel))
														.addGroup(
																cronExpressionPanelLayout
																		.createSequentialGroup()
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				nextFireTimeScrollPane,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));

		// Single selection so the selection listener always pushes exactly one predefined
		// expression.
		predefinedPatternXList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		predefinedPatternScrollPane.setViewportView(predefinedPatternXList);

		// The titled panel sits at PAGE_START, so it keeps its preferred height and pack can
		// shrink or grow the dialog around it.
		setLayout(new BorderLayout());

		jXTitledPanel.setTitle("CRON Expression");
		add(jXTitledPanel, BorderLayout.PAGE_START);
	}

	/**
	 * Shows an input dialog prefilled with the current joined expression; Cancel returns null and
	 * leaves everything unchanged, while any other answer, even an empty one, goes to
	 * setCronExpression.
	 */
	private void editCronExpressionButtonActionPerformed(ActionEvent evt) {
		final String editedExp = JOptionPane.showInputDialog(this,
				resPool.getString(81262), getCronExpression());
		if (editedExp != null) {
			setCronExpression(editedExp);
		}
	}

	/**
	 * Packs on every property event of this pane, not only collapse changes. On "collapsed" the
	 * editor is set to the opposite state, e.g. expanding predefined (new value false) collapses
	 * the editor, so at most one of the two is open.
	 */
	private void predefinedExpressionsXTaskPanePropertyChange(java.beans.PropertyChangeEvent evt) {
		if (parent != null) {
			parent.pack();
		}
		if (evt.getPropertyName().equals("collapsed")) {
			editorXTaskPane.setCollapsed(!Boolean.class.cast(evt.getNewValue()));
		}
	}

	/**
	 * Mirror of the predefined handler: expanding the editor collapses the predefined list. Each
	 * handler's setCollapsed fires the other's collapsed event, which writes back the state this
	 * pane already has.
	 */
	private void editorXTaskPanePropertyChange(java.beans.PropertyChangeEvent evt) {
		if (parent != null) {
			parent.pack();
		}
		if (evt.getPropertyName().equals("collapsed")) {
			predefinedExpressionsXTaskPane.setCollapsed(!Boolean.class.cast(evt.getNewValue()));
		}
	}

	/**
	 * The result pane has no partner; it only resizes the dialog.
	 */
	private void resultXTaskPanePropertyChange(java.beans.PropertyChangeEvent evt) {
		if (parent != null) {
			parent.pack();
		}
	}

	/**
	 * Create the cron-expression from the parts of all part panels, separated by " ".
	 */
	public String getCronExpression() {
		// Joins the parts in Quartz field order with one space each. Example: parts 0, 30, 1, *,
		// *, * give "0 30 1 * * ?" because the last field is replaced when day and day of week are
		// both "*"; in every other case the day-of-week part is used as is.
		final StringBuilder sb = new StringBuilder();

		sb.append(cronSecondPanel.getCronExpressionSecondPart());
		sb.append(" ");
		sb.append(cronMinutePanel.getCronExpressionMinutePart());
		sb.append(" ");
		sb.append(cronHourPanel.getCronExpressionHourPart());
		sb.append(" ");
		sb.append(cronDayPanel.getCronExpressionDayPart());
		sb.append(" ");
		sb.append(cronMonthPanel.getCronExpressionMonthPart());
		sb.append(" ");
		// if both day and dayOfWeek are *, dayOfWeek becomes ?
		if (cronDayPanel.getCronExpressionDayPart().equals("*")
				&& cronDayOfWeekPanel.getCronExpressionDayOfWeekPart().equals("*")) {
			sb.append("?");
		}
		else {
			sb.append(cronDayOfWeekPanel.getCronExpressionDayOfWeekPart());
		}

		return sb.toString();
	}

	/**
	 * Set all components
	 */
	public void setCronExpression(String cronExpression) {
		// The fixed string, not the argument, is shown and handed to the panels; each panel
		// receives the whole expression. Null passes through fixCronExpression unchanged.
		cronExpression = fixCronExpression(cronExpression);
		cronExpressionTextField.setText(cronExpression);
		cronSecondPanel.setCronExpression(cronExpression);
		cronMinutePanel.setCronExpression(cronExpression);
		cronHourPanel.setCronExpression(cronExpression);
		cronDayPanel.setCronExpression(cronExpression);
		cronMonthPanel.setCronExpression(cronExpression);
		cronDayOfWeekPanel.setCronExpression(cronExpression);
	}

	/**
	 * Set a list of predefined values
	 */
	private void setPredefinedCronExpressions() {
		predefinedPatternXList.removeAll();

		// Each entry pairs a resource id for its list label with a Quartz expression; the list
		// renders the entry via Expression.toString.
		final DefaultListModel<Expression> model = new DefaultListModel<>();
		model.addElement(new Expression(81263, "0 30 1 ? * *"));
		model.addElement(new Expression(81264, "0 30 1 ? * 2-6"));
		model.addElement(new Expression(81265, "0 0/15 * ? * *"));
		model.addElement(new Expression(81266, "0 0 * ? * *"));
		model.addElement(new Expression(81267, "0 30 1 ? * 1"));
		predefinedPatternXList.setModel(model);

		// Selecting an entry pushes its expression into all panels; a cleared selection gives null
		// and is ignored.
		predefinedPatternXList
				.addListSelectionListener(e -> {
					final Expression selected = (Expression) predefinedPatternXList.getSelectedValue();
					if (selected != null) {
						setCronExpression(selected.getExpression());
					}
				});

	}

	/**
	 * Replaces "*&#47;" by "0/", which is not allowed to avoid runtime-problems on multiple servers.
	 * 
	 * @param exp
	 * @return the corrected cron-expression
	 */
	private String fixCronExpression(String exp) {
		if (exp != null && exp.length() > 0 && exp.contains("*/")) {
			LogHandler
					.warn("CronPanel.fixCronExpression: CRON-Expression "
							+ exp
							+ " contains */...not allowed to avoid runtime-problems on multiple servers...setting to 0/");
			exp = exp.replaceAll("\\*/", "0/");
		}
		return exp;
	}

	// -------------------------------------------------------------------------
	/**
	 * Add all property change listeners.
	 */
	private void addPropertyChangeListener() {
		// The panel listens for every property name, so any bound property change of a part panel
		// triggers a full recompute in propertyChange.
		cronSecondPanel.addPropertyChangeListener(this);
		cronMinutePanel.addPropertyChangeListener(this);
		cronHourPanel.addPropertyChangeListener(this);
		cronDayPanel.addPropertyChangeListener(this);
		cronMonthPanel.addPropertyChangeListener(this);
		cronDayOfWeekPanel.addPropertyChangeListener(this);
	}

	/**
	 * Background of the fire-time area while the expression fails to parse; success restores
	 * white.
	 */
	final Color myRed = new Color(250, 128, 114);

	/**
	 * Event when user changes a part of CRON-Expression. Show info in {@link #nextFireTimeTextArea}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String exp = getCronExpression();
		if (exp != null && exp.length() > 0) {
			exp = fixCronExpression(exp);
			try {
				// Set before parsing, so an invalid expression stays visible next to its error
				// message.
				cronExpressionTextField.setText(exp);
				final CronExpression cronExpression = new CronExpression(exp);
				Date nextValidDate = new Date();
				final StringBuilder sb = new StringBuilder();
				// Short date with medium time in the default locale.
				final DateFormat sdf = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT,
						DateFormat.MEDIUM);
				// number of lines defined in the scroll/text area above
				for (int i = 0; i < 5; i++) {
					// Each call starts from the previous fire time, so the list holds consecutive
					// fire times, all after the moment of this event. Null means it never fires again.
					nextValidDate = cronExpression.getNextValidTimeAfter(nextValidDate);
					// Null ends the list early, so fewer than five lines appear; the trailing
					// "..." is appended in every successful case.
					if (nextValidDate == null) {
						break;
					}
					sb.append(sdf.format(nextValidDate));
					sb.append("\n");
				}
				sb.append("...");
				nextFireTimeTextArea.setText(sb.toString());
				nextFireTimeTextArea.setBackground(Color.WHITE);
			}
			catch (final ParseException ex) {
				// Pool message followed by the parser's message; the caret moves to 0 so the start
				// of the text is visible rather than its end.
				nextFireTimeTextArea.setText(resPool.getString(81282) + "\n"
						+ ex.getLocalizedMessage());
				nextFireTimeTextArea.setCaretPosition(0);
				nextFireTimeTextArea.setBackground(myRed);
				nextFireTimeTextArea.revalidate();
			}
		}
	}

	/**
	 * Refreshes the texts and packs the parent dialog when shown.
	 */
	@Override
	public void setVisible(boolean aFlag) {
		// Texts are refreshed on both show and hide, so pool changes appear on the next show;
		// packing happens only when showing and before super.setVisible, so the dialog already has
		// its new size when the panel appears.
		setResources();
		if (aFlag && parent != null) {
			parent.pack();
		}
		super.setVisible(aFlag);
	}

	/**
	 * Tab indices 0 to 5 follow the addTab order in initComponents. The title panel and the
	 * expression label share resource id 81152.
	 */
	private void setResources() {
		predefinedExpressionsXTaskPane.setTitle(resPool.getString(81270));
		editorXTaskPane.setTitle(resPool.getString(81271));
		resultXTaskPane.setTitle(resPool.getString(81272));
		cronExpressionTabPane.setTitleAt(0, resPool.getString(71199));
		cronExpressionTabPane.setTitleAt(1, resPool.getString(81273));
		cronExpressionTabPane.setTitleAt(2, resPool.getString(81274));
		cronExpressionTabPane.setTitleAt(3, resPool.getString(81275));
		cronExpressionTabPane.setTitleAt(4, resPool.getString(81276));
		cronExpressionTabPane.setTitleAt(5, resPool.getString(81277));
		cronExpLabel.setText(resPool.getString(81152));
		editCronExpressionButton.setText(resPool.getString(81278));
		cronExpTfLabel.setText(resPool.getString(81279));
		cronExpTfLabel.setToolTipText(resPool.getString(81280));
		nextFireTimesLabel.setText(resPool.getString(81281));
		jXTitledPanel.setTitle(resPool.getString(81152));
	}

	/**
	 * List entry for a predefined pattern; it is an inner class because toString needs the outer
	 * resPool.
	 */
	private class Expression
	{
		private final int resourceId;
		private final String expression;


		public Expression(int aResourceId, String aExpression) {
			resourceId = aResourceId;
			expression = aExpression;
		}

		@Override
		public String toString() {
			// The label is fetched from the pool on each call, so the list shows the text current
			// at render time.
			return resPool.getString(resourceId);
		}

		public String getExpression() {
			return expression;
		}
	}
}
