/*
 * Gives the K-line header base class a fixed eight-entry field table and an eight-entry label
 * table; with eight entries, getHeadStyle returns 2 and isShortTable returns false.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class AssetDEKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] DATA_TABLE = new int[]{11 ,36944,36908,1,8,9,7,50};
    /**
     * The four empty leading entries make getDisplayText fall back to each item's own label for
     * those slots.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开","振幅"};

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
