/*
 * Tests TimerConfigEditor, whose inputs enabled, threadPriority, lifeSpan, cronExpression and
 * writeStatusHistory are read directly as package fields. Values go in with setEditorValue and
 * come out with getEditorValue, and hasChanged must always agree with the border the editor shows.
 * The cron button opens the modal CronDialog: DialogDriver watchers answer it while the click runs
 * on the event thread, and disposeWindows closes any window a test leaves showing.
 */
package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.peldato.config.presentation.editor.ParameterEditorPanel;
import com.peldato.timer.domain.TimerConfigObject;

import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class TimerConfigEditorTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets a fresh editor.
	 */
	private final TimerConfigEditor editor = new TimerConfigEditor();

	@After
	public void disposeWindows() throws Exception {
		// Runs on the event thread and disposes every showing window, including the test frame and
		// any CronDialog a failed test left open.
		SwingUtilities.invokeAndWait(() -> {
			for(Window window : Window.getWindows()) {
				if(window.isShowing()) window.dispose();
			}
		});
	}

	private static TimerConfigObject config(String cronExpression) {
		TimerConfigObject value = new TimerConfigObject();
		value.cronExpression = cronExpression;
		return value;
	}

	private static void assertChanged(TimerConfigEditor editor, boolean changed) {
		assertEquals(changed, editor.hasChanged());
		// The border has to match the flag: BORDER_CHANGED exactly when hasChanged is true.
		assertSame(changed ? ParameterEditorPanel.BORDER_CHANGED : ParameterEditorPanel.BORDER_UNCHANGED, editor.getBorder());
	}

	/** What the inputs show: enabled, priority, life span, [cron expression], history. */
	private static String shown(TimerConfigEditor editor) {
		return editor.enabled.isSelected() + " " + editor.threadPriority.getText() + " " + editor.lifeSpan.getText()
				+ " [" + editor.cronExpression.getText() + "] " + editor.writeStatusHistory.isSelected();
	}

	/** The test frame shows the editor with the six-field expression as stored, unchanged. */
	@Test
	public void testFrameShowsConfig() throws Exception {
		TimerConfigEditorTestFrame.main(new String[0]);
		// Waiting for an empty task lets the event-thread work that main queued run first, so the
		// frame exists before the search.
		SwingUtilities.invokeAndWait(() -> {});
		TimerConfigEditor framed = null;
		for(Frame frame : Frame.getFrames()) {
			if(frame.isShowing() && "TimerConfigEditorTestFrame".equals(frame.getTitle())) {
				framed = DialogDriver.find(frame, TimerConfigEditor.class, e -> true);
			}
		}
		assertNotNull("no editor in a showing test frame", framed);
		assertEquals("false 3 -1 [5 30 1 ? * *] false", shown(framed));
		assertChanged(framed, false);
		TimerConfigObject value = framed.getEditorValue();
		// toString writes the two booleans as 0 and 1, with the expression quoted.
		assertEquals("TimerConfig(0,3,-1,\"5 30 1 ? * *\",0)", value.toString());
		assertFalse(value.changed);
	}

	/** setEditorValue resets the flag even after an edit; each input's edit sets it. */
	@Test
	public void everyInputMarksChanged() {
		// Each edit is applied on its own after a reset, so each input is shown to raise the flag
		// by itself; replaceSelection types into the wrapped text component as a user would.
		Runnable[] edits = {
				editor.enabled::doClick,
				editor.writeStatusHistory::doClick,
				() -> editor.threadPriority.getWrappedComponent().replaceSelection("8"),
				() -> editor.lifeSpan.getWrappedComponent().replaceSelection("60"),
				() -> editor.cronExpression.getWrappedComponent().replaceSelection("0 0 * ? * *") };
		for(Runnable edit : edits) {
			editor.setEditorValue(config("5 30 1 ? * *"));
			assertChanged(editor, false);
			edit.run();
			assertChanged(editor, true);
		}
	}

	/** Values come back as shown: a five-field expression in Quartz form, invalid numbers as 3 and -1, null as the defaults. */
	@Test
	public void valueRoundTrip() {
		// A five-field expression is shown with seconds 0 put in front, as "0 30 1 * * ?".
		TimerConfigObject in = config("30 1 * * ?");
		in.enabled = true;
		in.threadPriority = 7;
		in.lifeSpan = 60;
		in.writeStatusHistory = true;
		editor.setEditorValue(in);
		assertEquals("true 7 60 [0 30 1 * * ?] true", shown(editor));
		TimerConfigObject out = editor.getEditorValue();
		assertEquals("TimerConfig(1,7,60,\"0 30 1 * * ?\",1)", out.toString());
		assertFalse(out.changed);

		// Unparsable priority "x" and an empty life span come back as 3 and -1, and the value is
		// marked changed because the inputs were edited.
		editor.threadPriority.setText("x");
		editor.lifeSpan.setText("");
		out = editor.getEditorValue();
		assertEquals("TimerConfig(1,3,-1,\"0 30 1 * * ?\",1)", out.toString());
		assertTrue(out.changed);

		// null fills the inputs with their defaults and an empty expression, and clears the flag.
		editor.setEditorValue(null);
		assertChanged(editor, false);
		assertEquals("false 3 -1 [] false", shown(editor));
	}

	/**
	 * Clicks the cron button on the event thread. Once the dialog shows, its panel is changed to
	 * 0 15 2 ? * 2-6 and the button with the text is clicked. Returns what the panel was seeded with.
	 */
	private String editCron(String button) throws Exception {
		// The first watcher records the expression the dialog's panel opens with, then replaces
		// it.
		CompletableFuture<String> seeded = DialogDriver.whenShown(TimerConfigEditor.CronDialog.class::isInstance, window -> {
			CronPanel panel = ((TimerConfigEditor.CronDialog)window).cronPanel;
			String seed = panel.getCronExpression();
			panel.setCronExpression("0 15 2 ? * 2-6");
			return seed;
		});
		// The button watcher starts only after seeding completes, so it cannot click before the
		// panel was changed.
		CompletableFuture<Window> answered = seeded.thenCompose(seed -> DialogDriver.clickWhenShown(TimerConfigEditor.CronDialog.class, button));
		// The click runs on the event thread, where the modal dialog holds it until a button is
		// pressed; the dialog's own event loop still runs the watchers' actions.
		CompletableFuture<Void> clicked = CompletableFuture.runAsync(editor.cronEdit::doClick, SwingUtilities::invokeLater);
		// Waits for the answer, then for the click to return, and only then reads the seed.
		DialogDriver.get(answered);
		DialogDriver.get(clicked);
		return DialogDriver.get(seeded);
	}

	@Test
	public void cronDialogOkWritesBuiltExpression() throws Exception {
		editor.setEditorValue(config("5 30 1 ? * *"));
		// The dialog opens with the field's current expression, and OK writes the panel's
		// expression back and raises the flag.
		assertEquals("5 30 1 ? * *", editCron("OK"));
		assertEquals("0 15 2 ? * 2-6", editor.cronExpression.getText());
		assertChanged(editor, true);
	}

	@Test
	public void cronDialogCancelLeavesField() throws Exception {
		editor.setEditorValue(config("5 30 1 ? * *"));
		// Cancel leaves both the field and the changed flag as they were.
		assertEquals("5 30 1 ? * *", editCron("Cancel"));
		assertEquals("5 30 1 ? * *", editor.cronExpression.getText());
		assertChanged(editor, false);
	}
}
