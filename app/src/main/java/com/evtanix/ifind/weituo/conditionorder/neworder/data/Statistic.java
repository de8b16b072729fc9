/*
 * Carries one usage-statistics record under JSON keys such as usagecount, triggercount and
 * usercount. Each field has a matching Moshi @Json and Gson @SerializedName name, so both
 * libraries read and write the same lowercase keys. Every numeric field is a boxed Integer, so a
 * key missing from the JSON leaves that field null rather than 0, and callers must check for null
 * before unboxing.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

/**
 * 使用统计
 */
@KeepNotProguard
public class Statistic {

    /**
     * Boxed like the other counts, so getEntrustmoney can return null; assigning that result to an
     * int would throw NullPointerException.
     */
    @Json(name = "entrustmoney")
    @SerializedName("entrustmoney")
    private Integer mEntrustmoney;

    @Json(name = "source")
    @SerializedName("source")
    private String mSource;

    @Json(name = "statisticalitem")
    @SerializedName("statisticalitem")
    private Integer mStatisticalitem;

    @Json(name = "triggercount")
    @SerializedName("triggercount")
    private Integer mTriggercount;

    @Json(name = "usagecount")
    @SerializedName("usagecount")
    private Integer mUsagecount;

    @Json(name = "usercount")
    @SerializedName("usercount")
    private Integer mUsercount;

    public Integer getEntrustmoney() {
        return mEntrustmoney;
    }

    public String getSource() {
        return mSource;
    }

    public Integer getStatisticalitem() {
        return mStatisticalitem;
    }

    public Integer getTriggercount() {
        return mTriggercount;
    }

    public Integer getUsagecount() {
        return mUsagecount;
    }

    public Integer getUsercount() {
        return mUsercount;
    }

    public void setEntrustmoney(Integer entrustmoney) {
        this.mEntrustmoney = entrustmoney;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setStatisticalitem(Integer statisticalitem) {
        this.mStatisticalitem = statisticalitem;
    }

    public void setTriggercount(Integer triggercount) {
        this.mTriggercount = triggercount;
    }

    public void setUsagecount(Integer usagecount) {
        this.mUsagecount = usagecount;
    }

    public void setUsercount(Integer usercount) {
        this.mUsercount = usercount;
    }
}
