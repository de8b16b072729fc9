/*
 * Holds one grid of table cell texts and colors keyed by column id. parseReceiveData fills the
 * grid from a StuffTableStruct, and getText, getColor, getColumnTexts and the row getters read it
 * back. parseReceiveData picks the shown columns through selectIds and maps each one to a data
 * column with toDataId. It then copies texts and colors into arrays of rowCount by shown columns,
 * stores them with the counts and header, and calls onDataParsed. Those three hooks do nothing or
 * return their input here, and subclasses can override them. Cell lookups use a column's position
 * in columnIds, so columnIds and the second dimension of cellValues and cellColors must stay in
 * step.
 */
package com.evtanix.hexinuilib.component.table.model;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.constants.HQDataConstant;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class BaseTableModel {
    private static final String TAG = "BaseTableModel";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the struct's own column count, which can differ from columnIds.length. The cell
     * readers only use it to test for an empty table.
     */
    public int colCount;
    public int[][] cellColors;
    public String[][] cellValues;
    public int ctrlId;
    public int[] columnIds;
    public int[] raiseOrDownFlags;
    public int rowCount;
    public int scrollPos;
    public String[] tableHead;
    /**
     * parseReceiveData updates this and scrollPos only when the struct passes its data type check.
     * Otherwise the earlier value stays.
     */
    public int totalSize;
    public String[] marketIds;

    /**
     * Leaves every field at its Java default (0 or null) until parseReceiveData or the setters
     * fill them.
     */
    public BaseTableModel() {

    }

    public BaseTableModel(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public BaseTableModel(int ctrlId, int[] columnIds, String[] tableHead) {
        this.ctrlId = ctrlId;
        this.columnIds = columnIds;
        this.tableHead = tableHead;
    }

    /**
     * Called at the end of parseReceiveData, after every field already holds the new data. It is
     * empty here.
     */
    public void onDataParsed(StuffTableStruct data) {
    }

    /**
     * Chooses which column ids to show and in what order. This base version ignores the struct's
     * available ids and the filter list and returns localIds unchanged.
     */
    public int[] selectIds(int[] ids, int[] localIds, ArrayList<Integer> filteredIds, StuffTableStruct data) {
        return localIds;
    }

    /**
     * Maps a shown column id to the id used to fetch that column from the struct. Here it returns
     * the id unchanged.
     */
    public int toDataId(int localId) {
        return localId;
    }

    public void setTableHead(String[] head) {
        this.tableHead = head;
    }

    public void setTotalSize(int size) {
        this.totalSize = size;
    }

    public void setCellValues(String[][] values) {
        this.cellValues = values;
    }

    /**
     * Returns -1 for an empty table, a row outside 0..rowCount-1, or a column id that is not in
     * columnIds.
     */
    public int getColor(int row, int columnId) {
        int color = -1;
        if (this.rowCount <= 0 || this.colCount <= 0) {
            return color;
        }
        if (row < 0 || row >= this.rowCount) {
            return color;
        }
        // Linear search for the first position of columnId in columnIds. That position is the
        // column index into the cell arrays.
        int i = 0;
        int index = -1;
        while (true) {
            if (i >= this.columnIds.length) {
                break;
            } else if (this.columnIds[i] == columnId) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index != -1) {
            // ORing with -16777216 sets the top eight bits, so a stored 0x00FF00 comes back as
            // 0xFF00FF00.
            return -16777216 | this.cellColors[row][index];
        }
        return -1;
    }

    /**
     * Returns the stored row array itself, not a copy. Returns null when colors are unset or the
     * row is past the end.
     */
    public int[] getRowColors(int row) {
        if (this.cellColors == null || this.cellColors.length <= row) {
            return null;
        }
        return this.cellColors[row];
    }

    public int[][] getCellColors() {
        return this.cellColors;
    }

    public int getColCount() {
        return this.colCount;
    }

    public int getCtrlId2() {
        return this.ctrlId;
    }

    public int[] getColumnIds() {
        return this.columnIds;
    }

    public int[] getRaiseOrDownFlags() {
        return this.raiseOrDownFlags;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public int getScrollPos() {
        return this.scrollPos;
    }

    public String[] getTableHead2() {
        return this.tableHead;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    /**
     * Example: with columnIds {10, 55}, getText(0, 55) returns cellValues[0][1], and an id that is
     * not listed returns "--". A cell that parseReceiveData left unfilled returns null, not "--".
     */
    public String getText(int row, int columnId) {
        int index = -1;
        String value = "--";
        if (this.rowCount <= 0 || this.colCount <= 0) {
            return value;
        }
        if (row < 0 || row >= this.rowCount) {
            return value;
        }
        int i = 0;
        while (true) {
            if (i >= this.columnIds.length) {
                break;
            } else if (this.columnIds[i] == columnId) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index != -1) {
            return this.cellValues[row][index];
        }
        return value;
    }

    /**
     * Builds one text per row through getText, so an unknown column id yields "--" in every slot.
     * Returns null when there are no rows.
     */
    public String[] getColumnTexts(int columnId) {
        // When the patch proxy reports isSupported, its result is returned in place of the logic
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(columnId)}, this, changeQuickRedirect, false, 56574, new Class[]{Integer.TYPE}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        if (this.rowCount <= 0) {
            return null;
        }
        String[] columnTexts = new String[this.rowCount];
        for (int i = 0; i < this.rowCount; i++) {
            columnTexts[i] = getText(i, columnId);
        }
        return columnTexts;
    }

    public String[] getRowValues(int row) {
        if (this.cellValues == null || this.cellValues.length <= row) {
            return null;
        }
        return this.cellValues[row];
    }

    public String[][] getCellValues() {
        return this.cellValues;
    }

    /**
     * Returns null without changing any state when data is not a StuffTableStruct or localIds is
     * null. Otherwise it overwrites this model's grid and returns this.
     */
    public BaseTableModel parseReceiveData(StuffBaseStruct data, int[] localIds, int ctrlId, String[] tableHead, ArrayList<Integer> noColorIds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, localIds, new Integer(ctrlId), tableHead, noColorIds}, this, changeQuickRedirect, false, 56575, new Class[]{StuffBaseStruct.class, int[].class, Integer.TYPE, String[].class, ArrayList.class}, BaseTableModel.class);
        if (proxy.isSupported) {
            return (BaseTableModel) proxy.result;
        }
        if (!(data instanceof StuffTableStruct) || localIds == null) {
            return null;
        }
        String delistStr = HXCommonContext.getAppContext().getResources().getString(R.string.ifind_string_stock_delist);
        // A null tableHead falls back to the header carried by the struct.
        if (tableHead == null) {
            tableHead = ((StuffTableStruct) data).getTableHead();
        }
        StuffTableStruct tableStruct = (StuffTableStruct) data;
        int rowCount = tableStruct.getRow();
        int colCount = tableStruct.getCol();
        int[] availableIds = tableStruct.getTableDataIds();
        int[] showIds = selectIds(availableIds, localIds, noColorIds, tableStruct);
        int showCount = showIds.length;
        // Both arrays are rowCount by the number of shown ids, so column index i always matches
        // showIds[i].
        int[][] cellColors = (int[][]) Array.newInstance(Integer.TYPE, rowCount, showCount);
        String[][] cellValues = (String[][]) Array.newInstance(String.class, rowCount, showCount);

        // Cells whose status text marks a delisted stock show the delist text instead of the value
        for (int i = 0; i < showCount && i < showIds.length; i++) {
            int dataColumnId = toDataId(showIds[i]);
            String[] columnTexts = tableStruct.getData(dataColumnId);
            int[] columnColors = tableStruct.getDataColor(dataColumnId);
            String[] sortTexts = null;
            // Only columns whose data id is in SORT_IDS load the row texts of data column 34393
            // for the per-row check below. Other columns copy their values as they are.
            for (int sortId : HQDataConstant.SORT_IDS) {
                if (dataColumnId == sortId) {
                    sortTexts = tableStruct.getData(34393);
                    break;
                }
            }
            // A column with no texts or no colors is skipped entirely. Its cells stay null in
            // cellValues and 0 in cellColors.
            if (columnTexts != null && columnColors != null) {
                // Rows stop at the shortest of rowCount, the texts and the colors, so a short
                // column leaves its trailing cells unfilled.
                for (int j = 0; j < rowCount && j < columnTexts.length && j < columnColors.length; j++) {
                    if (sortTexts != null && j < sortTexts.length && HexinUtils.isHangqingSuspended(sortTexts[j])) {
                        cellValues[j][i] = delistStr;
                        cellColors[j][i] = -1;
                    } else {
                        cellValues[j][i] = columnTexts[j];
                        cellColors[j][i] = columnColors[j];
                    }
                }
            }
        }
        String[] marketIds = tableStruct.getMarketId();
        // All fields are replaced before onDataParsed runs, so the hook sees the new grid rather
        // than the previous one.
        this.ctrlId = ctrlId;
        this.columnIds = showIds;
        this.rowCount = rowCount;
        this.colCount = colCount;
        this.cellValues = cellValues;
        this.cellColors = cellColors;
        this.tableHead = tableHead;
        this.marketIds = marketIds;
        onDataParsed(tableStruct);
        Log.i(TAG, "parseReceiveData values = " + cellValues);
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < rowCount; i2++) {
            for (int j2 = 0; j2 < showCount; j2++) {
                sb.append(cellValues[i2][j2] + ",");
            }
        }
        Log.i(TAG, "ctrlId:" + ctrlId + "value:" + sb);
        // The extra value is read only when the data type, masked with 28672, equals 8192. A null
        // extra value gives 0.
        if ((tableStruct.getDataType(34056) & 28672) == 8192) {
            Object extData = tableStruct.getExtData(34056);
            this.totalSize = extData != null ? ((Integer) extData).intValue() : 0;
        }
        if ((tableStruct.getDataType(34055) & 28672) == 8192) {
            Object extData = tableStruct.getExtData(34055);
            this.scrollPos = extData != null ? ((Integer) extData).intValue() : 0;
        }
        return this;
    }

    public void setCellColors(int[][] colors) {
        this.cellColors = colors;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setCtrlId2(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    public void setColumnIds(int[] columnIds) {
        this.columnIds = columnIds;
    }

    public synchronized void setRaiseOrDownFlags(int[] flags) {
        this.raiseOrDownFlags = flags;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setScrollPos(int scrollPos) {
        this.scrollPos = scrollPos;
    }
}
