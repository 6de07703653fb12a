package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The six part panels: each reads its field of an expression and builds it back, and warns about
 * a malformed field. Cases are written "read" or "read>built".
 */
public class CronPartPanelsTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	/** Job 2: in CronPanel's dialog every part reads and builds its field; a bad one warns. */
	@Test
	public void partsReadAndBuildInsideCronPanel() throws Exception {
		JDialog dialog = new JDialog((Frame) null);
		try {
			CronPanel panel = new CronPanel(dialog);
			dialog.add(panel);
			dialog.pack();
			panel.setCronExpression("10/15 5-20 8,12 L 3-6 ?");
			assertEquals("10/15 5-20 8,12 L 3-6 ?", panel.getCronExpression());
			assertEquals("The hour start/repeat part is not valid.", warning(panel::setCronExpression, 2, "x/6"));
		}
		finally {
			dialog.dispose();
		}
	}

	@Test
	public void secondPanelReadsAndBuilds() {
		CronSecondPanel p = new CronSecondPanel();
		reads(p::setCronExpression, p::getCronExpressionSecondPart, 0, "1,15,30", "5", "*", "10/15", "10-20",
				"20-10>20-21");
	}

	@Test
	public void minutePanelReadsAndBuilds() {
		CronMinutePanel p = new CronMinutePanel();
		reads(p::setCronExpression, p::getCronExpressionMinutePart, 1, "1,15,30", "5", "*", "10/15", "10-20",
				"20-10>20-21");
	}

	@Test
	public void hourPanelReadsAndBuilds() {
		CronHourPanel p = new CronHourPanel();
		reads(p::setCronExpression, p::getCronExpressionHourPart, 2, "8,12,18", "12", "*", "0/6", "8-17", "8-3>8-9");
	}

	@Test
	public void dayPanelReadsAndBuilds() {
		CronDayPanel p = new CronDayPanel();
		reads(p::setCronExpression, p::getCronExpressionDayPart, 3, "1,15", "15", "15W", "L", "LW", "*", "?", "1/7",
				"1-15", "15-10>15-16");
	}

	@Test
	public void monthPanelReadsAndBuilds() {
		CronMonthPanel p = new CronMonthPanel();
		reads(p::setCronExpression, p::getCronExpressionMonthPart, 4, "1,4,7", "3", "*", "1/3", "3-6", "6-3>6-7");
	}

	/** Day numbers are Quartz's (1 = Sunday) whatever day the locale starts its week with. */
	@Test
	public void dayOfWeekPanelReadsAndBuilds() {
		CronDayOfWeekPanel p = new CronDayOfWeekPanel();
		reads(p::setCronExpression, p::getCronExpressionDayOfWeekPart, 5, "2,4,6", "2", "*", "?", "2/3", "2-6",
				"6-2>6-7", "0-9>1-7");
	}

	/** Mended slip: "n#k" was read as week n, day k. */
	@Test
	public void dayOfWeekPanelReadsNthWeekdayTheRightWayRound() {
		CronDayOfWeekPanel p = new CronDayOfWeekPanel();
		reads(p::setCronExpression, p::getCronExpressionDayOfWeekPart, 5, "6#3", "2#1");
	}

	/** Mended slip: the W check boxes were toggled, not set, and kept from the last expression. */
	@Test
	public void dayPanelBuildsTheWeekdayFlagItWasGiven() {
		CronDayPanel p = new CronDayPanel();
		reads(p::setCronExpression, p::getCronExpressionDayPart, 3, "15W", "10", "15W", "15W", "LW", "L", "LW",
				"LW");
	}

	@Test
	public void secondPanelWarns() throws Exception {
		CronSecondPanel p = new CronSecondPanel();
		assertEquals("The second part */15 is not valid.\nSetting to 0", warning(p::setCronExpression, 0, "*/15"));
		assertEquals("0/15", p.getCronExpressionSecondPart());
		assertEquals("The second part 5/x is not valid.", warning(p::setCronExpression, 0, "5/x"));
		assertEquals("The second part 5/ is not valid.", warning(p::setCronExpression, 0, "5/"));
		assertEquals("The second part 5-x is not valid.", warning(p::setCronExpression, 0, "5-x"));
		assertEquals("The second part 5- is not valid.", warning(p::setCronExpression, 0, "5-"));
	}

	@Test
	public void minutePanelWarns() throws Exception {
		CronMinutePanel p = new CronMinutePanel();
		assertEquals("The minute part */15 is not valid.\nSetting to 0", warning(p::setCronExpression, 1, "*/15"));
		assertEquals("0/15", p.getCronExpressionMinutePart());
		assertEquals("The minute part 5/x is not valid.", warning(p::setCronExpression, 1, "5/x"));
		assertEquals("The minute part 5/ is not valid.", warning(p::setCronExpression, 1, "5/"));
		assertEquals("The minute range 5-x is not valid.", warning(p::setCronExpression, 1, "5-x"));
		assertEquals("The minute range 5- is not valid.", warning(p::setCronExpression, 1, "5-"));
	}

	@Test
	public void hourPanelWarns() throws Exception {
		CronHourPanel p = new CronHourPanel();
		assertEquals("The hour start/repeat part is not valid.", warning(p::setCronExpression, 2, "x/6"));
		assertEquals("The hour range is not valid.", warning(p::setCronExpression, 2, "8-x"));
	}

	/** The day panel reads the texts it shares with the day-of-week panel without the field. */
	@Test
	public void dayPanelWarns() throws Exception {
		CronDayPanel p = new CronDayPanel();
		assertEquals("The start/repeat part is not valid.", warning(p::setCronExpression, 3, "x/7"));
		assertEquals("The range is not valid.", warning(p::setCronExpression, 3, "5-x"));
	}

	@Test
	public void monthPanelWarns() throws Exception {
		CronMonthPanel p = new CronMonthPanel();
		assertEquals("The month start/repeat part x/3 is not valid.", warning(p::setCronExpression, 4, "x/3"));
		assertEquals("The month range 3-x is not valid.", warning(p::setCronExpression, 4, "3-x"));
	}

	@Test
	public void dayOfWeekPanelWarns() throws Exception {
		CronDayOfWeekPanel p = new CronDayOfWeekPanel();
		assertEquals("DayOfWeek-part 2#x is not valid onXDay CRON-Expression",
				warning(p::setCronExpression, 5, "2#x"));
		assertEquals("The start/repeat part is not valid.", warning(p::setCronExpression, 5, "x/3"));
		assertEquals("The range is not valid.", warning(p::setCronExpression, 5, "x-6"));
	}

	/** "0 0 12 ? * ?" with the field at the index replaced. */
	private static String expression(int index, String field) {
		String[] parts = "0 0 12 ? * ?".split(" ");
		parts[index] = field;
		return String.join(" ", parts);
	}

	/** Loads each case in turn and checks what the panel builds from it. */
	private static void reads(Consumer<String> set, Supplier<String> built, int index, String... cases) {
		for (String c : cases) {
			String[] readBuilt = c.split(">");
			set.accept(expression(index, readBuilt[0]));
			assertEquals(c, readBuilt[readBuilt.length - 1], built.get());
		}
	}

	/** Loads the field, closes the one warning that it opens and returns its message. */
	private static String warning(Consumer<String> set, int index, String field) throws Exception {
		CompletableFuture<Object> shown = DialogDriver.closeOptionPane();
		set.accept(expression(index, field));
		return String.valueOf(DialogDriver.get(shown));
	}
}
