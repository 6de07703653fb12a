/*
 * Collapsible task pane that holds one TimerConfigEditor and exposes it as a SingleValue, so
 * callers set and read a TimerConfigObject through the pane.
 */
package com.peldato.timer.presentation;

import com.peldato.gui.util.model.SingleValue;
import com.peldato.resource.ResourcePool;
import com.peldato.timer.domain.TimerConfigObject;

import java.awt.BorderLayout;

import org.jdesktop.swingx.JXTaskPane;

public class TimerConfigTask extends JXTaskPane implements SingleValue<TimerConfigObject> {

    static ResourcePool resPool = ResourcePool.getInstance();

    TimerConfigEditor editor;

    public TimerConfigTask() {
        this.setTitle(resPool.getString(81257));
        this.setIcon(resPool.getImageIcon(76252));
        this.setLayout(new BorderLayout());
        editor = new TimerConfigEditor();
        add(editor, BorderLayout.WEST);
    }

    @Override
    public void setValue(TimerConfigObject value) {
        // Both value methods delegate to the editor created in the constructor, and the pane keeps
        // no copy of the value itself.
        editor.setEditorValue(value);
    }

    @Override
    public TimerConfigObject getValue() {
        return editor.getEditorValue();
    }

    public TimerConfigEditor getConfigEditor() {
        return editor;
    }
}
