/*
 * Gives the K-line header base class a fixed eight-entry field table and matching labels, so
 * getHeadStyle returns 2 and isShortTable returns false.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class AssetsAKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int[] DATA_TABLE = new int[]{11,3006,
            -1,1,8,9,7,19};
    /**
     * Entries 0 to 3 are empty, so those slots show the item's own label.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开","额"};

    @NotNull
    @Override
    int[] getDataTable() {
        return DATA_TABLE;
    }

    @Override
    String[] getLabels() {
        return LABEL_TABLE;
    }
}
