/*
 * Checks the three task panes through their public fields and setters. TimerConfigTask must return
 * the timer it was given with the same field values. TimerStatusTask must put each
 * BdeTimerStatusDO field into its own text field and clear fields whose values are null.
 * TimerHistoryTask must build a table with one column per BdeTimerStatusHistDO.COLUMN entry, in
 * the order listed. Each test builds its input with chained setters and compares the result field
 * by field.
 */
package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;

import com.peldato.timer.domain.TimerConfigObject;
import com.peldato.timer.domain.entity.BdeTimerStatusDO;
import com.peldato.timer.domain.entity.BdeTimerStatusHistDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.Test;

public class TimerTaskPanesTest {

    @Test
    public void configTaskHoldsTheTimerThroughItsEditor() {
        TimerConfigTask task = new TimerConfigTask();
        TimerConfigObject timer = new TimerConfigObject("nightly");
        timer.threadPriority = 7;
        timer.lifeSpan = 60;
        timer.cronExpression = "0 30 1 * * ?";
        timer.writeStatusHistory = true;
        task.setValue(timer);
        // Compares toString output rather than identity, so the check covers the values that went
        // through the editor and not the instance.
        assertEquals(timer.toString(), task.getValue().toString());
    }

    @Test
    public void statusTaskShowsEachFieldAndBlanksForNulls() {
        TimerStatusTask task = new TimerStatusTask();
        Date start = new Date(1000);
        Date stamp = new Date(2000);
        task.setStatus(new BdeTimerStatusDO().setIdentity("timerA").setCfgName("nightly").setStartTime(start)
                .setStamp(stamp).setFinished(BdeTimerStatusDO.FINISHED.NORMALLY).setHost("host1").setLifeSpan(60));
        // The expected order follows texts(): identity, config name, start, end (shown from
        // stamp), finished, host and life span. Dates appear as Date.toString, and life span 60
        // appears as "60".
        assertEquals(Arrays.asList("timerA", "nightly", start.toString(), stamp.toString(), "NORMALLY", "host1", "60"),
                texts(task));

        // A second status that sets only the identity must blank the fields the first call filled.
        // Leftover text from the previous timer would fail these checks.
        task.setStatus(new BdeTimerStatusDO().setIdentity("timerA"));
        assertEquals("", task.configName.getText());
        assertEquals("", task.startTime.getText());
        assertEquals("", task.finished.getText());
        assertEquals("", task.host.getText());
    }

    @Test
    public void historyTaskShowsEachColumnUnderItsHeader() {
        TimerHistoryTask task = new TimerHistoryTask();
        Date changeStamp = new Date(3000);
        Date start = new Date(1000);
        Date stamp = new Date(2000);
        task.setValues(List.of(new BdeTimerStatusHistDO().setChangeStamp(changeStamp).setIdentity("timerA")
                .setCfgName("nightly").setHost("host1").setStartTime(start).setStamp(stamp)
                .setFinished(BdeTimerStatusDO.FINISHED.CANCELED).setLifeSpan(60)));
        TableModel model = task.history.getModel();
        // Each row pairs a column enum with the value expected in row 0. Headers are compared by
        // the enum's toString, and values are compared by equals, so the dates and the FINISHED
        // constant must come back as objects, not as text.
        Object[][] expected = {
            {BdeTimerStatusHistDO.COLUMN.CHANGE_STAMP, changeStamp}, {BdeTimerStatusHistDO.COLUMN.A_IDENTITY, "timerA"},
            {BdeTimerStatusHistDO.COLUMN.CFG_NAME, "nightly"}, {BdeTimerStatusHistDO.COLUMN.A_HOST, "host1"},
            {BdeTimerStatusHistDO.COLUMN.START_TIME, start}, {BdeTimerStatusHistDO.COLUMN.STAMP, stamp},
            {BdeTimerStatusHistDO.COLUMN.FINISHED, BdeTimerStatusDO.FINISHED.CANCELED}, {BdeTimerStatusHistDO.COLUMN.LIFE_SPAN, 60}};
        // Eight columns are expected. An extra or missing column fails here before the
        // column-by-column loop runs.
        assertEquals(expected.length, model.getColumnCount());
        for (int column = 0; column < expected.length; column++) {
            assertEquals(expected[column][0].toString(), model.getColumnName(column));
            assertEquals(expected[column][1], model.getValueAt(0, column));
        }
    }

    private static List<String> texts(TimerStatusTask task) {
        return Arrays.asList(task.identity.getText(), task.configName.getText(), task.startTime.getText(),
                task.endTime.getText(), task.finished.getText(), task.host.getText(), task.lifeSpan.getText());
    }
}
