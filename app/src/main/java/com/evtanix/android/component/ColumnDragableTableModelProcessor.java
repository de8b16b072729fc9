/*
 * Static helpers that build and update the row-major table models used by the draggable-column
 * table. createModelWithDefaults turns a StuffTableStruct's column-wise data into row-by-column
 * string and color arrays for the requested column ids. It calls filterLocalIds to drop ids the
 * service did not return and to record positions of special ids, and it reads the total row count
 * and scroll offset from extended data. mergeRealTimeData writes one refreshed page of rows into a
 * model sized to the full totalSize at the page's scrollPos. fillTrend compares one value between
 * two refreshes to set per-row trend flags, markSuspended rewrites a cell in suspended rows, and
 * toOpaqueColors forces full alpha.
 */
package com.evtanix.android.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 处理横屏的表格{@link AndroidColumnDragableTableModel}中的相关数据
 */
public class ColumnDragableTableModelProcessor {

    /**
     * Values stored per row by fillTrend, mapped from a comparison result by sign.
     */
    private static final int TREND_UP = 1;
    private static final int TREND_DOWN = -1;
    private static final int TREND_FLAT = 0;

    /**
     * Placeholder text; fillTrend gives rows whose key cell holds it the TREND_FLAT flag.
     */
    private static final String EMPTY_VALUE = "--";

    /**
     * 新增的项目合并历史数据，最新数据加载进来后，只修改新数据中有的字段， 而不是重新创建新的表格
     *
     * @param originDataModel  历史数据ItemModel
     * @param realTimeDataModel 刷新的表格最新数据
     * @return 合并后字段的表格數據
     */
    @Nullable
    public static AndroidColumnDragableTableModel mergeRealTimeData(@Nullable AndroidColumnDragableTableModel originDataModel,
                                                                    @Nullable AndroidColumnDragableTableModel realTimeDataModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originDataModel, realTimeDataModel}, null, changeQuickRedirect, true, 18014, new Class[]{AndroidColumnDragableTableModel.class, AndroidColumnDragableTableModel.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        // A missing refresh keeps the history as it is; a missing history whose refresh has
        // dragEnabled set yields null instead of a rebuilt model.
        if (realTimeDataModel == null) {
            return originDataModel;
        }
        if (originDataModel == null && realTimeDataModel.dragEnabled) {
            return null;
        }
        // The model is rebuilt when there is no history or when the total row count changed. The
        // new arrays are sized totalSize by the refresh's column count, and rows stay null until a
        // page fills them.
        if (originDataModel == null || originDataModel.totalSize != realTimeDataModel.totalSize) {
            // 以实时数据为准重建表格
            originDataModel = new AndroidColumnDragableTableModel(realTimeDataModel.ctrlId);
            originDataModel.columnIds = realTimeDataModel.columnIds;
            originDataModel.rowCount = realTimeDataModel.totalSize;
            originDataModel.colCount = realTimeDataModel.colCount;
            originDataModel.tableHead = realTimeDataModel.tableHead;
            originDataModel.totalSize = realTimeDataModel.totalSize;
            originDataModel.filterIndex = realTimeDataModel.filterIndex;
            originDataModel.cachedFlags = realTimeDataModel.cachedFlags;
            originDataModel.cellValues = new String[originDataModel.totalSize][originDataModel.columnIds.length];
            originDataModel.cellColors = new int[originDataModel.totalSize][originDataModel.columnIds.length];
        }
        // Example: totalSize 100, scrollPos 40 and rowCount 20 replace rows 40 to 59, and rows
        // landing at or past totalSize are dropped. Whole row arrays are assigned, so model rows
        // refer to the refresh's row arrays.
        int scrollPos = realTimeDataModel.scrollPos;
        for (int i = 0; i < realTimeDataModel.rowCount; i++) {
            int curRow = i + scrollPos;
            if (curRow < originDataModel.totalSize) {
                originDataModel.cellValues[curRow] = realTimeDataModel.cellValues[i];
                originDataModel.cellColors[curRow] = realTimeDataModel.cellColors[i];
            }
        }

        return originDataModel;
    }

