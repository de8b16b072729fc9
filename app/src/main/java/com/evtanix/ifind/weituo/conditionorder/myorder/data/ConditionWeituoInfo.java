/*
 * Holds the details of one order that a condition order triggered: identifiers, stock, entrust
 * price and amount, status, fill and cancel figures. Each field carries both a Moshi @Json and a
 * Gson @SerializedName naming the same lowercase JSON key, so either library maps the same
 * payload. WeituoInfoQueryClient parses the "result" object of a reply into this class with
 * GsonUtil.fromJson and passes it to onInfoLoaded. Numeric fields are primitives, so a key missing
 * from the payload leaves 0 or 0.0, which reads the same as a real zero. The accessors only read
 * and write the fields and do no conversion.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

/**
 * 查询某个条件单信息的实体类
 */

@KeepNotProguard
public class ConditionWeituoInfo {

    /**
     * 产生委托单号的条件单的条件单号(number)
     */
    @Json(name = "conditionno")
    @SerializedName("conditionno")
    private String mConditionNo;

    /**
     * 资金账号(text)
     */
    @Json(name = "clientid")
    @SerializedName("clientid")
    private String mClientId;

    /**
     * 委托编号(number)
     */
    @Json(name = "entrustno")
    @SerializedName("entrustno")
    private String mEntrustNo;

    /**
     * 触发日期(number)
     */
    @Json(name = "entrustdate")
    @SerializedName("entrustdate")
    private int mEntrustDate;

    /**
     * 触发时间(text)
     */
    @Json(name = "createtime")
    @SerializedName("createtime")
    private String mCreateTime;

    /**
     * 委托状态(number)
     */
    @Json(name = "entruststatus")
    @SerializedName("entruststatus")
    private int mEntrustStatus;

    /**
     * Maps the "entrustconfirm" key into an int; if the key is missing it stays 0.
     */
    @Json(name = "entrustconfirm")
    @SerializedName("entrustconfirm")
    private int mEntrustConfirm;

    /**
     * 失败原因(text)
     */
    @Json(name = "execinfo")
    @SerializedName("execinfo")
    private String mExecInfo;

    /**
     * 市场代码(text)
     */
    @Json(name = "marketcode")
    @SerializedName("marketcode")
    private String mMarketCode;

    /**
     * 证券代码(text)
     */
    @Json(name = "stockcode")
    @SerializedName("stockcode")
    private String mStockCode;

    /**
     * 委托价格(number)
     */
    @Json(name = "entrustprice")
    @SerializedName("entrustprice")
    private double mEntrustPrice;

    /**
     * 委托数量(number)
     */
    @Json(name = "entrustamont")
    @SerializedName("entrustamont")
    private int mEntrustAmont;

    /**
     * 委托类型(number)
     */
    @Json(name = "entrusttype")
    @SerializedName("entrusttype")
    private int mEntrustType;

    /**
     * Maps the "funcid" key as text; it stays null if the payload omits it.
     */
    @Json(name = "funcid")
    @SerializedName("funcid")
    private String mFuncId;

    /**
     * 成交数量(number)
     */
    @Json(name = "businessamount")
    @SerializedName("businessamount")
    private int mBusinessAmount;

    /**
     * 成交价格(number)
     */
    @Json(name = "businessprice")
    @SerializedName("businessprice")
    private double mBusinessPrice;

    /**
     * 撤单数量(number)
     */
    @Json(name = "cancelamount")
    @SerializedName("cancelamount")
    private int mCancelAmount;


    /**
     * A missing "businessamount" key and a reported fill of zero both give 0 here.
     */
    public int getBusinessAmount() {
        return mBusinessAmount;
    }

    /**
     * A double, so prices keep fractional digits; 0.0 means either no fill price or a missing key.
     */
    public double getBusinessPrice() {
        return mBusinessPrice;
    }

    public int getCancelAmount() {
        return mCancelAmount;
    }

    public String getClientId() {
        return mClientId;
    }

    /**
     * This is the same condition number that the query sent in ConditionParams.conditionno, but
     * held here as the reply reports it.
     */
    public String getConditionNo() {
        return mConditionNo;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * The JSON key is spelled "entrustamont", and the accessor names follow that spelling. The
     * accessors can be renamed freely, but the annotations must keep that exact key or the amount
     * stops mapping.
     */
    public int getEntrustAmont() {
        return mEntrustAmont;
    }

    public int getEntrustConfirm() {
        return mEntrustConfirm;
    }

    /**
     * Returned as the raw int from "entrustdate"; no date parsing happens in this class.
     */
    public int getEntrustDate() {
        return mEntrustDate;
    }

    public String getEntrustNo() {
        return mEntrustNo;
    }

    /**
     * A missing price and a real price of zero both read as 0.0.
     */
    public double getEntrustPrice() {
        return mEntrustPrice;
    }

    /**
     * A raw status code with no mapping to names in this class; 0 also stands for "key missing".
     */
    public int getEntrustStatus() {
        return mEntrustStatus;
    }

    public int getEntrustType() {
        return mEntrustType;
    }

    /**
     * The reason text for a failed order, taken from "execinfo"; null when the payload has no such
     * key.
     */
    public String getExecInfo() {
        return mExecInfo;
    }

    public String getFuncId() {
        return mFuncId;
    }

    public String getMarketCode() {
        return mMarketCode;
    }

    public String getStockCode() {
        return mStockCode;
    }

    /**
     * Setters only change this in-memory copy and send nothing back to the server.
     */
    public void setBusinessAmount(int businessAmount) {
        mBusinessAmount = businessAmount;
    }

    public void setBusinessPrice(double businessPrice) {
        mBusinessPrice = businessPrice;
    }

    public void setCancelAmount(int cancelAmount) {
        mCancelAmount = cancelAmount;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setConditionNo(String conditionNo) {
        mConditionNo = conditionNo;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setEntrustAmont(int entrustAmont) {
        mEntrustAmont = entrustAmont;
    }

    public void setEntrustConfirm(int entrustConfirm) {
        mEntrustConfirm = entrustConfirm;
    }

    public void setEntrustDate(int entrustDate) {
        mEntrustDate = entrustDate;
    }

    public void setEntrustNo(String entrustNo) {
        mEntrustNo = entrustNo;
    }

    public void setEntrustPrice(double entrustPrice) {
        mEntrustPrice = entrustPrice;
    }

    public void setEntrustStatus(int entrustStatus) {
        mEntrustStatus = entrustStatus;
    }

    public void setEntrustType(int entrustType) {
        mEntrustType = entrustType;
    }

    public void setExecInfo(String execInfo) {
        mExecInfo = execInfo;
    }

    /**
     * Accepts any string, including null; nothing here checks it against ConditionParams.funcid.
     */
    public void setFuncId(String funcId) {
        mFuncId = funcId;
    }

    public void setMarketCode(String marketCode) {
        mMarketCode = marketCode;
    }

    public void setStockCode(String stockCode) {
        mStockCode = stockCode;
    }
}
