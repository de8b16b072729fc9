/*
 * Picks one of two ten-entry field tables through selectTable and supplies no labels, so items
 * keep their own labels or "--". A Robust patch can override the table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class ShGoldKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row 1 moves field 13 ahead of 7 and 11, into index 6; selectTable returns it in older mode
     * with the module disabled.
     */
    private static final int[][] DATA_TABLE = {
            {11,36944,36908,1,8,9,7,11,13,65},
            {11,36944,36908,1,8,9,13, 7,11,65}
    };

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10088, new Class[0],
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
