/*
 * Picks one of two ten-entry field tables through selectTable and supplies no labels, so each
 * header item shows its own label or "--". A Robust patch can override the table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class GGKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row 1 only swaps 34312 and 13 relative to row 0; it is returned in older mode when the
     * module is disabled.
     */
    private static final int[][] DATA_TABLE = {
            {11,36944,36908,1,8,9,7,34312,13,19},
            {11,36944,36908,1,8,9,7,13,34312,19}
    };

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10075, new Class[0],
                int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        return selectTable(DATA_TABLE);
    }

    @Override
    String[] getLabels() {
        return null;
    }

}
