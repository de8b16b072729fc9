/*
 * Holds one trade signal from the JSON list: a date string, a type, and klineIndex, which
 * KlineAiDataDrawer.mapItemsToIndices overwrites after matching the date against the chart's time
 * values.
 */
package com.evtanix.android.biz_quote.charts.curve.aisignal;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AiSignalItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("date")
    private String date;

    /**
     * @see KlineAiDataDrawer#BUY_SIGNAL
     * @see KlineAiDataDrawer#SALE_SIGNAL
     */
    @SerializedName("type")
    private String type;
    /**
     * Holds the position in the chart's data arrays, or NO_INDEX (-1) when the date matched no
     * time in the read range; findKlineIndex drops such items.
     */
    private int klineIndex;

    public String getDate() {
        return date;
    }

    public int getKlineIndex() {
        return klineIndex;
    }

    public String getType() {
        return type;
    }

    public void setKlineIndex(int klineIndex) {
        this.klineIndex = klineIndex;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6186, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AiSignalItem{" +
                "mData='" + date + '\'' +
                ", mType='" + type + '\'' +
                '}';
    }
}
