/*
 * Gives the K-line header base class a fixed seven-entry field table and seven matching labels;
 * seven entries give head style 3.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class USBondKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] DATA_TABLE = new int[]{11,3006,
            -1,1,8,9,7};
    /**
     * The lengths must stay equal for getDisplayText to use the labels; the empty leading entries
     * defer to the item labels.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开"};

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
