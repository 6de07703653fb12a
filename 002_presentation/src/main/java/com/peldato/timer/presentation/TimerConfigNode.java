/*
 * Tree node that holds a TimerConfigObject as its user object, plus a nested renderer that labels
 * the node with the object's name and picks one of three shared icons from its changed and enabled
 * flags. The icons are loaded once, when the class is initialised, so every render reuses them.
 */
package com.peldato.timer.presentation;

import com.peldato.gui.tree.GuiTreeNode;
import com.peldato.gui.tree.GuiTreeRenderer;
import com.peldato.resource.ResourcePool;
import com.peldato.timer.domain.TimerConfigObject;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class TimerConfigNode extends GuiTreeNode {

    /**
     * These shared icons stay null until the static block below assigns them from the resource
     * pool.
     */
    public static ImageIcon CRONJOB_IDLE = null;
    public static ImageIcon CRONJOB_ACTIVE = null;
    public static ImageIcon CRONJOB_CHANGED = null;

    static {
        ResourcePool resPool = ResourcePool.getInstance();
        CRONJOB_IDLE = resPool.getImageIcon(76241);
        CRONJOB_ACTIVE = resPool.getImageIcon(76246);
        CRONJOB_CHANGED = resPool.getImageIcon(76244);
    }

    public TimerConfigNode(TimerConfigObject configObject) {
        super(configObject);
    }

    public void setConfigObject(TimerConfigObject configObject) {
        setUserObject(configObject);
    }

    public TimerConfigObject getConfigObject() {
        // The cast throws ClassCastException if the inherited setUserObject was given a value of
        // another type.
        return (TimerConfigObject) getUserObject();
    }

    public void setConfigName(String value) {
        // Writes into the wrapped object itself, so anyone else holding that object sees the new
        // name.
        getConfigObject().name = value;
    }
    public String getConfigName() {
        return  getConfigObject().name;
    }

    static public class Renderer extends GuiTreeRenderer<TimerConfigObject> {

        @Override
        public String getLabel(TimerConfigObject userObject) {
            return userObject.name;
        }

        @Override
        public Icon getIcon(TimerConfigObject userObject, boolean leaf, boolean expanded) {
            // The changed flag is checked before enabled, so a config that is both changed and
            // enabled shows CRONJOB_CHANGED. Only a config with neither flag falls through to
            // CRONJOB_IDLE.
            if (userObject.changed) {
                return CRONJOB_CHANGED;
            } else if (userObject.enabled) {
                return CRONJOB_ACTIVE;
            } else {
                return CRONJOB_IDLE;
            }
        }
    }
}
