/*
 * Holds one strategy's AI trade signals as parsed by Gson. The annotated fields take their JSON
 * keys, and name, which has no annotation, is read from a key spelled like the field.
 * KlineAiDataDrawer reads the trade records and the name, and draws the name as the label beside
 * one signal icon.
 */
package com.evtanix.android.biz_quote.charts.curve.aisignal;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AiSignalData {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("strategy_id")
    @Nullable
    private String strategyId;

    /**
     * Package-private and without a setter, so only Gson or code in this package fills it. It
     * stays null when the key is absent.
     */
    @SerializedName("trade_record_sequence")
    @Nullable
    List<AiSignalItem> tradeRecords;
    @SerializedName("url")
    @Nullable
    private String url;
    private String name;
    @SerializedName("buy_signal")
    private String buySignal;
    @SerializedName("sale_signal")
    private String saleSignal;

    public String getBuySignal() {
        return buySignal;
    }

    @Nullable
    public List<AiSignalItem> getTradeRecords() {
        return tradeRecords;
    }

    public String getName() {
        return name;
    }

    public String getSaleSignal() {
        return saleSignal;
    }

    @Nullable
    public String getStrategyId() {
        return strategyId;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setBuySignal(String buySignal) {
        this.buySignal = buySignal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaleSignal(String saleSignal) {
        this.saleSignal = saleSignal;
    }
}
