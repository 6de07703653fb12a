/*
 * Stand-in for the platform class com.peldato.gui.tree.GuiTreeNode: a tree node that lists its
 * children.
 */
package com.peldato.gui.tree;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class GuiTreeNode extends DefaultMutableTreeNode {
  public GuiTreeNode(Object userObject) {
    super(userObject);
  }

  public List<TreeNode> getChildren() {
    return Collections.list(children());
  }
}
