/*
 * Holds one fund entry that Gson fills from the JSON keys named in the SerializedName annotations,
 * and that can be passed around as Serializable. The double fields start at -Double.MAX_VALUE,
 * which equals FundConstant.INVALID_VALUE, so a value missing from the JSON can be told apart from
 * a real zero. isValid classifies the entry by its type string and checks that the fields that
 * type needs are present.
 */
package com.evtanix.ifind.market.detail.quotation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 基金信息
 */


public class FundItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private String code;

    @SerializedName("hold_change")
    private double holdChange = - Double.MAX_VALUE;
    @SerializedName("hq_code")
    private String hqCode;
    @SerializedName("market")
    private String market;
    @SerializedName("name")
    private String name;
    @SerializedName("new_flag")
    private int newFlag;
    @SerializedName("performance")
    private String performance;
    @SerializedName("quote")
    private double quote = - Double.MAX_VALUE;
    @SerializedName("scale")
    private String scale;
    @SerializedName("scale_rate")
    private double scaleRate = - Double.MAX_VALUE;

    @SerializedName("trade_code")
    private String tradeCode;
    private static final long serialVersionUID = 2210529045326511345L;
    /**
     * @see FundConstant.Type
     */
    private String type;

    public String getCode() {
        return code;
    }

    public double getHoldChange() {
        return holdChange;
    }

    public String getHqCode() {
        return hqCode;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public String getPerformance() {
        return performance;
    }

    public double getQuote() {
        return quote;
    }

    public String getScale() {
        return scale;
    }

    public double getScaleRate() {
        return scaleRate;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns true only for an inner entry with non-empty name, hqCode and market, or for an outer
     * entry with non-empty name and tradeCode. Any other type, including null or none, yields
     * false. For example, type outer with a name set and an empty tradeCode gives false.
     */
    public boolean isValid() {
        boolean valid = false;
        // Robust patch hook: when a patch is registered for this method id, the patch supplies the
        // result and the checks below are skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75766, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (FundConstant.Type.INNER.equals(type)) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(hqCode) && !TextUtils.isEmpty(market)) {
                valid = true;
            }
            return valid;
        } else if (!FundConstant.Type.OUTER.equals(type)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tradeCode)) {
                valid = true;
            }
            return valid;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHoldChange(double holdChange) {
        this.holdChange = holdChange;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public void setQuote(double quote) {
        this.quote = quote;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setScaleRate(double scaleRate) {
        this.scaleRate = scaleRate;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
