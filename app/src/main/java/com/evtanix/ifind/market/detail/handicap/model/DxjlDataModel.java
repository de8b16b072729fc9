/*
 * Holds one short-term alert row and derives its display fields as values are set: setDataId fills
 * the masked flag and the label through DxjlSettingUtil, and setTime fills the HH:mm:ss time text.
 * The full constructor goes through those two setters, so the derived fields match from the start.
 * The no-arg constructor leaves dataId at 0, the label null and masked false until setDataId runs.
 * Each non-trivial method first asks PatchProxy whether a patch replaces it, and returns the patch
 * result if so.
 */
package com.evtanix.ifind.market.detail.handicap.model;

import android.text.TextUtils;

import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.evtanix.ifind.tool.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Row model for one short-term alert; equality uses stock code, data id, value and time, and the
 * hash is taken from the same fields.
 */
public class DxjlDataModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String stockName;
    private String stockCode;
    // 市场id
    private String marketId;
    private int dataColor;
    private long time;
    /**
     * Written only in setTime, alongside time; it has no setter of its own.
     */
    private String timeText;
    private int dataId;
    private String value;
    /**
     * Written only in setDataId, from DxjlSettingUtil.getLabel; isValid needs it to be non-empty.
     */
    private String dataLabel;
    // 为 true 时股票名除最后一位外均以 * 显示
    private boolean masked = false;
    private boolean selfCode;

    public DxjlDataModel() {
    }

    public String getDisplayStockName() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73835,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        // When masked, every character except the last becomes '*', so a 4-character name gives
        // three stars followed by its last character. A null or empty name gives an empty string.
        // When not masked, the raw name is returned, including null.
        if (masked) {
            if (stockName != null) {
                int len = stockName.length();
                if (len > 0) {
                    String lastNum = String.valueOf(stockName.charAt(len - 1));
                    for (int i = 0; i < len - 1; i++) {
                        buffer.append("*");
                    }
                    buffer.append(lastNum);
                }
            }
            return buffer.toString();
        }
        return stockName;
    }

    /**
     * Fields are assigned first and then setDataId and setTime run, so the label, the mask flag
     * and the time text are derived rather than left unset; assigning dataId or time directly
     * would skip that.
     */
    public DxjlDataModel(String stockName, String stockCode, String marketId, int dataColor, long time, int dataId, String value, boolean selfCode) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
        this.dataColor = dataColor;
        this.selfCode = selfCode;
        this.value = value;
        setDataId(dataId);
        setTime(time);
    }

    @Override
    public boolean equals(Object o) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 73839,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The stock name is not compared; toString includes it, but hashCode does not.
        if (o instanceof DxjlDataModel) {
            DxjlDataModel other = (DxjlDataModel) o;
            // TextUtils.equals treats two nulls as equal, so rows with a null code or value can
            // still match. Because hashCode is built from the same four fields, equal rows get
            // equal hashes.
            return TextUtils.equals(other.stockCode, this.stockCode)
                    && other.dataId == this.dataId
                    && TextUtils.equals(other.value, this.value)
                    && other.time == this.time;
        }
        return false;
    }

    public String getDataLabel() {
        return dataLabel;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }


    public boolean isSelfCode() {
        return selfCode;
    }

    public boolean isValid() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73838,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A default-constructed row fails here because dataId 0 is not positive.
        return !TextUtils.isEmpty(dataLabel) && dataId > 0;
    }

    @Override
    public int hashCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73841,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Joins the four fields into one string and hashes it. For code "600000", id 3, value
        // "1.2" and time 5 the string is "60000031.25". Null parts become "null", which matches
        // how equals pairs nulls.
        return (stockCode + dataId + value + time).hashCode();
    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73840,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes the name but not dataId, so two rows with different ids can print the same
        // text.
        return stockCode + stockName + value + time;
    }


    public String getTimeText() {
        return timeText;
    }

    public int getDataColor() {
        return dataColor;
    }

    public int getDataId() {
        return dataId;
    }

    public long getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setDataColor(int dataColor) {
        this.dataColor = dataColor;
    }

    public void setTime(long time) {

        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 73836,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        this.time = time;
        // Recomputed on every time change, so the shown time follows the stored time with no
        // further call.
        this.timeText = DateUtil.formatTimeOrNull(time, "HH:mm:ss");
    }

    public boolean isMasked() {
        return masked;
    }

    public void setDataId(int dataId) {

        if (PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 73837,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.dataId = dataId;
        // Both derived values are recalculated each time the id changes, so a row's mask and label
        // follow its current id.
        masked = DxjlSettingUtil.isOrderOrBrowserId(dataId);
        dataLabel = DxjlSettingUtil.getLabel(dataId);

    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelfCode(boolean selfCode) {
        this.selfCode = selfCode;
    }

}
