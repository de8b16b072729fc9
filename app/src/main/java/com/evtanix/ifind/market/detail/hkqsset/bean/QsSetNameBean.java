/*
 * One broker entry under a price level. code and orgName come from the "code" and "ORGNAME" keys.
 * tag and buyStatus have no SerializedName, so Gson maps them only from keys with the same field
 * names; otherwise the setters fill them.
 */
package com.evtanix.ifind.market.detail.hkqsset.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * desc 券商重仓bean : 买入/卖出 券商
 */
public class QsSetNameBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The implicit constructor applies this empty-string default, so code stays non-null when the
     * key is missing.
     */
    @SerializedName("code")
    private String code = "";
    @SerializedName("ORGNAME")
    private String orgName;// 券商名称
    private String tag;// 特殊标记
    private boolean buyStatus;
    public String getCode() {
        return this.code;
    }
    public String getOrgName() {
        return this.orgName;
    }
    public String getTag() {
        return this.tag;
    }
    public boolean isBuyStatus() {
        return this.buyStatus;
    }
    public void setBuyStatus(boolean buyStatus) {
        this.buyStatus = buyStatus;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
}
