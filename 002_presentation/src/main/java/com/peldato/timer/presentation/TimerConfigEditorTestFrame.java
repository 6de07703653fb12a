/*
 * Shows a TimerConfigEditor in a frame, loaded with a default TimerConfigObject whose cron
 * expression is set to a six-field value, for manual checking.
 */
package com.peldato.timer.presentation;

import com.peldato.timer.domain.TimerConfigObject;

import javax.swing.JFrame;

public class TimerConfigEditorTestFrame {

	public static void main(String[] args) {
		JFrame frame = new JFrame("TimerConfigEditorTestFrame");
		final TimerConfigEditor t = new TimerConfigEditor();
		TimerConfigObject o = new TimerConfigObject();
		o.cronExpression = "5 30 1 ? * *";
		t.setEditorValue(o);
		frame.add(t);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.pack();
		frame.setVisible(true);
	}

}
