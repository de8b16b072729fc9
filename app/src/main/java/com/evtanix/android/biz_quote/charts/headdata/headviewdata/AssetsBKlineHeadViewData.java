/*
 * Gives the K-line header base class a fixed ten-entry field table with matching labels; ten
 * entries make getHeadStyle return 3.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class AssetsBKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] DATA_TABLE = new int[]{11,3006,
            -1,1,8,9,7,50,13,19};
    /**
     * Must stay the same length as DATA_TABLE, or getDisplayText ignores every label here.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开","振幅","量","额"};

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
