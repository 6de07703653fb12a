/*
 * Collapsible task pane that shows one timer status record as caption and value label pairs. The
 * constructor adds each caption, built from the resource id of a COLUMN constant, directly before
 * the value label it describes. setStatus copies seven fields of a BdeTimerStatusDO into those
 * value labels and turns null fields into empty text.
 */
package com.peldato.timer.presentation;

import com.peldato.gui.GuiLabel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.resource.ResourcePool;
import com.peldato.timer.domain.entity.BdeTimerStatusDO;

import java.awt.BorderLayout;

import org.jdesktop.swingx.JXTaskPane;

public class TimerStatusTask extends JXTaskPane {

    static ResourcePool resPool = ResourcePool.getInstance();
    GuiLabel identity;
    GuiLabel configName;
    GuiLabel startTime;
    GuiLabel endTime;
    GuiLabel finished;
    GuiLabel host;
    GuiLabel lifeSpan;

    public TimerStatusTask() {
        this.setTitle(resPool.getString(81258));
        this.setIcon(resPool.getImageIcon(76257));
        this.setLayout(new BorderLayout());
        GuiGridBagPanel statusPanel = new GuiGridBagPanel(2);

        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.A_IDENTITY.getResourceId()));
        // Assigning the field inside the add call keeps a reference to each value label, so
        // setStatus can update it later.
        statusPanel.add(identity = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.CFG_NAME.getResourceId()));
        statusPanel.add(configName = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.START_TIME.getResourceId()));
        statusPanel.add(startTime = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.STAMP.getResourceId()));
        // The label captioned with the STAMP column is the endTime field, which setStatus fills
        // from getStamp.
        statusPanel.add(endTime = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.FINISHED.getResourceId()));
        statusPanel.add(finished = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.A_HOST.getResourceId()));
        statusPanel.add(host = new GuiLabel(0));
        statusPanel.add(new GuiLabel(BdeTimerStatusDO.COLUMN.LIFE_SPAN.getResourceId()));
        statusPanel.add(lifeSpan = new GuiLabel(0));
        add(statusPanel, BorderLayout.WEST);
    }

    public void setStatus(BdeTimerStatusDO value) {
        // Each field goes through setText, which shows it via toString, and value itself must not
        // be null.
        setText(identity,   value.getIdentity());
        setText(configName, value.getCfgName());
        setText(startTime,  value.getStartTime());
        setText(endTime,    value.getStamp());
        setText(finished,   value.getFinished());
        setText(host,       value.getHost());
        setText(lifeSpan,   value.getLifeSpan());
    }

    private void setText(GuiLabel label, Object value) {
        // A null field shows as empty text rather than "null", which also clears text left over
        // from a previous record.
        label.setText(value == null ? "" : value.toString());
    }

}
