/*
 * Passes a single ten-entry field table through selectTable, which returns row 0 because the array
 * has one row. It supplies ten matching labels, so getDisplayText replaces the item labels for
 * indices 4 to 9. A Robust patch can override the table.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class OverSeasKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int[][] DATA_TABLE = {
            {11,36944,36908,1,8,9,7,50,13,19}
    };
    /**
     * Must stay as long as the table row; a mismatch makes every slot fall back to item labels.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开","振幅","量","额"};

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10087, new Class[0],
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
