package com.evtanix.ifind.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

/**
 * Order execution fields read from JSON. Each field carries both a Gson and a Moshi key, so either
 * parser maps the same snake_case names. All values stay strings, so numeric parsing is left to
 * callers.
 */
@KeepNotProguard
public class ExecInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When keys are renamed, both annotations must change together or the two parsers will
     * disagree.
     */
    @SerializedName("confirm_flag")
    @Json(name = "confirm_flag")
    private String mConfirmFlag;
    @SerializedName("entrust_amount")
    @Json(name = "entrust_amount")
    private String mEntrustAmount;
    @SerializedName("entrust_date")
    @Json(name = "entrust_date")
    private String mEntrustDate;
    @SerializedName("entrust_no")
    @Json(name = "entrust_no")
    private String mEntrustNo;
    @SerializedName("entrust_price")
    @Json(name = "entrust_price")
    private String mEntrustPrice;
    @SerializedName("entrust_status")
    @Json(name = "entrust_status")
    private String mEntrustStatus;
    @SerializedName("entrust_time")
    @Json(name = "entrust_time")
    private String mEntrustTime;
    @SerializedName("entrust_type")
    @Json(name = "entrust_type")
    private String mEntrustType;
    @SerializedName("remark")
    @Json(name = "remark")
    private String mRemark;

    public String getConfirmFlag() {
        return this.mConfirmFlag;
    }

    public String getEntrustAmount() {
        return this.mEntrustAmount;
    }

    public String getEntrustDate() {
        return this.mEntrustDate;
    }

    public String getEntrustNo() {
        return this.mEntrustNo;
    }

    public String getEntrustPrice() {
        return this.mEntrustPrice;
    }

    public String getEntrustStatus() {
        return this.mEntrustStatus;
    }

    public String getEntrustTime() {
        return this.mEntrustTime;
    }

    public String getEntrustType() {
        return this.mEntrustType;
    }

    public String getRemark() {
        return this.mRemark;
    }

    public void setConfirmFlag(String str) {
        this.mConfirmFlag = str;
    }

    public void setEntrustAmount(String str) {
        this.mEntrustAmount = str;
    }

    public void setEntrustDate(String str) {
        this.mEntrustDate = str;
    }

    public void setEntrustNo(String str) {
        this.mEntrustNo = str;
    }

    public void setEntrustPrice(String str) {
        this.mEntrustPrice = str;
    }

    public void setEntrustStatus(String str) {
        this.mEntrustStatus = str;
    }

    public void setEntrustTime(String str) {
        this.mEntrustTime = str;
    }

    public void setEntrustType(String str) {
        this.mEntrustType = str;
    }

    public void setRemark(String str) {
        this.mRemark = str;
    }
}
