/*
 * Static helpers for stock notes: whether notes are on or supported, a stock's note id, label and
 * label count, and a note view. hasNote is the only method that combines others. It needs both a
 * supported stock and a non-empty note id from getStockNoteId. The other methods return fixed
 * values: false, true, "", null, 0 or a new StockLabelBean each call.
 */
package com.evtanix.android.weituo.stocklog.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.stocklog.bean.StockLabelBean;
import com.evtanix.android.weituo.stocklog.bean.StockLastNoteBean;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class StockLogCommonUtil {
    public static boolean isStockLogEnabled() {
        return false;
    }

    public static boolean isNoteSupported(Context context, EQBasicStockInfo info) {
        return true;
    }

    /**
     * A stock has a note when notes are supported for it and it has a note id.
     */
    public static boolean hasNote(Context context, EQBasicStockInfo info) {
        // Fetches the note id before the support check, so getStockNoteId runs even for stocks
        // without note support.
        String noteId = getStockNoteId(context, info);
        // Null and "" both count as no note. With getStockNoteId returning null, this gives false
        // for every stock.
        return isNoteSupported(context, info) && noteId != null && !noteId.isEmpty();
    }

    public static String buildStockTitle(String stockName, String stockCode) {
        return "";
    }

    public static View createNoteView(Context context, StockLastNoteBean noteBean, EQBasicStockInfo stockInfo) {
        return null;
    }

    /**
     * Callers must handle null, as hasNote does before calling isEmpty.
     */
    @Nullable
    public static String getStockNoteId(Context context, EQBasicStockInfo info) {
        return null;
    }

    public static StockLabelBean getStockLabel(Context context, EQBasicStockInfo stockInfo) {
        // Builds a new, separate StockLabelBean on each call.
        return new StockLabelBean();
    }

    public static StockLabelBean getStockLabelByNoteId(Context context, String labelId) {
        return new StockLabelBean();
    }

    public static int getLabelCount(StockLabelBean labelBean) {
        return 0;
    }

    public static void updateNoteState(boolean hasNote, EQBasicStockInfo stockInfo) {

    }
}
