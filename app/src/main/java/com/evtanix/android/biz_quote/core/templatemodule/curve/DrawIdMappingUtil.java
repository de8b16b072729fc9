/*
 * Maps an id used on the K-line chart to the draw id used by the other chart. mapKlineToDrawId
 * looks the id up in a static SparseIntArray filled once when the class loads, and returns the id
 * itself when it has no entry. The public constants list the same numbers, but the table is
 * written with literals, so editing a constant does not change the mapping.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * K线和分时union_id映射工具类
 */

public final class DrawIdMappingUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * KLINE_ID_ and FENSHI_ID_ constants with equal numbers, such as KLINE_ID_8 and FENSHI_ID_8,
     * match the identity entries in the table.
     */
    public static final int KLINE_ID_11 = 11;
    public static final int KLINE_ID_36944 = 36944;
    public static final int KLINE_ID_36908 = 36908;
    public static final int KLINE_ID_1 = 1;
    public static final int KLINE_ID_8 = 8;
    public static final int KLINE_ID_9 = 9;
    public static final int KLINE_ID_7 = 7;
    public static final int KLINE_ID_19 = 19;
    public static final int KLINE_ID_13 = 13;
    public static final int KLINE_ID_34312 = 34312;
    public static final int KLINE_ID_37800 = 37800;
    public static final int KLINE_ID_65 = 65;
    public static final int KLINE_ID_66 = 66;
    public static final int KLINE_ID_34355 = 34355;
    public static final int KLINE_ID_34307 = 34307;
    public static final int KLINE_ID_34306 = 34306;
    public static final int KLINE_ID_36049 = 36049;
    public static final int KLINE_ID_34311 = 34311;
    public static final int KLINE_ID_18 = 18;
    /**
     * FENSHI_ID_10, 34318, 34315 and 35000 are the draw ids for KLINE_ID_11, 36944, 36908 and 1,
     * and FENSHI_ID_6 is the draw id for KLINE_ID_37800.
     */
    public static final int FENSHI_ID_10 = 10;
    public static final int FENSHI_ID_34318 = 34318;
    public static final int FENSHI_ID_34315 = 34315;
    public static final int FENSHI_ID_35000 = 35000;
    public static final int FENSHI_ID_8 = 8;
    public static final int FENSHI_ID_9 = 9;
    public static final int FENSHI_ID_7 = 7;
    public static final int FENSHI_ID_19 = 19;
    public static final int FENSHI_ID_13 = 13;
    public static final int FENSHI_ID_34312 = 34312;
    public static final int FENSHI_ID_6 = 6;
    public static final int FENSHI_ID_65 = 65;
    public static final int FENSHI_ID_66 = 66;
    public static final int FENSHI_ID_34355 = 34355;
    public static final int FENSHI_ID_34307 = 34307;
    public static final int FENSHI_ID_34306 = 34306;
    public static final int FENSHI_ID_36049 = 36049;
    public static final int FENSHI_ID_34311 = 34311;
    public static final int FENSHI_ID_18 = 18;

    /**
     * Keys are K-line ids and values are draw ids; only the static block writes this map, so after
     * class loading it is a fixed table.
     */
    private static SparseIntArray klineToDrawIdMap = new SparseIntArray();

    static {
        // Five entries change the id (11, 36944, 36908, 1 and 37800); the other fourteen map an id
        // to itself and give the same result the missing-key fallback would.
        klineToDrawIdMap.put(11, 10);
        klineToDrawIdMap.put(36944, 34318);
        klineToDrawIdMap.put(36908, 34315);
        klineToDrawIdMap.put(1, 35000);
        klineToDrawIdMap.put(8, 8);
        klineToDrawIdMap.put(9, 9);
        klineToDrawIdMap.put(7, 7);
        klineToDrawIdMap.put(19, 19);
        klineToDrawIdMap.put(13, 13);
        klineToDrawIdMap.put(34312, 34312);
        klineToDrawIdMap.put(37800, 6);
        klineToDrawIdMap.put(65, 65);
        klineToDrawIdMap.put(66, 66);
        klineToDrawIdMap.put(34355, 34355);
        klineToDrawIdMap.put(34307, 34307);
        klineToDrawIdMap.put(34306, 34306);
        klineToDrawIdMap.put(36049, 36049);
        klineToDrawIdMap.put(34311, 34311);
        klineToDrawIdMap.put(18, 18);
    }

    // 工具类，不允许实例化
    private DrawIdMappingUtil() {

    }

    public static int mapKlineToDrawId(int klineId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(klineId)}, null,
                changeQuickRedirect, true, 13420, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: 37800 returns 6, 8 returns 8, and an id with no entry such as 12 is returned
        // unchanged as 12.
        return klineToDrawIdMap.get(klineId, klineId);
    }
}
