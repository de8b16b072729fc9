/*
 * Gives the K-line header base class a fixed ten-entry field table and ten matching labels; ten
 * entries give head style 3.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public class FutureKlineHeadViewData extends KlineHeadViewData{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int[] DATA_TABLE = new int[]{11 ,36944,36908,1,8,9,7,50,13,65};
    /**
     * The lengths match, so entries 4 to 9 replace the item labels, while the empty entries keep
     * them.
     */
    private static final String[] LABEL_TABLE = new String[]{"","","","","高",
            "低","开","振幅","量","持仓"};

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
