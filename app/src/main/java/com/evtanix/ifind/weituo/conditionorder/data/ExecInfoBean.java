/*
 * Holds one execution record decoded from JSON. Each private field carries both a Gson
 * @SerializedName and a Moshi @Json naming the same snake_case key, so either library fills the
 * same field. All nine values are kept as strings exactly as sent, and the getters and setters
 * only read and write them, with no parsing or checks.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class ExecInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The key name in both annotations must stay identical; changing only one makes Gson and Moshi
     * read different keys. A key absent from the JSON leaves its field null.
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
    /**
     * Price and amount arrive as text, so callers must parse them into numbers themselves; an
     * empty or malformed value is stored as is.
     */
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

    /**
     * Getters return null for any key the JSON did not contain, and for an object built without
     * calling the setters.
     */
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

    public void setConfirmFlag(String confirmFlag) {
        this.mConfirmFlag = confirmFlag;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.mEntrustAmount = entrustAmount;
    }

    public void setEntrustDate(String entrustDate) {
        this.mEntrustDate = entrustDate;
    }

    public void setEntrustNo(String entrustNo) {
        this.mEntrustNo = entrustNo;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.mEntrustPrice = entrustPrice;
    }

    public void setEntrustStatus(String entrustStatus) {
        this.mEntrustStatus = entrustStatus;
    }

    public void setEntrustTime(String entrustTime) {
        this.mEntrustTime = entrustTime;
    }

    public void setEntrustType(String entrustType) {
        this.mEntrustType = entrustType;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }
}
