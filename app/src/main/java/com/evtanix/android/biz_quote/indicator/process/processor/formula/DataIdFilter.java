/*
 * Turns requested field ids into DataIdInfo entries. The static map supplies the entries for the
 * two ids with special handling, and every other id maps to itself and is marked numeric. filter
 * also appends id 1 whenever it is not among the given fields.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataIdFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs a requested fieldId with the dataId actually used and a flag saying whether the value
     * is numeric.
     */
    public static class DataIdInfo {
        public int fieldId;
        public int dataId;
        public boolean numberType;

        public DataIdInfo(int fieldId, int dataId, boolean numberType) {
            this.fieldId = fieldId;
            this.dataId = dataId;
            this.numberType = numberType;
        }
    }

    private static final int DEFAULT_DATA_ID = 5;
    /**
     * The entries here are shared instances handed out by filter, so changing their public fields
     * changes every later result for ids 5 and 55.
     */
    private static Map<Integer, DataIdInfo> dataIdInfoMap = new HashMap<>();

    static {
        // 特殊值处理
        dataIdInfoMap.put(5, new DataIdInfo(5, 4, false));
        dataIdInfoMap.put(55, new DataIdInfo(55, 55, false));
    }

    private DataIdFilter() {
    }

    public static List<DataIdInfo> filter(int[] fields) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fields}, null, changeQuickRedirect, true,
                15390, new Class[]{int[].class}, List.class);
        if (patchResult.isSupported) {
            return (List<DataIdInfo>) patchResult.result;
        }
        // Null or empty input returns an empty list, without the id 1 entry that is otherwise
        // added below.
        if (fields == null || fields.length == 0) {
            return new ArrayList<>();
        }
        List<DataIdInfo> dataIds = new ArrayList<>();
        boolean contain1 = false;
        for (int fieldId : fields) {
            // Input order and duplicates are kept; e.g. {5, 7} yields (5, dataId 4, non-numeric),
            // (7, dataId 7, numeric), then (1, dataId 1, numeric).
            dataIds.add(dataIdInfoMap.get(fieldId) == null ?
                    new DataIdInfo(fieldId, fieldId, true) : dataIdInfoMap.get(fieldId));
            if (fieldId == 1) {
                contain1 = true;
            }
        }
        // dataId 1是必须数据
        if (!contain1) {
            dataIds.add(new DataIdInfo(1, 1, true));
        }
        return dataIds;
    }
}
