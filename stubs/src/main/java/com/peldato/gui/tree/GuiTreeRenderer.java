/*
 * Stand-in for the platform class com.peldato.gui.tree.GuiTreeRenderer: a tree cell renderer that
 * hands each node's getUserObject() to getLabel and getIcon.
 */
package com.peldato.gui.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class GuiTreeRenderer<T> extends DefaultTreeCellRenderer {
  public String getLabel(T userObject) {
    return String.valueOf(userObject);
  }

  public abstract Icon getIcon(T userObject, boolean leaf, boolean expanded);

  @Override
  @SuppressWarnings("unchecked")
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    T userObject = (T) ((DefaultMutableTreeNode) value).getUserObject();
    setText(getLabel(userObject));
    setIcon(getIcon(userObject, leaf, expanded));
    return this;
  }
}
