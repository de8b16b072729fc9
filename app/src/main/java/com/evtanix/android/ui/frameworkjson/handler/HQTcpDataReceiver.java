/*
 * Turns a quote table struct into an HQDataModel for the listener. Each requested data id becomes
 * a column, and rows whose index appears in excludedIds are squeezed out of the values and
 * colours. The finished model is posted through the handler to dispatchUpdate. setRequestIds must
 * be called before any struct arrives, since dispatchStruct reads requestIds.length. Both cached
 * and server structs from the parent pass through this override, which does not call the parent's
 * dispatch.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * 行情的TcpDataReceiver
 *
 */

public class HQTcpDataReceiver extends CacheableTcpDataReceiver {
    public int[] requestIds;
    /**
     * Row indices, not data ids, to skip; null keeps every row.
     */
    private int[] excludedIds;


    public HQTcpDataReceiver(String requestId, String vm, boolean useCache) {
        super(requestId, vm, useCache);

    }


    @Override
    public void dispatchStruct(Object struct) {
        if (struct != null && struct instanceof StuffTableStruct) {
            StuffTableStruct tabstruct = (StuffTableStruct) struct;
            /**用于存放item 查询的值*/
            String[][] all = null;
            /**用于存放去除颜色值之后的字符串*/
            String[][] fields = null;
            /**用于存放颜色字符*/
            int[][] colors = null;
            String[] marketArray = tabstruct.getData(36103);
            int rows = tabstruct.getRow();
            int cols = tabstruct.getCol();
            int idsNum = requestIds.length;
            // Sized to the full row count, so after compaction the trailing slots stay null or 0.
            colors = new int[rows][idsNum];
            fields = new String[rows][idsNum];
            for (int j = 0; j < idsNum; j++) {
                if (j >= requestIds.length) {
                    break;
                }
                int item = requestIds[j];
                String[] value = tabstruct.getData(item);
                int[] colorsRet = tabstruct.getDataColor(item);
                // A column with no values or no colours is left null for every row.
                if ((value != null) && (colorsRet != null)) {
                    int no = 0;
                    for (int k = 0; k < rows; ++k) {
                        // no counts the rows skipped so far; with rows=4 and excludedIds={1}, rows
                        // 0, 2 and 3 land in slots 0, 1 and 2, and slot 3 stays empty.
                        if (isExcluded(k)) {
                            no++;
                            continue;
                        }
                        fields[k - no][j] = value[k];
                        colors[k - no][j] = colorsRet[k];
                    }
                }
            }
            int excludedCount = getExcludedCount();
            // When anything is excluded, valuesAll keeps the uncompacted table so excluded rows
            // can still be read.
            if (excludedCount > 0) {
                // 全部
                all = new String[rows][idsNum];
                for (int i = 0; i < idsNum; i++) {
                    if (i >= requestIds.length) {
                        break;
                    }
                    String[] itemval = tabstruct.getData(requestIds[i]);
                    if (itemval != null) {
                        for (int j = 0; j < rows; j++) {
                            all[j][i] = itemval[j];
                        }
                    }
                }
            }

            final HQDataModel model = new HQDataModel();
            model.ids = requestIds;
            model.rows = rows;
            model.cols = cols;
            model.values = fields;
            model.colors = colors;
            model.valuesAll = all;

            model.marketId = marketArray;
            model.updateTime = tabstruct.getExtData(34320);
            if (fields != null) {
                // Counts only exclusions below the row count: rows=4 with excludedIds={1,9} gives
                // 4-1=3, while getExcludedCount reports 2.
                model.totalSize = fields.length - countExcludedRows(fields.length);
            }

            // Nothing is posted when the table is empty or every row is excluded.
            if (model.totalSize == 0) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchUpdate(model);
                }
            });
        }
    }

    public int getExcludedCount() {
        if (excludedIds == null) {
            return 0;
        }
        return excludedIds.length;
    }

    private int countExcludedRows(int rows) {
        int count = 0;
        for (int k = 0; k < rows; k++) {
            if (isExcluded(k)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Linear scan, so the cost per struct grows with rows times excluded ids.
     */
    public boolean isExcluded(int i) {
        if (excludedIds == null) {
            return false;
        }
        for (int anExcludedId : excludedIds) {
            if (anExcludedId == i) {
                return true;
            }
        }
        return false;
    }

    public void setRequestIds(int[] requestIds) {
        this.requestIds = requestIds;
    }

    public void setExcludedIds(int[] ids) {
        excludedIds = ids;
    }

    public void dispatchUpdate(HQDataModel model) {
        // The listener is held weakly; if it is gone, the update is dropped.
        IModel.OnUpdateDataListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null)
            listener.onUpdateUI(requestKey, model);
    }
}
