/*
 * Picks one of two ten-entry field tables through the base class's selectTable and supplies no
 * labels, so getDisplayText falls back to each item's label or "--". When a Robust patch is
 * installed, the proxy call in getDataTable can return a different table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class DPKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row 1 differs from row 0 only by swapping 34312 and 13; selectTable returns it in older mode
     * with the module disabled.
     */
    private static final int[][] DATA_TABLE = {
            {11,36944,36908,1,8,9,7,34312,13,19},
            {11,36944,36908,1,8,9,7,13,34312,19}
    };

    public DPKlineHeadViewData(){
    }

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10073, new Class[0],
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
