/*
 * Example host for the timer plug-in. It does the host's part and no more: it saves the timers
 * given as arguments through TimerConfigurations, then shows the config client's panel offering
 * TimerConfigWizard, the tree of the saved timers and the three task panes for the timer chosen
 * in the tree. The status service is not part of this code, so the example builds the status and
 * history shown for a timer itself.
 */
package com.peldato.timer.example;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.presentation.view.ConfigClientPanel;
import com.peldato.timer.domain.TimerConfigObject;
import com.peldato.timer.domain.TimerConfigurations;
import com.peldato.timer.domain.entity.BdeTimerStatusDO;
import com.peldato.timer.domain.entity.BdeTimerStatusHistDO;
import com.peldato.timer.presentation.TimerConfigNode;
import com.peldato.timer.presentation.TimerConfigTask;
import com.peldato.timer.presentation.TimerConfigWizard;
import com.peldato.timer.presentation.TimerHistoryTask;
import com.peldato.timer.presentation.TimerIdentityNode;
import com.peldato.timer.presentation.TimerStatusTask;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXTaskPaneContainer;

public final class TimerExample {

  private TimerExample() {
  }

  /**
   * Each argument is split at most three ways, so "timerA:nightly:0 30 1 * * ?" gives identity
   * timerA, timer nightly and cron "0 30 1 * * ?". The TreeMap keeps identities sorted by name.
   */
  public static void main(String[] args) throws ItacConfigException {
    Map<String, Map<String, TimerConfigObject>> timers = new TreeMap<String, Map<String, TimerConfigObject>>();
    for (String arg : args) {
      String[] part = arg.split(":", 3);
      // Emptying args on the first malformed argument sends the run into the usage exit below, the
      // same path as giving no arguments at all.
      if (part.length < 3) {
        args = new String[0];
        break;
      }
      TimerConfigObject timer = new TimerConfigObject(part[1]);
      timer.cronExpression = part[2];
      // Groups timers per identity. A repeated identity and name pair replaces the earlier timer.
      timers.computeIfAbsent(part[0], identity -> new HashMap<String, TimerConfigObject>()).put(part[1], timer);
    }
    if (args.length == 0) {
      System.err.println("Usage: TimerExample identity:timerName:cronExpression ...");
      System.err.println("  for example \"timerA:nightly:0 30 1 * * ?\" \"timerA:hourly:0 0 * ? * *\"");
      System.err.println("  (the config client lists only identities starting with \"timer\")");
      System.exit(1);
    }
    TimerConfigurations config = new TimerConfigurations(new ConfigFrameworkClient());
    // Every identity's map is set before the single saveIdentities call, which must come before
    // show reads them back.
    timers.forEach(config::setTimerObject);
    config.saveIdentities();
    // The Swing window is built on the event dispatch thread, after the store has been written.
    SwingUtilities.invokeLater(() -> show(config));
  }

  private static void show(TimerConfigurations config) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("timer");
    // The tree is filled from what the store returns, not from the parsed arguments.
    for (String identity : config.loadIdentities()) {
      TimerIdentityNode identityNode = new TimerIdentityNode(identity);
      // Copying into a TreeMap adds the timer nodes in name order.
      new TreeMap<String, TimerConfigObject>(config.getTimerObjects(identity))
          .forEach((name, timer) -> identityNode.add(new TimerConfigNode(timer)));
      root.add(identityNode);
    }
    JTree tree = new JTree(root);
    DefaultTreeCellRenderer rootRenderer = new DefaultTreeCellRenderer();
    TimerIdentityNode.Renderer identityRenderer = new TimerIdentityNode.Renderer();
    TimerConfigNode.Renderer configRenderer = new TimerConfigNode.Renderer();
    // Chooses a renderer by node class, so the root "timer" node falls back to the plain default
    // renderer.
    tree.setCellRenderer((t, node, selected, expanded, leaf, row, focus) ->
        (node instanceof TimerConfigNode ? configRenderer : node instanceof TimerIdentityNode ? identityRenderer : rootRenderer)
            .getTreeCellRendererComponent(t, node, selected, expanded, leaf, row, focus));
    // getRowCount is read on every pass. Expanding the root at row 0 adds the identity rows, and
    // the loop then reaches and expands each of those as well.
    for (int row = 0; row < tree.getRowCount(); row++) {
      tree.expandRow(row);
    }

    TimerConfigTask configTask = new TimerConfigTask();
    TimerStatusTask statusTask = new TimerStatusTask();
    TimerHistoryTask historyTask = new TimerHistoryTask();
    JXTaskPaneContainer tasks = new JXTaskPaneContainer();
    tasks.add(configTask);
    tasks.add(statusTask);
    tasks.add(historyTask);
    tree.addTreeSelectionListener(e -> {
      Object node = tree.getLastSelectedPathComponent();
      // Only a timer node updates the panes. Selecting the root or an identity leaves the last
      // timer shown.
      if (node instanceof TimerConfigNode) {
        TimerConfigObject timer = ((TimerConfigNode) node).getConfigObject();
        // Safe to cast because show adds config nodes only under identity nodes.
        String identity = ((TimerIdentityNode) ((TimerConfigNode) node).getParent()).getIdentity();
        // Status and history are built here from the timer's own fields. Times, host and finish
        // state are left unset, so the status pane shows them blank.
        BdeTimerStatusDO status = new BdeTimerStatusDO().setIdentity(identity).setCfgName(timer.name)
            .setLifeSpan(timer.lifeSpan);
        configTask.setValue(timer);
        statusTask.setStatus(status);
        historyTask.setValues(Collections.singletonList(new BdeTimerStatusHistDO().setIdentity(identity)
            .setCfgName(timer.name).setLifeSpan(timer.lifeSpan).setStamp(status.getStamp()).setChangeStamp(new Date())));
      }
    });

    JFrame frame = new JFrame("Timer example");
    frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(tasks)), BorderLayout.CENTER);
    // Puts the config client panel, with the wizard, beside the split pane so timers can be loaded
    // from the store.
    frame.add(new ConfigClientPanel(new TimerConfigWizard()), BorderLayout.EAST);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(1200, 700);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
