/*
 * Carries one condition-order record parsed from JSON, one private field per key, read and written
 * through plain getters and setters with no validation. Each field has matching Gson
 * SerializedName and Moshi Json names, so renaming a key means changing both annotations.
 * Whole-number fields are primitive int and default to 0 when a key is missing, while the Double
 * price and money fields are boxed and stay null.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class Condition {
    /**
     * Static, so neither Gson nor Moshi reads or writes it when the object is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * As with every int field here, a missing key and an explicit 0 both read back as 0.
     */
    @Json(name = "additionordertimes")
    @SerializedName("additionordertimes")
    private int mAdditionordertimes;
    /**
     * String fields like this one stay null when the key is missing, unlike the int fields.
     */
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
    @Json(name = "conditiontype")
    @SerializedName("conditiontype")
    private int mConditiontype;
    /**
     * The date keys are ints while the matching time keys, createtime and triggertime, are
     * Strings, so a date and its time need different handling.
     */
    @Json(name = "createdate")
    @SerializedName("createdate")
    private int mCreatedate;
    @Json(name = "createtime")
    @SerializedName("createtime")
    private String mCreatetime;
    @Json(name = "dividenddealway")
    @SerializedName("dividenddealway")
    private String mDividenddealway;
    /**
     * Unlike the other fields, this one's accessors use camel case: getEntrustMode and
     * setEntrustMode.
     */
    @Json(name = "entrustmode")
    @SerializedName("entrustmode")
    private String mEntrustMode;
    @Json(name = "entrusttype")
    @SerializedName("entrusttype")
    private int mEntrusttype;
    @Json(name = "execamount")
    @SerializedName("execamount")
    private int mExecamount;
    @Json(name = "execamounttype")
    @SerializedName("execamounttype")
    private String mExecamounttype;
    @Json(name = "execinfo")
    @SerializedName("execinfo")
    private String mExecinfo;
    /**
     * Boxed Double: null when the key is absent, and unboxing that null into a double throws a
     * NullPointerException.
     */
    @Json(name = "execmoney")
    @SerializedName("execmoney")
    private Double mExecmoney;
    @Json(name = "execprice")
    @SerializedName("execprice")
    private Double mExecprice;
    @Json(name = "execpricetype")
    @SerializedName("execpricetype")
    private String mExecpricetype;
    @Json(name = "expiredate")
    @SerializedName("expiredate")
    private int mExpiredate;
    @Json(name = "extend")
    @SerializedName("extend")
    private String mExtend;
    /**
     * Also a boxed Double, with the same null case as execmoney and execprice.
     */
    @Json(name = "floatprice")
    @SerializedName("floatprice")
    private Double mFloatprice;
    @Json(name = "fundaccount")
    @SerializedName("fundaccount")
    private String mFundaccount;
    @Json(name = "marketcode")
    @SerializedName("marketcode")
    private String mMarketcode;
    @Json(name = "status")
    @SerializedName("status")
    private String mStatus;
    @Json(name = "stockaccount")
    @SerializedName("stockaccount")
    private String mStockaccount;
    @Json(name = "stockcode")
    @SerializedName("stockcode")
    private String mStockcode;
    /**
     * An int key, so a missing strategyid reads as 0 rather than null.
     */
    @Json(name = "strategyid")
    @SerializedName("strategyid")
    private int mStrategyid;
    @Json(name = "triggerdate")
    @SerializedName("triggerdate")
    private int mTriggerdate;
    @Json(name = "triggertime")
    @SerializedName("triggertime")
    private String mTriggertime;
    @Json(name = "triggertips")
    @SerializedName("triggertips")
    private String mTriggertips;

    /**
     * Getters return stored values unchanged, so each reflects the last parse or setter call.
     */
    public int getAdditionordertimes() {
        return this.mAdditionordertimes;
    }

    public String getClientid() {
        return this.mClientid;
    }

    public String getCondition() {
        return this.mCondition;
    }

    /**
     * The getter is named getConditionNo while its setter is setConditionno; both work on the
     * conditionno key.
     */
    public String getConditionNo() {
        return this.mConditionno;
    }

    public String getConditioninfo() {
        return this.mConditioninfo;
    }

    public int getConditiontype() {
        return this.mConditiontype;
    }

    public int getCreatedate() {
        return this.mCreatedate;
    }

    public String getCreatetime() {
        return this.mCreatetime;
    }

    public String getDividenddealway() {
        return this.mDividenddealway;
    }

    public String getEntrustMode() {
        return this.mEntrustMode;
    }

    public int getEntrusttype() {
        return this.mEntrusttype;
    }

    public int getExecamount() {
        return this.mExecamount;
    }

    public String getExecamounttype() {
        return this.mExecamounttype;
    }

    public String getExecinfo() {
        return this.mExecinfo;
    }

    /**
     * May return null, as the field is a boxed Double.
     */
    public Double getExecmoney() {
        return this.mExecmoney;
    }

    public Double getExecprice() {
        return this.mExecprice;
    }

    public String getExecpricetype() {
        return this.mExecpricetype;
    }

    public int getExpiredate() {
        return this.mExpiredate;
    }

    public String getExtend() {
        return this.mExtend;
    }

    /**
     * Can return null, like the other two Double getters.
     */
    public Double getFloatprice() {
        return this.mFloatprice;
    }

    public String getFundaccount() {
        return this.mFundaccount;
    }

    public String getMarketcode() {
        return this.mMarketcode;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public String getStockaccount() {
        return this.mStockaccount;
    }

    public String getStockcode() {
        return this.mStockcode;
    }

    public int getStrategyid() {
        return this.mStrategyid;
    }

    /**
     * Returns the raw int from the triggerdate key with no conversion; 0 when the key was missing.
     */
    public int getTriggerdate() {
        return this.mTriggerdate;
    }

    public String getTriggertime() {
        return this.mTriggertime;
    }

    public String getTriggertips() {
        return this.mTriggertips;
    }

    public void setAdditionordertimes(int additionordertimes) {
        this.mAdditionordertimes = additionordertimes;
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

    /**
     * Spelled setConditionno, unlike the getter getConditionNo above.
     */
    public void setConditionno(String conditionno) {
        this.mConditionno = conditionno;
    }

    public void setConditiontype(int conditiontype) {
        this.mConditiontype = conditiontype;
    }

    public void setCreatedate(int createdate) {
        this.mCreatedate = createdate;
    }

    public void setCreatetime(String createtime) {
        this.mCreatetime = createtime;
    }

    public void setDividenddealway(String dividenddealway) {
        this.mDividenddealway = dividenddealway;
    }

    /**
     * The parameter shares the field's name, so the this prefix is what makes the assignment reach
     * the field.
     */
    public void setEntrustMode(String mEntrustMode) {
        this.mEntrustMode = mEntrustMode;
    }

    public void setEntrusttype(int entrusttype) {
        this.mEntrusttype = entrusttype;
    }

    public void setExecamount(int execamount) {
        this.mExecamount = execamount;
    }

    public void setExecamounttype(String execamounttype) {
        this.mExecamounttype = execamounttype;
    }

    public void setExecinfo(String execinfo) {
        this.mExecinfo = execinfo;
    }

    /**
     * Accepts null, which getExecmoney then returns as is.
     */
    public void setExecmoney(Double execmoney) {
        this.mExecmoney = execmoney;
    }

    public void setExecprice(Double execprice) {
        this.mExecprice = execprice;
    }

    public void setExecpricetype(String execpricetype) {
        this.mExecpricetype = execpricetype;
    }

    public void setExpiredate(int expiredate) {
        this.mExpiredate = expiredate;
    }

    public void setExtend(String extend) {
        this.mExtend = extend;
    }

    public void setFloatprice(Double floatprice) {
        this.mFloatprice = floatprice;
    }

    public void setFundaccount(String fundaccount) {
        this.mFundaccount = fundaccount;
    }

    public void setMarketcode(String marketcode) {
        this.mMarketcode = marketcode;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setStockaccount(String stockaccount) {
        this.mStockaccount = stockaccount;
    }

    public void setStockcode(String stockcode) {
        this.mStockcode = stockcode;
    }

    public void setStrategyid(int strategyid) {
        this.mStrategyid = strategyid;
    }

    /**
     * Stores the int as given; no range or format check is applied to dates.
     */
    public void setTriggerdate(int triggerdate) {
        this.mTriggerdate = triggerdate;
    }

    public void setTriggertime(String triggertime) {
        this.mTriggertime = triggertime;
    }

    /**
     * Like every setter in this class, this only assigns the field; nothing else is recomputed.
     */
    public void setTriggertips(String triggertips) {
        this.mTriggertips = triggertips;
    }
}
