/*
 * Supplies the six head ids that the factory picks for every market that isI2Market rejects.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.headdata;

import androidx.annotation.NonNull;

public class OtherBaseZoneStatHeadData extends BaseZoneStatHeadData {
    /**
     * These are the same as the first six ids of the seven-id set; with six entries isShortList is
     * false.
     */
    private static final int[] HEAD_IDS_OTHER = new int[] {
            100001,
            100002,
            100003,
            100004,
            100005,
            100006,
    };

    @NonNull
    @Override
    int[] getHeadIds() {
        return HEAD_IDS_OTHER;
    }
}
