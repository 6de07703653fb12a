/*
 * Tests CronPanel, the Swing builder for six-field Quartz cron expressions. Before each test a
 * fresh panel is placed in a packed dialog that is never shown, and after it the dialog is
 * disposed. The tests drive the panel through setCronExpression and getCronExpression, and reach
 * its private widgets through the reflective field helper. The next-fire-time area is compared
 * with fireTimes, which computes the same text on its own with Quartz's CronExpression. Modal
 * option panes are answered through DialogDriver's watcher thread.
 */
package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTaskPane;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.quartz.CronExpression;

/**
 * The cron expression builder: CronPanel in a dialog, its result pane, predefined patterns, Edit
 * button and task panes.
 */
public class CronPanelTest
{
	/**
	 * A modal dialog that nobody answers blocks the test thread; the rule fails the test after 30
	 * seconds instead.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private JDialog dialog;
	private CronPanel panel;

	@Before
	public void open() {
		// A null owner gives a dialog with no parent frame; packing it creates the panel's
		// components without showing anything or entering a modal loop.
		dialog = new JDialog((Frame) null);
		panel = new CronPanel(dialog);
		dialog.add(panel);
		dialog.pack();
	}

	@After
	public void close() {
		dialog.dispose();
	}

	/** Job 1: Ok in CronTestFrame pushes the typed expression into the parts and the result pane. */
	@Test
	public void okPushesTypedExpressionIntoPartsAndResult() throws Exception {
		// The frame and dialog that main opens are found afterwards by their titles among all
		// windows.
		CronTestFrame.main(new String[0]);
		JFrame frame = null;
		JDialog cronDialog = null;
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JFrame && "CronPanelTest".equals(((JFrame) w).getTitle())) {
				frame = (JFrame) w;
			}
			if (w.isShowing() && w instanceof JDialog && "CronDialog".equals(((JDialog) w).getTitle())) {
				cronDialog = (JDialog) w;
			}
		}
		try {
			// The panel, the Ok button and the text field are located by type and text, since
			// CronTestFrame's own fields are not used.
			CronPanel cp = DialogDriver.find(cronDialog, CronPanel.class, p -> true);
			AbstractButton ok = DialogDriver.find(frame, AbstractButton.class, b -> "Ok".equals(b.getText()));
			DialogDriver.find(frame, JTextField.class, f -> true).setText("0 15 10 ? * 2-6");
			// Hiding the dialog first makes the visibility check after the click meaningful.
			cronDialog.setVisible(false);
			// Captured before the click, so the expected times start from a moment no later than
			// the panel's own now; the five times agree unless a 10:15 weekday firing falls
			// between the two instants.
			Date before = new Date();
			ok.doClick();
			assertTrue("Ok reopens the dialog", cronDialog.isVisible());
			assertEquals("0 15 10 ? * 2-6", cp.getCronExpression());
			assertEquals("0 15 10 ? * 2-6", field(cp, "cronExpressionTextField", JTextField.class).getText());
			assertEquals(fireTimes("0 15 10 ? * 2-6", before), area(cp).getText());
		}
		finally {
			cronDialog.dispose();
			frame.dispose();
		}
	}

	/** A rejected expression turns the area red with heading and parser message; a valid one heals it. */
	@Test
	public void parseErrorShowsHeadingAndMessageInRed() throws Exception {
		// The expected message comes from Quartz itself; the expression sets day-of-month and
		// day-of-week together, which Quartz rejects.
		String message = null;
		try {
			new CronExpression("0 0 12 15 * 2");
		}
		catch (ParseException ex) {
			message = ex.getLocalizedMessage();
		}
		panel.setCronExpression("0 0 12 15 * 2");
		assertEquals("Invalid cron expression:\n" + message, area(panel).getText());
		// An invalid expression turns the area this red, and a valid one restores white, as
		// checked below.
		assertEquals(new Color(250, 128, 114), area(panel).getBackground());

		Date before = new Date();
		panel.setCronExpression("0 30 1 ? * *");
		assertEquals(fireTimes("0 30 1 ? * *", before), area(panel).getText());
		assertEquals(Color.WHITE, area(panel).getBackground());

		// Mended: a 31 February has no next fire time, and formatting the null threw.
		panel.setCronExpression("0 0 0 31 2 ?");
		// With no next fire time the area shows only the trailing "...", with no dates.
		assertEquals("...", area(panel).getText());
	}

	/** Each pattern of the list overwrites all six parts; clearing the selection keeps them. */
	@Test
	public void predefinedPatternSetsEveryPart() throws Exception {
		// Each row pairs a list label with the expression its selection builds, in the order of
		// the list model.
		String[][] patterns = { { "Daily at 01:30", "0 30 1 ? * *" },
				{ "Monday to Friday at 01:30", "0 30 1 ? * 2-6" }, { "Every 15 minutes", "0 0/15 * ? * *" },
				{ "Every hour", "0 0 * ? * *" }, { "Sundays at 01:30", "0 30 1 ? * 1" } };
		JXList list = field(panel, "predefinedPatternXList", JXList.class);
		// The starting expression differs from every pattern in each part, including 15W and month
		// 2, so a part a pattern fails to set would show.
		panel.setCronExpression("5 10 3 15W 2 ?");
		for (int i = 0; i < patterns.length; i++) {
			list.setSelectedIndex(i);
			assertEquals(patterns[i][0], list.getModel().getElementAt(i).toString());
			assertEquals(patterns[i][1], panel.getCronExpression());
			assertEquals(patterns[i][1], field(panel, "cronExpressionTextField", JTextField.class).getText());
		}
		// Clearing the selection keeps the last pattern chosen, Sundays at 01:30.
		list.clearSelection();
		assertEquals("0 30 1 ? * 1", panel.getCronExpression());
	}

	/** A change in any of the six tabs rebuilds the shown expression; day and weekday "*" give "?". */
	@Test
	public void changingAnyPartRebuildsTheExpression() throws Exception {
		JTextField shown = field(panel, "cronExpressionTextField", JTextField.class);
		// Month 1 and weekday 2 give a starting point with "?" in the day part before the tabs are
		// changed.
		panel.setCronExpression("0 30 1 ? 1 2");
		// Two reflective steps: first the minute tab's panel, then its spinner; setting 45
		// triggers the rebuild.
		field(field(panel, "cronMinutePanel", Object.class), "onMinuteSpinner", JSpinner.class).setValue(45);
		assertEquals("0 45 1 ? 1 2", shown.getText());
		// The clicks build on each other in order, so each expected text includes every earlier
		// click; the last row shows weekday "every" giving "?" while the day part keeps "*".
		String[][] clicks = { { "cronSecondPanel", "everySecondRadioButton", "* 45 1 ? 1 2" },
				{ "cronMinutePanel", "everyMinuteRadioButton", "* * 1 ? 1 2" },
				{ "cronHourPanel", "everyHourRadioButton", "* * * ? 1 2" },
				{ "cronDayPanel", "everyDayRadioButton", "* * * * 1 2" },
				{ "cronMonthPanel", "everyMonthRadioButton", "* * * * * 2" },
				{ "cronDayOfWeekPanel", "everyDayRadioButton", "* * * * * ?" } };
		for (String[] click : clicks) {
			field(field(panel, click[0], Object.class), click[1], AbstractButton.class).doClick();
			// The button's field name is the failure message, naming the click that went wrong.
			assertEquals(click[1], click[2], shown.getText());
		}
	}

	/** Edit asks with the current expression; Ok loads the answer, Cancel changes nothing. */
	@Test
	public void editButtonAsksForExpression() throws Exception {
		AbstractButton edit = field(panel, "editCronExpressionButton", AbstractButton.class);
		panel.setCronExpression("0 30 1 ? * *");
		// The watcher has to start before the click: doClick runs on the test thread, and the
		// modal input dialog blocks it until answered, while the watcher's invokeLater action runs
		// in that dialog's event loop.
		CompletableFuture<String> asked = DialogDriver.whenShown(
				w -> DialogDriver.find(w, JOptionPane.class, p -> true) != null, w -> {
					JOptionPane pane = DialogDriver.find(w, JOptionPane.class, p -> true);
					JTextField input = DialogDriver.find(pane, JTextField.class, f -> true);
					// Prompt and prefilled text are joined with "|" so one assertion checks both.
					String question = pane.getMessage() + "|" + input.getText();
					input.setText("0 0 12 ? * 2-6");
					// The OK button is found by the look-and-feel's text for the pane's locale, so
					// the lookup works in any language.
					String okText = UIManager.getString("OptionPane.okButtonText", pane.getLocale());
					DialogDriver.find(pane, AbstractButton.class, b -> okText.equals(b.getText())).doClick();
					return question;
				});
		edit.doClick();
		assertEquals("Edit the cron expression:|0 30 1 ? * *", DialogDriver.get(asked));
		assertEquals("0 0 12 ? * 2-6", panel.getCronExpression());

		// The pane is disposed without pressing any button, and the expression must stay as it
		// was.
		CompletableFuture<Object> cancelled = DialogDriver.closeOptionPane();
		edit.doClick();
		DialogDriver.get(cancelled);
		assertEquals("0 0 12 ? * 2-6", panel.getCronExpression());
	}

	/** "*&#47;n" becomes "0/n" with a logged warning, before any part panel sees it. */
	@Test
	public void starSlashBecomesZeroSlashWithWarning() {
		// The handler is added to the "com.peldato" logger, so records from loggers below it reach
		// it through parent handlers.
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger("com.peldato");
		logger.addHandler(handler);
		try {
			panel.setCronExpression("*/30 */15 * ? * *");
		}
		finally {
			// Removing the handler in finally keeps it from collecting records in later tests,
			// even when setCronExpression throws.
			logger.removeHandler(handler);
		}
		assertEquals("0/30 0/15 * ? * *", panel.getCronExpression());
		assertEquals("0/30 0/15 * ? * *", field(panel, "cronExpressionTextField", JTextField.class).getText());
		// The warning has to quote the whole expression as it was passed in, before the rewrite.
		assertTrue(records.stream().anyMatch(
				r -> r.getLevel() == Level.WARNING && r.getMessage().contains("*/30 */15 * ? * *")));
	}

	/** Opening one of Predefined and Editor closes the other; never are both open. */
	@Test
	public void predefinedAndEditorPanesAreNeverBothOpen() throws Exception {
		JXTaskPane predefined = field(panel, "predefinedExpressionsXTaskPane", JXTaskPane.class);
		JXTaskPane editor = field(panel, "editorXTaskPane", JXTaskPane.class);
		// Both panes start collapsed.
		assertTrue(predefined.isCollapsed() && editor.isCollapsed());
		predefined.setCollapsed(false);
		assertTrue(!predefined.isCollapsed() && editor.isCollapsed());
		editor.setCollapsed(false);
		assertTrue(!editor.isCollapsed() && predefined.isCollapsed());
		editor.setCollapsed(true);
		assertTrue(editor.isCollapsed());
		predefined.setCollapsed(true);
		assertTrue(predefined.isCollapsed());
	}

	/**
	 * Builds the expected area text: five fire times, each the next one after the previous, in the
	 * default locale's short date and medium time, one per line, followed by "...". For "0 30 1 ?
	 * * *" that is five days in a row at 01:30:00.
	 */
	private static String fireTimes(String expression, Date after) throws ParseException {
		CronExpression cron = new CronExpression(expression);
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		StringBuilder sb = new StringBuilder();
		Date next = after;
		for (int i = 0; i < 5; i++) {
			next = cron.getNextValidTimeAfter(next);
			sb.append(format.format(next)).append('\n');
		}
		return sb.append("...").toString();
	}

	private static JTextArea area(CronPanel cp) {
		return field(cp, "nextFireTimeTextArea", JTextArea.class);
	}

	/** The private field of the object, read by reflection. */
	static <T> T field(Object owner, String name, Class<T> type) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return type.cast(f.get(owner));
		}
		catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
	}
}
