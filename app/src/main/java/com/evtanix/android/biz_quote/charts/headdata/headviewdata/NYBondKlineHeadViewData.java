/*
 * Wraps a single eight-entry field table in a two-dimensional array and passes it through
 * selectTable, which returns row 0 for any one-row table. The eight labels match its length, so
 * getDisplayText uses them for indices 4 to 7. A Robust patch can override the table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class NYBondKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[][] DATA_TABLE = {
            {11,3006,-1,1,8,9,18,7}
    };
    /**
     * The entries line up by index with the table row; for example, index 6 pairs field 18 with
     * "笔数".
     */
    private static final String[] LABEL_TABLE = {"","","","","最高",
            "最低","笔数","开盘"};

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10086, new Class[0],
                int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        return selectTable(DATA_TABLE);
    }

    @Override
    String[] getLabels() {
        return LABEL_TABLE;
    }
}
