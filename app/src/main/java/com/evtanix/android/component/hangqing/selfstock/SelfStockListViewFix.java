/*
 * Table row that changes how a stock name is cut to fit a width. With a column count of 4 it
 * defers to the parent's version. Otherwise it measures with the big-word paint only and drops
 * trailing characters until the shortened text plus an ellipsis fits.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.graphics.Paint;

import com.evtanix.android.component.hangqing.selfstock.view.SelfStockUtils;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfStockListViewFix extends HangQingTableItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelfStockListViewFix(Context context) {
        super(context);
    }

    @Override
    public String getSubStockName(String stockName, Paint bigWordPaint, Paint smallFlagPaint, int maxWidth, boolean showFlag) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{stockName, bigWordPaint, smallFlagPaint, new Integer(maxWidth), new Byte(showFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24303, new Class[]{String.class, Paint.class, Paint.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (SelfStockUtils.getColumnCount() == 4) {
            return super.getSubStockName(stockName, bigWordPaint, smallFlagPaint, maxWidth, showFlag);
        }
        // Stores the paint in the inherited field so later drawing measures with the same paint
        // used here.
        stockNamePaint = bigWordPaint;
        if (stockName != null) {
            float wordWidth = bigWordPaint.measureText(stockName);
            // A name that already fits is returned unchanged; showFlag and smallFlagPaint play no
            // part in this path.
            if (wordWidth <= maxWidth) return stockName;
            // Tries ever shorter prefixes: for a 6-character name, i starts at 5 (five characters
            // plus "…") and ends at 0 (only "…"). If even "…" is too wide, the loop ends and the
            // full name is returned, and a null name is returned as null.
            for (int i = stockName.length() - 1; i >= 0; i--) {
                String result = stockName.substring(0, i) + "…";
                float startCharWidth = bigWordPaint.measureText(result);
                if (startCharWidth <= maxWidth) {
                    return result;
                }
            }
        }
        return stockName;
    }
}
