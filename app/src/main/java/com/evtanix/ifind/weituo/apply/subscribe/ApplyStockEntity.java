/*
 * Holds one stock offered for subscription: its code, name, price, market, requested number,
 * status and the upper limit on how much may be applied for. toJson and fromJson round-trip the
 * same seven fields, and getKey identifies an entry by code plus number. updateApplyLimit sets
 * applyLimit either from the server's can-apply text or from the smaller of the max-limit text and
 * eduValue, depending on two flags. applyLimit, number and status start at -1 until they are set.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyStockEntity implements Cloneable {
    static final String FLAG_ENABLED = "1";
    static final int INVALID_VALUE = -1;
    /**
     * These are the status codes. toJson writes STATUS_ACTIVE (1) as -1, so the active state is
     * not kept across a JSON round trip.
     */
    public static final int STATUS_CHECKING = 2;
    static final int STATUS_ACTIVE = 1;
    static final int STATUS_NONE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the upper bound for the apply quantity. It stays -1 until updateApplyLimit manages
     * to parse one of the limit texts.
     */
    long applyLimit;
    /**
     * This text is used as the limit when either can-apply flag passed to updateApplyLimit is "1".
     */
    String canApplyLimitText;
    public String stockName;
    String failTips;
    String entrustStatus;
    public String stockCode;
    public String price;
    public int number;
    public int hasApplyNumber;
    public int status;
    public String marketId;
    // 是否可申购，服务端 canbuy 字段
    public int canBuy;
    /**
     * This text is used only when neither flag is "1", and it is then capped by eduValue.
     */
    String maxLimitText;
    String quotaText;

    /**
     * Here -1 marks number, status and applyLimit as not yet known. The other int fields stay at
     * 0.
     */
    public ApplyStockEntity() {
        this.applyLimit = -1L;
        this.number = -1;
        this.status = -1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88162, new Class[0], Object.class);
        // Object.clone copies field by field. Every field is a primitive or a String, so the copy
        // shares no mutable state with the original.
        return proxyResult.isSupported ? proxyResult.result : super.clone();
    }

    public JSONObject toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88163, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Only the fields that fromJson reads back are written. marketId, canBuy, the limit texts,
        // applyLimit and entrustStatus are dropped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stockname", this.stockName);
            jsonObject.put("stockcode", this.stockCode);
            jsonObject.put("price", this.price);
            jsonObject.put("number", this.number);
            // For example, status 1 is written as "status":-1, while 0 and 2 are written
            // unchanged.
            if (this.status == 1) {
                jsonObject.put("status", -1);
            } else {
                jsonObject.put("status", this.status);
            }
            jsonObject.put("failtips", this.failTips);
            jsonObject.put("hasapplynumber", this.hasApplyNumber);
        } catch (JSONException e) {
            // If a put fails, the object is still returned with whatever was added before the
            // error.
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    public void fromJson(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 88164, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument leaves every field untouched. Missing keys become "" for strings and 0
        // for ints through optString and optInt, not -1.
        if (jsonObject != null) {
            this.stockName = jsonObject.optString("stockname");
            this.stockCode = jsonObject.optString("stockcode");
            this.price = jsonObject.optString("price");
            this.number = jsonObject.optInt("number");
            this.status = jsonObject.optInt("status");
            this.failTips = jsonObject.optString("failtips");
            this.hasApplyNumber = jsonObject.optInt("hasapplynumber");
        }
    }

    public String getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88165, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, code 688001 with number 500 gives "688001|500". Two entries for the same
        // stock with different numbers therefore get different keys.
        return this.stockCode + "|" + this.number;
    }

    void updateApplyLimit(long eduValue, String canApplyNumberFlag, String newCanApplyNumberFlag) {
        if (PatchProxy.proxy(new Object[]{new Long(eduValue), canApplyNumberFlag, newCanApplyNumberFlag}, this, changeQuickRedirect, false, 88166, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either flag equals "1", canApplyLimitText is chosen; a null flag does not match. If
        // that text is not all digits, applyLimit keeps its previous value.
        if (TextUtils.equals(canApplyNumberFlag, "1") || TextUtils.equals(newCanApplyNumberFlag, "1")) {
            if (StringUtils.isDigits(this.canApplyLimitText)) {
                this.applyLimit = Long.valueOf(this.canApplyLimitText).longValue();
                return;
            }
            return;
        }
        // Otherwise the limit is the smaller of maxLimitText and eduValue; for example, 10000 and
        // 6000 give 6000. A maxLimitText that is not all digits leaves applyLimit unchanged.
        if (StringUtils.isDigits(this.maxLimitText)) {
            this.applyLimit = Math.min(Long.valueOf(this.maxLimitText).longValue(), eduValue);
        }
    }

    boolean isSameStock(ApplyStockEntity applyStockEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applyStockEntity}, this, changeQuickRedirect, false, 88167, new Class[]{ApplyStockEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null argument counts as a different stock. Two entries that both have a null stockCode
        // compare as the same, because TextUtils.equals treats two nulls as equal.
        if (applyStockEntity == null) {
            return false;
        }
        return TextUtils.equals(this.stockCode, applyStockEntity.stockCode);
    }

    public boolean isComplete(boolean judgeMarketId) {
        boolean complete = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(judgeMarketId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88168, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An entry is complete when code, name and price are all non-empty. With judgeMarketId
        // set, marketId must also be non-empty; for example, all three set but marketId empty
        // gives false only when judgeMarketId is true.
        if (!TextUtils.isEmpty(this.stockCode) && !TextUtils.isEmpty(this.stockName) && !TextUtils.isEmpty(this.price)) {
            complete = true;
        }
        return (judgeMarketId && complete) ? !TextUtils.isEmpty(this.marketId) : complete;
    }

    public String getEntrustStatus() {
        return this.entrustStatus;
    }

    public boolean isMarketSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88169, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : ApplyCommUtil.isKechuangMarket(this.marketId);
    }

    public void setEntrustStatus(String entrustStatus) {
        this.entrustStatus = entrustStatus;
    }
}
