package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Holds one response for one stock: the parsed event list plus the stock, rank and settings the
 * model attaches after parsing.
 */
public final class ExpressesBundle {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private StockRankingList.RankBean rankStock;
    /**
     * Filled from the JSON key "events"; the model replaces it with the filtered, reversed list
     * and may set it to null when the feature is closed.
     */
    @SerializedName("events")
    @Nullable
    private List<FenShiExpressData> expressList;
    @Nullable
    private EQBasicStockInfo stockInfo;
    @Nullable
    private SettingConfig settingConfig;

    @Nullable
    public List<FenShiExpressData> getExpressList() {
        return expressList;
    }

    @Nullable
    public StockRankingList.RankBean getRankStock() {
        return rankStock;
    }

    @Nullable
    public SettingConfig getSettingConfig() {
        return settingConfig;
    }

    @Nullable
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setExpressList(@Nullable final List<FenShiExpressData> expressList) {
        this.expressList = expressList;
    }

    public void setRankStock(@Nullable final StockRankingList.RankBean rankStock) {
        this.rankStock = rankStock;
    }

    public void setSettingConfig(@Nullable final SettingConfig settingConfig) {
        this.settingConfig = settingConfig;
    }

    public void setStockInfo(@Nullable final EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
