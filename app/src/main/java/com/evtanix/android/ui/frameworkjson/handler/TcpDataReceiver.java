/*
 * Turns a StuffTableStruct table into an HQDataModel and delivers it on the main thread.
 * dispatchStruct copies the columns named by reqIds into row-by-column value and color grids,
 * dropping rows whose index is in excludeIds. When any exclude ids are set, it also keeps an
 * unfiltered copy in valuesAll. It then sets totalSize to the kept row count and stops if that
 * count is zero while filterZeroTotal is on. Otherwise it posts postUpdate, which calls
 * notifyUpdateUI from TcpNetDataHandler and then sets dataUpdated; setReqIds must be called before
 * a table arrives, because the column count comes from reqIds.length.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;

/**
 * 主要用于处理普通的表格
 */
public class TcpDataReceiver extends TcpNetDataHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source row indexes to drop; null or empty keeps every row, and duplicates or indexes past
     * the last row change nothing in the output.
     */
    private int[] excludeIds;
    public int[] reqIds;


    /**
     * Becomes true once postUpdate has delivered a model; nothing here sets it back to false.
     */
    protected boolean dataUpdated = false ;

    /**
     * 是否在totalSize过滤掉 这类
     */
    private boolean filterZeroTotal = true;

    /**
     * Replaces the base dispatch: any object that is not a StuffTableStruct, null included, is
     * ignored and nothing is posted.
     */
    @Override
    public void dispatchStruct(Object obj) {
        // When the changeQuickRedirect hook reports the call as supported, the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 44299, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj != null && (obj instanceof StuffTableStruct)) {
            final StuffTableStruct table = (StuffTableStruct) obj;
            // 获取股票的 marketId 这个是股票id
            String[] marketIds = table.getData(36103);

            int row = table.getRow();
            int col = table.getCol();

            int lineCount = reqIds.length;
            // Grids are sized to all source rows, so kept rows move up and the trailing slots stay
            // null or 0; for example, 4 rows with excludeIds {1} put source rows 0, 2 and 3 into
            // grid rows 0, 1 and 2, leaving grid row 3 empty.
            int[][] colors = new int[row][lineCount];
            String[][] values = new String[row][lineCount];

            int filteredRow = 0;
            for (int i = 0; i < lineCount; i++) {
                if (i < reqIds.length) {
                    int id = reqIds[i];
                    String[] datas = table.getData(id);
                    int[] clrs = table.getDataColor(id);
                    // A column whose data or colors are missing stays null or 0 in every row.
                    if (datas != null && clrs != null) {
                        // Reset for each column so every column skips the same rows and the rows
                        // line up across columns.
                        filteredRow = 0;
                        for (int ii = 0; ii < row; ii++) {
                            if (isFiltered(ii)) {
                                filteredRow++;
                                continue;
                            }
                            values[ii - filteredRow][i] = datas[ii];
                            colors[ii - filteredRow][i] = clrs[ii];
                        }
                    }
                }

            }

            String[][] valuesAll = null;
            // valuesAll keeps the source row indexes, so excluded rows are still reachable there;
            // it stays null when no exclude ids are set.
            if (filterCount() > 0) {
                //不过滤
                valuesAll = new String[row][lineCount];
                for (int i = 0; i < lineCount; i++) {
                    if (i < reqIds.length) {
                        int id = reqIds[i];
                        String[] datas = table.getData(id);
                        if (datas != null) {
                            for (int ii = 0; ii < row; ii++) {
                                valuesAll[ii][i] = datas[ii];
                            }
                        }
                    }
                }
            }
            final HQDataModel dataModel = new HQDataModel();
            dataModel.ids = reqIds;
            dataModel.rows = row;
            dataModel.cols = col;
            dataModel.values = values;
            dataModel.colors = colors;
            dataModel.valuesAll = valuesAll;
            dataModel.marketId = marketIds;
            // 添加时间
            dataModel.updateTime = table.getExtData(34320);
            // 添加 原始数据
            dataModel.struct = obj;

            if(values != null){
                // Subtracts the rows actually skipped, so a duplicate or out-of-range exclude id
                // does not change the count. Example: 10 rows and excludeIds {2, 2} give 9.
                int skippedRows = 0;
                for (int ii = 0; ii < row; ii++) {
                    if (isFiltered(ii)) {
                        skippedRows++;
                    }
                }
                dataModel.totalSize = (values.length - skippedRows);
            }

            // Zero means the table had no rows or every row was excluded; the model is then
            // dropped, the listener is not called and dataUpdated keeps its value.
            if (dataModel.totalSize == 0 && isFilterZeroTotal()) {
                return;
            }

            // Posting through the main-looper handler runs postUpdate and the listener on the UI
            // thread, whatever thread delivered the table.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44301, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    postUpdate(dataModel);
                }
            });
        }
    }

    /**
     * Counts entries with duplicates included, so {2, 2} returns 2 and still makes dispatchStruct
     * build valuesAll.
     */
    public int filterCount() {
        if (excludeIds == null) {
            return 0;
        }
        return excludeIds.length;
    }

    public boolean isFilterZeroTotal() {
        return filterZeroTotal;
    }

    /**
     * Linear scan of excludeIds, so each filtering pass in dispatchStruct costs rows times
     * excludeIds.length comparisons.
     */
    public boolean isFiltered(int row) {
        if (excludeIds == null) {
            return false;
        }
        for (int i : excludeIds) {
            if (i == row) {
                return true;
            }
        }
        return false;
    }

    public void setFilterZeroTotal(boolean filterZeroTotal) {
        this.filterZeroTotal = filterZeroTotal;
    }

    public void setReqIds(int[] reqIds) {
        this.reqIds = reqIds;
    }

    public void setExcludeIds(int[] excludeIds) {
        this.excludeIds = excludeIds;
    }


    public void postUpdate(HQDataModel defaultModel) {
        if (PatchProxy.proxy(new Object[]{defaultModel}, this, changeQuickRedirect, false, 44300, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyUpdateUI(defaultModel);

        // Set only after the listener call has returned.
        dataUpdated = true ;
    }


}