    /**
     * 得到内存缓存过的Id
     * 过滤掉数据服务没有的项目，同时填充索引
     *
     * @param serviceDataIds 数据服务返回的id
     * @param localIds       保存入DataCollect的Ids
     * @param filterIds      需要特殊处理的ids
     * @param filterIndex    需要特殊处理的ids对应的索引
     * @return 得到内存缓存过的Id
     */
    private static int[] filterLocalIds(int[] serviceDataIds, int[] localIds, ArrayList<Integer> filterIds, ArrayList<Integer> filterIndex, boolean needDefaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceDataIds, localIds, filterIds, filterIndex, new Byte(needDefaultStr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18015, new Class[]{int[].class, int[].class, ArrayList.class, ArrayList.class, Boolean.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Missing inputs or needDefaultStr return localIds unfiltered; filterIndex then gets
        // positions within localIds.
        if (serviceDataIds == null || localIds == null || localIds.length <= 0 || needDefaultStr) {
            for (int j = 0, localIdsLen = localIds.length; j < localIdsLen; j++) {
                // 是否是需要特殊处理的ids
                if (filterIds != null && filterIds.contains(localIds[j])) {
                    filterIndex.add(j);// 填充索引
                }
            }
            return localIds;
        }

        // Sorting is needed for binarySearch and changes the caller's serviceDataIds array; kept
        // ids stay in localIds order. Example: service {5,1,9} and local {9,3,1} give {9,1}, and
        // if filterIds holds 1, filterIndex gets 1, its position in the returned array.
        Arrays.sort(serviceDataIds);
        ArrayList<Integer> cacheIds = new ArrayList<>();
        for (int i : localIds) {
            if (Arrays.binarySearch(serviceDataIds, i) >= 0) {
                cacheIds.add(i);
            }
        }
        int[] ids = new int[cacheIds.size()];
        for (int i = 0; i < cacheIds.size(); i++) {
            int currentId = cacheIds.get(i);
            ids[i] = currentId;
            // 是否是需要特殊处理的ids
            if (filterIds != null && filterIds.contains(currentId)) {
                filterIndex.add(i);// 填充索引
            }
        }
        return ids;
    }

    /**
     * 填充停牌的数据
     */
    public static AndroidColumnDragableTableModel markSuspended(AndroidColumnDragableTableModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 18017, new Class[]{AndroidColumnDragableTableModel.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        if (model == null) {
            return null;
        }
        int[] columnIds = model.columnIds;
        // If several columns carry this id, the loop keeps the last one; if none does, the index
        // stays -1 and no row is changed.
        int flagColumnId = 34393;
        int flagColumnIndex = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == flagColumnId) {
                flagColumnIndex = i;
            }
        }
        String[][] cellValues = model.getCellValues();
        for (int i = 0; i < cellValues.length; i++) {
            String[] strings = cellValues[i];
            // Rows shorter than the flag column are skipped; rows are read by
            // position, so each row needs the flag column.
            if (strings.length > flagColumnIndex && flagColumnIndex >= 0) {
                String status = strings[flagColumnIndex];
                // Only rows whose flag text passes the numeric check and the suspension test have
                // the cell at column index 2 replaced with "停牌"; the same array is written back to
                // the model.
                if (HexinUtils.isValidNumericFlag(status)) {
                    Integer.valueOf(status.trim());
                    if (com.evtanix.ifind.tool.util.HexinUtils.isHangqingSuspended(status)) {
                        cellValues[i][2] = "停牌";
                    }
                }
            }
        }
        model.setCellValues(cellValues);
        return model;
    }

    /**
     * 返回不透明颜色值
     *
     * @param colors 颜色值
     * @return 不透明颜色值
     */
    public static int[] toOpaqueColors(int[] colors) {
        if (colors == null) {
            return null;
        }

        // Color.BLACK is 0xFF000000, so the OR sets the alpha byte to FF and keeps RGB; for
        // example 0x00FF0000 becomes 0xFFFF0000. A new array is returned and the input is left
        // unchanged.
        int[] temp = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            temp[i] = Color.BLACK | colors[i];
        }
        return temp;
    }

