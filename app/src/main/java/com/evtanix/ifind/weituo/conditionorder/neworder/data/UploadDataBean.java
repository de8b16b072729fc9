/*
 * Models one condition-order record that is sent as JSON, with each field tied to the same
 * lowercase key for both Moshi (@Json) and Gson (@SerializedName). The order amount is held either
 * as a share count in mExecamount or as a money value in mExecmoney, and each of the two setters
 * clears the other field, so after a setter call only the value just given can be non-null.
 * clone() returns a field-by-field copy that callers can change without altering the original.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class UploadDataBean implements Cloneable { //后台上传数据  Json转换用类

    @Json(name = "brokerid")
    @SerializedName("brokerid")
    private String mBrokerid;

    @Json(name = "clientid")
    @SerializedName("clientid")
    private String mClientid;

    @Json(name = "condition")
    @SerializedName("condition")
    private String mCondition;

    @Json(name = "conditioninfo")
    @SerializedName("conditioninfo")
    private String mConditioninfo;

    @Json(name = "conditionno")
    @SerializedName("conditionno")
    private String mConditionno;

    /**
     * Boxed Integer like mEntrusttype, mExpiredate and mUserid, so it stays null when the JSON
     * omits it or nothing sets it.
     */
    @Json(name = "conditiontype")
    @SerializedName("conditiontype")
    private Integer mConditiontype;

    @Json(name = "entrustmode")
    @SerializedName("entrustmode")
    private String mEntrustMode;

    @Json(name = "entrusttype")
    @SerializedName("entrusttype")
    private Integer mEntrusttype;

    /**
     * Share amount; setExecmoney sets it to null, so it and mExecmoney are not both set through
     * the setters.
     */
    @Json(name = "execamount")
    @SerializedName("execamount")
    private Integer mExecamount;

    @Json(name = "execamounttype")
    @SerializedName("execamounttype")
    private String mExecamounttype;

    /**
     * Money amount; setExecamount sets it to null in the same way.
     */
    @Json(name = "execmoney")
    @SerializedName("execmoney")
    private Integer mExecmoney;

    @Json(name = "execpricetype")
    @SerializedName("execpricetype")
    private String mExecpricetype;

    @Json(name = "expiredate")
    @SerializedName("expiredate")
    private Integer mExpiredate;

    @Json(name = "extend")
    @SerializedName("extend")
    private String mExtend;

    @Json(name = "extend2")
    @SerializedName("extend2")
    private String mExtend2;

    @Json(name = "funcid")
    @SerializedName("funcid")
    private String mFuncid;

    @Json(name = "fundaccount")
    @SerializedName("fundaccount")
    private String mFundaccount;

    @Json(name = "marketcode")
    @SerializedName("marketcode")
    private String mMarketcode;

    @Json(name = "source")
    @SerializedName("source")
    private String mSource;

    @Json(name = "status")
    @SerializedName("status")
    private String mStatus;

    @Json(name = "stockcode")
    @SerializedName("stockcode")
    private String mStockcode;

    @Json(name = "userid")
    @SerializedName("userid")
    private Integer mUserid;


    /**
     * Starts at 0.0 rather than null, so unlike every other field it already has a value before
     * anything assigns one.
     */
    @Json(name = "floatprice")
    @SerializedName("floatprice")
    private Double mFloatprice = 0d;


    /**
     * Object.clone copies each field by reference. All fields are Strings or boxed numbers, which
     * are immutable, so calling a setter on the copy replaces only the copy's reference and leaves
     * the original unchanged.
     */
    @Override
    public Object clone() {
        UploadDataBean obj = null;
        try {
            obj = (UploadDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable, and this
            // class does. If it were thrown, the stack trace is logged and the method returns
            // null.
            Log.printStackTrace(e);
        }
        return obj;
    }

    public String getBrokerid() {
        return mBrokerid;
    }

    public String getClientid() {
        return mClientid;
    }

    public String getCondition() {
        return mCondition;
    }

    public String getConditioninfo() {
        return mConditioninfo;
    }

    public String getConditionno() {
        return mConditionno;
    }

    public Integer getConditiontype() {
        return mConditiontype;
    }

    public String getEntrustMode() {
        return mEntrustMode;
    }

    public Integer getEntrusttype() {
        return mEntrusttype;
    }

    public Integer getExecamount() {
        return mExecamount;
    }

    public String getExecamounttype() {
        return mExecamounttype;
    }

    public Integer getExecmoney() {
        return mExecmoney;
    }

    public String getExecpricetype() {
        return mExecpricetype;
    }

    public Integer getExpiredate() {
        return mExpiredate;
    }

    public String getExtend() {
        return mExtend;
    }

    public String getExtend2() {
        return mExtend2;
    }

    public String getFuncid() {
        return mFuncid;
    }

    public String getFundaccount() {
        return mFundaccount;
    }

    public String getMarketcode() {
        return mMarketcode;
    }

    public String getSource() {
        return mSource;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStockcode() {
        return mStockcode;
    }

    public Integer getUserid() {
        return mUserid;
    }

    public void setBrokerid(String brokerid) {
        this.mBrokerid = brokerid;
    }

    public void setClientid(String clientid) {
        this.mClientid = clientid;
    }

    public void setCondition(String condition) {
        this.mCondition = condition;
    }

    public void setConditioninfo(String conditioninfo) {
        this.mConditioninfo = conditioninfo;
    }

    public void setConditionno(String conditionno) {
        this.mConditionno = conditionno;
    }

    public void setConditiontype(Integer conditiontype) {
        this.mConditiontype = conditiontype;
    }

    public void setEntrustMode(String entrustMode) {
        this.mEntrustMode = entrustMode;
    }

    public void setEntrusttype(Integer entrusttype) {
        this.mEntrusttype = entrusttype;
    }

    /**
     * Clears mExecmoney first. For example, setExecmoney(5000) followed by setExecamount(100)
     * leaves execmoney null and execamount 100. Passing null clears both amounts.
     */
    public void setExecamount(Integer execamount) {
        this.mExecmoney = null;
        this.mExecamount = execamount;
    }

    public void setExecamounttype(String execamounttype) {
        this.mExecamounttype = execamounttype;
    }

    /**
     * Works like setExecamount in the other direction. For example, setExecamount(100) followed by
     * setExecmoney(5000) leaves execamount null and execmoney 5000. Passing null clears both
     * amounts.
     */
    public void setExecmoney(Integer execmoney) {
        this.mExecamount = null;
        this.mExecmoney = execmoney;
    }

    public void setExecpricetype(String execpricetype) {
        this.mExecpricetype = execpricetype;
    }

    public void setExpiredate(Integer expiredate) {
        this.mExpiredate = expiredate;
    }

    public void setExtend(String extend) {
        this.mExtend = extend;
    }

    public void setExtend2(String extend2) {
        this.mExtend2 = extend2;
    }

    public void setFuncid(String funcid) {
        this.mFuncid = funcid;
    }

    public void setFundaccount(String fundaccount) {
        this.mFundaccount = fundaccount;
    }

    public void setMarketcode(String marketcode) {
        this.mMarketcode = marketcode;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setStockcode(String stockcode) {
        this.mStockcode = stockcode;
    }

    public void setUserid(Integer userid) {
        this.mUserid = userid;
    }
}
