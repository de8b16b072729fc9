/*
 * Picks one of two ten-entry field tables through selectTable and supplies no labels, so headers
 * show each item's own label or "--". An installed Robust patch can return a different table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class DomesticAndForeignFuturesKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row 1 swaps 65 and 13 relative to row 0 and is chosen only in older mode with the module
     * disabled.
     */
    private static final int[][] DATA_TABLE = {
            {11,36944,36908,1,8,9,66,65,13,34355},
            {11,36944,36908,1,8,9,66,13,65,34355}
    };

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10074, new Class[0],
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
