/*
 * Translates between backend period ids and mapped period ids using one static table built at
 * class load. Each key maps to a distinct value, so the reverse direction has exactly one match
 * for every stored value. Unknown ids fall back to 0 forward and 20 backward, so an unknown
 * backend id such as 99 maps to 0, which maps back to 20.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.util.SparseIntArray;

/**
 * 后台周期id与映射后周期id之间的转换.
 */
public final class PeriodMappingUtil {

    private static SparseIntArray periodIdMap = new SparseIntArray();

    static {
        periodIdMap.put(20, 0);
        periodIdMap.put(21, 1);
        periodIdMap.put(0, 8);
        periodIdMap.put(1, 9);
        periodIdMap.put(2, 10);
        periodIdMap.put(3, 11);
        periodIdMap.put(4, 12);
        periodIdMap.put(5, 2);
        periodIdMap.put(6, 3);
        periodIdMap.put(7, 4);
        periodIdMap.put(8, 13);
        periodIdMap.put(9, 14);
        periodIdMap.put(10, 7);
        periodIdMap.put(11, 6);
    }

    private PeriodMappingUtil() {
    }

    /**
     * 将后台的周期id转换为映射后的周期id
     * @param porId 后台周期字段id
     * @return 映射后的周期id，未找到时为0
     */
    public static int toMappedPeriod(int porId) {
        return periodIdMap.get(porId, 0);
    }

    /**
     * 从映射后的周期id,转换成为后台的周期id
     * @param landId 映射后的周期id
     * @return 后台的周期id，未找到时为20
     */
    public static int fromMappedPeriod(int landId) {
        // This is a linear scan over the values, because SparseIntArray indexes only by key. For
        // example, landId 2 finds value 2 at key 5 and returns 5.
        for(int i = 0; i < periodIdMap.size(); i++){
            if(periodIdMap.valueAt(i) == landId){
                return periodIdMap.keyAt(i);
            }
        }
        // Also returned for mapped ids that are absent from the table, such as 5, which no key
        // maps to.
        return 20;
    }

}
