/*
 * One display row on the forecast-return page: a time id plus three rate strings, one per
 * comparison sample. Callers construct rows with all four values, then `ForecastHistoryBean`
 * overwrites the three rate columns through the setters. Which row receives a rate depends on its
 * position in the list (index 0, 1 or 2 for predict days 5, 20 or 60), not on `timeId`.
 */
package com.evtanix.android.forecast.forecast.pojo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 预测收益页面分类实体类
 */
public class ForecastHistoryDetailBean {
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 时间Id
    private String timeId;

    // 全A股
    private String allAStock;

    // 同行业
    private String sameIndustry;

    // 同流通市值段
    private String sameFileMarketValue;

    /**
     * Every field is taken as given, nulls included, and any rate passed here may later be
     * replaced by `ForecastHistoryBean`.
     */
    public ForecastHistoryDetailBean(String timeId, String allAStock, String sameIndustry, String sameFileMarketValue) {
        this.timeId = timeId;
        this.allAStock = allAStock;
        this.sameIndustry = sameIndustry;
        this.sameFileMarketValue = sameFileMarketValue;
    }

    public String getAllAStock() {
        return allAStock;
    }

    public String getSameFileMarketValue() {
        return sameFileMarketValue;
    }

    public String getSameIndustry() {
        return sameIndustry;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setAllAStock(String allAStock) {
        this.allAStock = allAStock;
    }

    public void setSameFileMarketValue(String sameFileMarketValue) {
        this.sameFileMarketValue = sameFileMarketValue;
    }

    public void setSameIndustry(String sameIndustry) {
        this.sameIndustry = sameIndustry;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    @Override
    public String toString() {
        // Unless a Robust patch supplies the string, all four fields are printed quoted, with null
        // fields shown as 'null'.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 41242, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ForecastHistoryDetailBean{" +
                "timeId='" + timeId + '\'' +
                ", allAStock='" + allAStock + '\'' +
                ", sameIndustry='" + sameIndustry + '\'' +
                ", sameFileMarketValue='" + sameFileMarketValue + '\'' +
                '}';
    }
}
