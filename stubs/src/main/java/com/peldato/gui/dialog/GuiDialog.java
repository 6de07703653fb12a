/*
 * Stand-in for the platform class com.peldato.gui.dialog.GuiDialog: a dialog with a title area
 * above and a button bar below its content pane. A button added by addButton closes the dialog
 * and becomes its exit value; closing it any other way leaves an exit value that matches no id.
 * It is packed and centred each time it is shown.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiDialog extends javax.swing.JDialog {
  private final JPanel frame = new JPanel(new BorderLayout());
  private final JLabel titleText = new JLabel();
  private final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private Container content = new JPanel(new BorderLayout());
  private GuiAction exitValue = new GuiAction(null);

  public GuiDialog() {
    titleText.setFont(titleText.getFont().deriveFont(Font.BOLD));
    frame.add(titleText, BorderLayout.NORTH);
    frame.add(content, BorderLayout.CENTER);
    frame.add(buttonBar, BorderLayout.SOUTH);
    super.setContentPane(frame);
  }

  /** The pane between the title area and the button bar. */
  @Override
  public Container getContentPane() {
    return content != null ? content : super.getContentPane();
  }

  @Override
  public void setContentPane(Container pane) {
    frame.remove(content);
    content = pane;
    frame.add(pane, BorderLayout.CENTER);
  }

  public void setTitleTitle(int textId) {
    setTitle(ResourcePool.getInstance().getString(textId));
  }

  public void setTitleText(int textId) {
    titleText.setText(ResourcePool.getInstance().getString(textId));
  }

  public GuiButton addButton(GuiActionId actionId) {
    GuiButton button = new GuiButton(actionId.getTextId()) {
      @Override
      public void doAction() {
        exitValue = new GuiAction(actionId);
        GuiDialog.this.setVisible(false);
      }
    };
    buttonBar.add(button);
    return button;
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      exitValue = new GuiAction(null);
      pack();
      setLocationRelativeTo(getOwner());
    }
    super.setVisible(visible);
  }

  public GuiAction getExitValue() {
    return exitValue;
  }

  public boolean hasExitValue(GuiActionId actionId) {
    return exitValue.hasActionId(actionId);
  }
}
