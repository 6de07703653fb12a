/*
 * Opens a manual test harness: a non-modal dialog holding a CronPanel, and a frame whose text
 * field, prefilled with a six-field expression, is pushed into the panel by the Ok button. Closing
 * the frame exits the program.
 */
package com.peldato.timer.presentation;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CronTestFrame{
	
	private CronTestFrame() {}
	
	public static void main(String[] args) {
		JFrame frame = new JFrame("CronPanelTest");
		JDialog d = new JDialog(frame, "CronDialog");
		final CronPanel cp = new CronPanel(d);
		d.add(cp);
		d.pack();
		d.setModal(false);
		d.setLocationRelativeTo(null);
		d.setVisible(true);
		JPanel inputPanel = new JPanel(new BorderLayout());
		final JTextField input = new JTextField("1 * * * * *");
		inputPanel.add(input, BorderLayout.CENTER);
		JButton ok = new JButton("Ok");
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Any exception from setCronExpression is shown in a message box instead of
				// propagating out of the listener. A closed dialog is reopened and repacked so the
				// loaded values can be seen.
				try {
					cp.setCronExpression(input.getText());
					if(!d.isVisible()) {
						d.setVisible(true);
						d.pack();
					}
				}catch(Exception any) {
					JOptionPane.showMessageDialog(frame, any);
				}
			}});
		inputPanel.add(ok, BorderLayout.EAST);
		frame.add(inputPanel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(d);
		frame.pack();
		frame.setVisible(true);
	}
}
