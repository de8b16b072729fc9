/*
 * Holds one order-book level as a pair of display strings, price at index 0 and volume at index 1,
 * with a matching pair of colour ints, plus an optional amount string, a description and a dirty
 * flag. DataHandleUtils builds these models, sorts and merges lists of them, and uses the dirty
 * flag to mark levels that a later pass may drop. getAmount, the two colour getters and toString
 * first consult PatchProxy and return its result when it reports isSupported.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class BasePankouDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Expected to hold at least two entries, price then volume; getPrice and getVolume index it
     * without a length check.
     */
    private String[] value;
    /**
     * Parallel to value: index 0 colours the price and index 1 the volume.
     */
    private int[] color;
    private String amountOrNum;
    private String description;

    // 脏数据标记
    private boolean dirty = false;

    public BasePankouDataModel(String[] value, int[] color) {
        this.value = value;
        this.color = color;
    }

    public BasePankouDataModel(String[] value, int[] color, boolean dirty) {
        this.value = value;
        this.color = color;
        this.dirty = dirty;
    }

    public String getAmountOrNum() {
        return amountOrNum;
    }

    public double getAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4810, new Class[0], Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // Null and the "--" placeholder both yield 0.0 without parsing; any other string goes to
        // StringUtils.parseDoubleOrZero, so "1234.5" gives 1234.5.
        String amount = this.amountOrNum;
        if (amount == null || "--".equals(amount)) {
            return 0.0;
        }
        return StringUtils.parseDoubleOrZero(this.amountOrNum);
    }

    public int[] getColor() {
        return this.color;
    }

    public String getDescription() {
        return this.description;
    }

    public int getPriceColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4808, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.color != null ? this.color[0] : null;
    }

    public String getPrice() {
        String[] values = this.value;
        if (values != null) {
            return values[0];
        }
        return null;
    }

    public String[] getValue() {
        return this.value;
    }

    public int getVolumeColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4809, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.color != null ? this.color[1] : null;
    }

    public String getVolume() {
        String[] values = this.value;
        if (values != null) {
            return values[1];
        }
        return null;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setAmountOrNum(String amountOrNum) {
        this.amountOrNum = amountOrNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4811, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "BasePankouDataModel{value=" + Arrays.toString(this.value) + ", color=" + Arrays.toString(this.color) + ", amountOrNum=" + this.amountOrNum + ", description=" + this.description + ", dirty=" + this.dirty;
    }
}