    /**
     * 填充涨跌信息
     *
     * @param newData  刷新过来的data
     * @param lastData 上一次刷新时的data
     */
    public static void fillTrend(AndroidColumnDragableTableModel newData, AndroidColumnDragableTableModel lastData) {
        if (PatchProxy.proxy(new Object[]{newData, lastData}, null, changeQuickRedirect, true, 18016, new Class[]{AndroidColumnDragableTableModel.class, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either model is null, no flags are set on newData.
        if (newData != null && lastData != null) {
            int rowCount = newData.getRowCount();
            int lastRowCount = lastData.getRowCount();
            // The flags array has one entry per row of newData, and unmatched rows keep the
            // default 0, which equals TREND_FLAT.
            int[] temp = new int[rowCount];
            for (int row = 0; row < rowCount; row++) {
                // A row is matched with an earlier row when the texts from getText(row, 4) and
                // getText(row, 36103) are equal; the first match whose column-10 values are both
                // numeric decides the flag and ends the search.
                String item2 = newData.getText(row, 4);
                String item36103 = newData.getText(row, 36103);
                if (item2 != null && !EMPTY_VALUE.equals(item2)) {
                    for (int lastRow = 0; lastRow < lastRowCount; lastRow++) {
                        String lastItem2 = lastData.getText(lastRow, 4);
                        String lastItem36103 = lastData.getText(lastRow, 36103);
                        if (item2.equals(lastItem2) && TextUtils.equals(item36103, lastItem36103)) {
                            try {
                                String item10 = newData.getText(row, 10);
                                String lastItem10 = lastData.getText(lastRow, 10);
                                if (StringUtils.isNumeric(item10) && StringUtils.isNumeric(lastItem10)) {
                                    Float item10f = Float.parseFloat(item10);
                                    Float lastItem10f = Float.parseFloat(lastItem10);
                                    // Example: "10.5" against a last value of "10.2" gives a
                                    // positive compare, and sign turns it into TREND_UP.
                                    temp[row] = sign(Float.compare(item10f, lastItem10f));
                                    break;
                                }
                                // A match with a non-numeric value sets TREND_FLAT but does not
                                // break, so a later matching row can still set the flag.
                                temp[row] = TREND_FLAT;
                            } catch (NumberFormatException e) {
                                temp[row] = TREND_FLAT;
                                Log.printStackTrace(e);
                            }
                        }
                    }
                } else {
                    temp[row] = TREND_FLAT;
                }
            }
            newData.setFlags(temp);
        }
    }


    public static AndroidColumnDragableTableModel createModel(StuffBaseStruct baseStruct,
                                                              ColumnDragableTable.BaseDataCollect dataCollect,
                                                              ArrayList<Integer> filterIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseStruct, dataCollect, filterIds}, null, changeQuickRedirect, true, 18012, new Class[]{StuffBaseStruct.class, ColumnDragableTable.BaseDataCollect.class, ArrayList.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        // Passing false for needDefaultStr means the column ids are always filtered against the
        // ids the service returned.
        return createModelWithDefaults(baseStruct, dataCollect, filterIds, false);
    }

    /**
     * 根据数据和列ids 创建表格model
     *
     * @param baseStruct  数据
     * @param dataCollect 列ids
     * @param filterIds   需要特殊处理的ids
     * @return 创建后的 ColumnDragableTableModel
     */
    public static AndroidColumnDragableTableModel createModelWithDefaults(StuffBaseStruct baseStruct,
                                                                          ColumnDragableTable.BaseDataCollect dataCollect,
                                                                          ArrayList<Integer> filterIds, boolean needDefaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseStruct, dataCollect, filterIds, new Byte(needDefaultStr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18013, new Class[]{StuffBaseStruct.class, ColumnDragableTable.BaseDataCollect.class, ArrayList.class, Boolean.TYPE}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        // Returns null unless the data is a StuffTableStruct and the collect has ids.
        if (!(baseStruct instanceof StuffTableStruct) || dataCollect == null || dataCollect.ids == null) {
            return null;
        }
        int ctrlId = dataCollect.ctrlId;
        String[] recvEntryIdNames = dataCollect.tableHeaders;
        int[] collectIds = dataCollect.ids;
        StuffTableStruct table = (StuffTableStruct) baseStruct;
        int row = table.getRow();
        int col = table.getCol();

        ArrayList<Integer> filterIndex = new ArrayList<>();
        // realCol is the number of kept ids, while colCount is later set from the table's own
        // column count, so the two can differ.
        int[] idsInCache = filterLocalIds(table.getTableDataIds(), collectIds, filterIds, filterIndex, needDefaultStr);
        int realCol = idsInCache.length;

        int[][] cellColor = new int[row][realCol];
        String[][] cellStr = new String[row][realCol];

        // 记住里取的数据的向量 +缓存索引
        SparseIntArray cachedFlags = new SparseIntArray();

        for (int j = 0; j < realCol && j < idsInCache.length; j++) {
            int idj = idsInCache[j];
            // cachedFlags maps each kept column id to its column index in the model.
            cachedFlags.put(idj, j);
            String[] field = table.getData(idj);
            int[] fieldColor = table.getDataColor(idj);
            // A missing field leaves that column as null text with color 0; a field longer than
            // row is cut off at row entries.
            if (field != null) {
                // 转置为按行存储的表
                for (int i = 0; i < row && i < field.length; i++) {
                    cellStr[i][j] = field[i];
                    // 没有对应的颜色数据时使用默认颜色
                    if (fieldColor != null && i < fieldColor.length) {
                        cellColor[i][j] = fieldColor[i];
                    } else {
                        cellColor[i][j] = Color.WHITE;
                    }
                }
            }
        }

        AndroidColumnDragableTableModel model = new AndroidColumnDragableTableModel(ctrlId);
        model.columnIds = idsInCache;
        model.rowCount = row;
        model.colCount = col;
        model.cellValues = cellStr;
        model.cellColors = cellColor;
        model.tableHead = recvEntryIdNames;
        model.filterIndex = filterIndex;
        model.cachedFlags = cachedFlags;
        model.onDataParsed(table);
        // mergeRealTimeData reads this flag when there is no history to merge into.
        model.dragEnabled = baseStruct.isRealData();

        // 34056为总条数，34055为起始偏移行，均为整型扩展数据
        if ((table.getDataType(34056) & 0x7000) == 8192) {
            Object totalSize = table.getExtData(34056);
            model.totalSize = totalSize == null ? 0 : (int) totalSize;
        }
        if ((table.getDataType(34055) & 0x7000) == 8192) {
            Object scrollPos = table.getExtData(34055);
            model.scrollPos = scrollPos == null ? 0 : (int) scrollPos;
        }

        return model;
    }


    /**
     * Turns any compare result into -1, 0 or 1 using the trend constants.
     */
    private static int sign(int ret) {
        if (ret > 0) {
            return TREND_UP;
        } else if (ret < 0) {
            return TREND_DOWN;
        } else {
            return TREND_FLAT;
        }
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; when the result reports isSupported,
     * the proxied value is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
