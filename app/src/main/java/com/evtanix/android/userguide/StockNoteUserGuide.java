package com.evtanix.android.userguide;

import android.content.Context;
import android.view.View;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The type Stock note user guide.
 */
public class StockNoteUserGuide {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every member is a no-op, so building it or calling showGuide has no visible effect.
     */
    public StockNoteUserGuide(Context context) {
        // do nothing
    }

    /**
     * @param view          the view
     * @param stockBasicBin the stock basic bin
     */
    public void showGuide(View view, EQBasicStockInfo stockBasicBin) {
        // do nothing
    }
}
