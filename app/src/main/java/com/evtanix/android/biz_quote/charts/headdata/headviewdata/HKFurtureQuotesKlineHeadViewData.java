/*
 * Gives the K-line header base class a fixed eight-entry field table and no labels, so
 * getHeadStyle returns 2 and items keep their own labels.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class HKFurtureQuotesKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] DATA_TABLE = new int[]{11 ,36944,36908,1,8,9,7,13};

    @NotNull
    @Override
    int[] getDataTable() {
        return DATA_TABLE;
    }

    @Override
    String[] getLabels() {
        return null;
    }
}
