/*
 * Supplies the seven head ids that the factory picks for markets that isI2Market accepts.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.headdata;

import androidx.annotation.NonNull;

public class AhBaseZoneStatHeadData extends BaseZoneStatHeadData {

    /**
     * There are seven ids, so isShortList reports false for this set, because 7 is not below 6.
     */
    private static final int[] HEAD_IDS_AH = new int[] {
            100001,
            100002,
            100003,
            100004,
            100005,
            100006,
            100007,
    };

    @NonNull
    @Override
    int[] getHeadIds() {
        return HEAD_IDS_AH;
    }
}
