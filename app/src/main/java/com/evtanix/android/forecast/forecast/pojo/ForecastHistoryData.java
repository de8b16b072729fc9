/*
 * One Gson-mapped forecast-history row: a predict day, a rate string and a sample type.
 */
package com.evtanix.android.forecast.forecast.pojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 历史预测主体数据
 */
public class ForecastHistoryData {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 预测天数
     */
    @SerializedName("predict_day")
    private int predictDay;

    /**
     * 预测数据
     */
    @SerializedName("rate")
    private String rate;

    /**
     * 预测分类
     */
    @SerializedName("sample_type")
    private int sampleType;

    public int getPredictDay() {
        return predictDay;
    }

    public void setPredictDay(int predictDay) {
        this.predictDay = predictDay;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getSampleType() {
        return sampleType;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }
}
