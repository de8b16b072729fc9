/*
 * Turns a table response into an AndroidColumnDragableTableModel and hands it to the callback's
 * recevieTableData instead of the array-based receiveTableData. The model's columns follow the
 * header ids sent in the response, not the ids set through setRequestParams. Subclasses fill
 * filterIds, and the positions of those ids within the header become the model's filter index. A
 * non-table struct, or a response lacking header ids or header text, is dropped without any
 * callback.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class WeituoAutoAdapterBaseListNetworkClient extends WeituoBaseListNetoworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column ids to mark in the model. It is empty by default, which gives an empty filter index.
     */
    protected List<Integer> filterIds = new ArrayList<>();

    /** 收集 ids 中属于 filterIds 的列下标 */
    private void collectFilterIndex(int[] ids, List<Integer> filterIds, List<Integer> filterIndex) {
        // Collects positions in ids, not the ids themselves. For example, ids {10, 20, 30} with
        // filterIds {30, 10} gives {0, 2}. A null ids or null filterIds adds nothing.
        if (!PatchProxy.proxy(new Object[]{ids, filterIds, filterIndex}, this, changeQuickRedirect, false, 96770, new Class[]{int[].class, List.class, List.class}, Void.TYPE).isSupported && ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (filterIds != null && filterIds.contains(Integer.valueOf(ids[i]))) {
                    filterIndex.add(Integer.valueOf(i));
                }
            }
        }
    }

    @Override
    public void receiveTableStruct(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96769, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && (stuffBaseStruct instanceof StuffTableStruct)) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            int row = stuffTableStruct.getRow();
            int col = stuffTableStruct.getCol();
            String[] tableHead = stuffTableStruct.getTableHead();
            int[] tableHeadId = stuffTableStruct.getTableHeadId();
            if (WeiTuoUtil.allNotNull(tableHeadId, tableHead)) {
                ArrayList<Integer> filterIndex = new ArrayList<>();
                collectFilterIndex(tableHeadId, this.filterIds, filterIndex);
                int length = tableHeadId.length;
                // Extension data under these two keys is read as text. Any value that is not all
                // digits falls back to 0 for the total size and the scroll position.
                String totalSizeText = String.valueOf(stuffTableStruct.getExtData(34056));
                String scrollPosText = String.valueOf(stuffTableStruct.getExtData(34055));
                int totalSize = StringUtils.isDigits(totalSizeText) ? Integer.valueOf(totalSizeText).intValue() : 0;
                int scrollPos = StringUtils.isDigits(scrollPosText) ? Integer.valueOf(scrollPosText).intValue() : 0;
                // The cell arrays are sized from the header length, not from getCol; col is used
                // only for setColCount.
                int[][] colors = new int[row][length];
                String[][] values = new String[row][length];
                for (int column = 0; column < length; column++) {
                    int columnId = tableHeadId[column];
                    String[] data = stuffTableStruct.getData(columnId);
                    int[] dataColor = stuffTableStruct.getDataColor(columnId);
                    // A column is copied only if both its data and its color arrays pass the
                    // row-count checks. Otherwise its cells stay null with color 0.
                    if (WeiTuoUtil.allArraysMatchRow(row, new String[][]{data}) && WeiTuoUtil.allRowsMatch(row, new int[][]{dataColor})) {
                        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
                            values[rowIndex][column] = data[rowIndex];
                            colors[rowIndex][column] = dataColor[rowIndex];
                        }
                    }
                }
                AndroidColumnDragableTableModel model = new AndroidColumnDragableTableModel(-1);
                model.setColumnIds(tableHeadId);
                model.setRowCount(row);
                model.setColCount(col);
                model.setCellValues(values);
                model.setCellColors(colors);
                model.setTotalSize(totalSize);
                model.setTableHead(tableHead);
                model.setScrollPos(scrollPos);
                model.setFilterIndex(filterIndex);
                // Without a callback the model is built and then discarded.
                if (this.callback != null) {
                    this.callback.recevieTableData(model);
                }
            }
        }
    }
}
