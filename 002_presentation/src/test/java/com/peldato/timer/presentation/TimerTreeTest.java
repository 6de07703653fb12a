/*
 * Checks the icons and labels chosen by the renderers of the two tree node types. An identity
 * node's icon depends on its children: empty, idle when no child is enabled, and active once one
 * child is enabled. A config node's icon gives changed priority over active and active over idle.
 * Each icon check calls the renderer through the helper icon, against one unattached JTree.
 */
package com.peldato.timer.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.peldato.timer.domain.TimerConfigObject;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.junit.Test;

public class TimerTreeTest {

    /**
     * Only passed as the tree argument the renderers require. No node is ever added to it.
     */
    private final JTree tree = new JTree();

    @Test
    public void identityNodeShowsItsStateAndListsItsTimers() {
        TimerIdentityNode identity = new TimerIdentityNode("timerTree");
        TimerIdentityNode.Renderer renderer = new TimerIdentityNode.Renderer();
        assertSame(TimerIdentityNode.IDENTITY_EMPTY, icon(renderer, identity, true));

        TimerConfigObject idle = new TimerConfigObject("idle");
        identity.add(new TimerConfigNode(idle));
        assertSame(TimerIdentityNode.IDENTITY_IDLE, icon(renderer, identity, false));
        // Besides the icon, the label text is the identity string given to the node.
        assertEquals("timerTree", ((JLabel) renderer.getTreeCellRendererComponent(tree, identity, false, false, false, 0, false)).getText());

        TimerConfigObject active = new TimerConfigObject("active");
        active.enabled = true;
        identity.add(new TimerConfigNode(active));
        // One enabled child among idle ones is enough to switch the identity to the active icon.
        assertSame(TimerIdentityNode.IDENTITY_ACTIVE, icon(renderer, identity, false));

        // Keyed by each child's timer name. The two entries prove that both added children are
        // returned with their own objects.
        Map<String, TimerConfigObject> configs = identity.getTimerConfigs();
        assertEquals(Map.of("idle", idle, "active", active), configs);
    }

    @Test
    public void configNodeShowsChangedBeforeActiveBeforeIdle() {
        TimerConfigObject timer = new TimerConfigObject("nightly");
        timer.enabled = true;
        TimerConfigNode node = new TimerConfigNode(timer);
        TimerConfigNode.Renderer renderer = new TimerConfigNode.Renderer();
        // No changed flag is set before this check, so a new TimerConfigObject is expected to
        // start out changed, which hides its enabled state.
        assertSame(TimerConfigNode.CRONJOB_CHANGED, icon(renderer, node, true));
        assertEquals("nightly", ((JLabel) renderer.getTreeCellRendererComponent(tree, node, false, false, true, 0, false)).getText());
        timer.changed = false;
        assertSame(TimerConfigNode.CRONJOB_ACTIVE, icon(renderer, node, true));
        timer.enabled = false;
        assertSame(TimerConfigNode.CRONJOB_IDLE, icon(renderer, node, true));
    }

    /**
     * Renders the node unselected, collapsed, at row 0 without focus, so only the node's state and
     * the leaf flag can change the icon.
     */
    private Icon icon(DefaultTreeCellRenderer renderer, Object node, boolean leaf) {
        return ((JLabel) renderer.getTreeCellRendererComponent(tree, node, false, false, leaf, 0, false)).getIcon();
    }
}
