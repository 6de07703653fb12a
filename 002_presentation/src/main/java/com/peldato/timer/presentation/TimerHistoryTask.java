/*
 * Collapsible task pane that shows timer status history in a table. setValues passes a list of
 * BdeTimerStatusHistDO rows to the table model, which maps each row to eight columns in a fixed
 * order: change stamp, identity, config name, host, start time, stamp, finished and life span.
 * Each column header is a ResourceString built from the resource id attached to the matching
 * COLUMN constant of the entity.
 */
package com.peldato.timer.presentation;

import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.timer.domain.entity.BdeTimerStatusHistDO;

import java.awt.BorderLayout;
import java.util.List;

import org.jdesktop.swingx.JXTaskPane;

public class TimerHistoryTask extends JXTaskPane {
    private static final long serialVersionUID = -8216277824058834491L;

    static ResourcePool resPool = ResourcePool.getInstance();

    GuiTable history;

    public TimerHistoryTask() {
        this.setTitle(resPool.getString(81259));
        this.setIcon(resPool.getImageIcon(76915));
        this.setLayout(new BorderLayout());
        history = new GuiTable(new HistModel());
        add(history, BorderLayout.CENTER);
    }

    public void setValues(List<BdeTimerStatusHistDO> values) {
        // The rows are handed to the table's model, so the pane holds no list of its own.
        history.getModel().setValues(values);
    }

    /**
     * The model is an inner, non-static class, so each instance is tied to the TimerHistoryTask
     * that created it.
     */
    class HistModel extends GuiDefaultTableModel<BdeTimerStatusHistDO>
    {
        private static final long serialVersionUID = 433621172815407266L;

        public HistModel() {
            super("BdeTimerStatusHist");
            // Each column is registered with an index and a width of 100. That index is the
            // columnIndex that getValueAt switches on, so the addColumn order and the switch cases
            // must stay aligned.
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.CHANGE_STAMP.getResourceId()), 0, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.A_IDENTITY.getResourceId()), 1, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.CFG_NAME.getResourceId()), 2, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.A_HOST.getResourceId()), 3, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.START_TIME.getResourceId()), 4, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.STAMP.getResourceId()), 5, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.FINISHED.getResourceId()), 6, 100);
            addColumn(getTableId(), new ResourceString(BdeTimerStatusHistDO.COLUMN.LIFE_SPAN.getResourceId()), 7, 100);
        }

        @Override
        public Object getValueAt(BdeTimerStatusHistDO value, int columnIndex) {
            // The value depends only on the column index. For example, index 3 returns getHost and
            // index 6 returns getFinished, and any index outside 0 to 7 returns null.
            switch (columnIndex) {
                case 0: return value.getChangeStamp();
                case 1: return value.getIdentity();
                case 2: return value.getCfgName();
                case 3: return value.getHost();
                case 4: return value.getStartTime();
                case 5: return value.getStamp();
                case 6: return value.getFinished();
                case 7: return value.getLifeSpan();
                default: return null;
            }
        }
    }

}
