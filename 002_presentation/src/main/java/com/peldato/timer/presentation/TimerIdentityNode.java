/*
 * Tree node for one identity string, whose children are TimerConfigNode entries. getUserObject
 * returns the node itself, so code reading the user object gets the node and the renderer can walk
 * its children. getIdentity still reads the stored string through the superclass. getTimerConfigs
 * collects the children into a map keyed by config name.
 */
package com.peldato.timer.presentation;

import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.gui.tree.GuiTreeRenderer;
import com.peldato.resource.ResourcePool;
import com.peldato.timer.domain.TimerConfigObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

public class TimerIdentityNode extends GuiTreeNode {

    public static ImageIcon IDENTITY_IDLE = null;
    public static ImageIcon IDENTITY_ACTIVE = null;
    public static ImageIcon IDENTITY_EMPTY = null;

    static {
        ResourcePool resPool = ResourcePool.getInstance();
        IDENTITY_IDLE = resPool.getImageIcon(76458);
        IDENTITY_ACTIVE = resPool.getImageIcon(76473);
        // The empty icon is a greyed copy of the idle icon, so it needs no resource id of its own.
        IDENTITY_EMPTY = new ImageIcon(GrayFilter.createDisabledImage(IDENTITY_IDLE.getImage()));
    }

    public TimerIdentityNode(String identity) {
        super(identity);
    }

    public String getIdentity() {
        return (String) super.getUserObject();
    }

    @Override
    public Object getUserObject() {
        return this;
    }

    public Map<String, TimerConfigObject> getTimerConfigs() {
        Map<String, TimerConfigObject> result = new HashMap<String, TimerConfigObject>();
        for(TreeNode tc : getChildren()) {
            // Each child is cast without a check, so a child of another type throws
            // ClassCastException. Two children with the same config name leave only the later one
            // in the map.
            TimerConfigNode cfg = (TimerConfigNode) tc;
            result.put(cfg.getConfigName(), cfg.getConfigObject());
        }
        return result;
    }

    static public class Renderer extends GuiTreeRenderer<TimerIdentityNode> {

        @Override
        public Icon getIcon(TimerIdentityNode userObject, boolean leaf, boolean expanded) {
            // A leaf has no configs and gets the greyed icon. Otherwise the first enabled config
            // returns IDENTITY_ACTIVE: with three configs where only the second is enabled, the
            // loop stops at the second.
            if (leaf) {
                return IDENTITY_EMPTY;
            }
            for(TreeNode tc : userObject.getChildren()) {
                if (tc instanceof TimerConfigNode) {
                    TimerConfigNode rc = (TimerConfigNode)tc;
                    if (rc.getConfigObject().enabled) {
                        return IDENTITY_ACTIVE;
                    }
                }
            }
            return IDENTITY_IDLE;
        }
    }
}
