/*
 * Decides whether a scanned QR text belongs to a subclass and, if it does, hands it on.
 * handleScanResult stores the raw text, and containsMarker finds the subclass's marker and saves
 * the text after it in queryString. handleMatched then reads queryString as its input.
 */
package com.evtanix.android.component.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseScanFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected String scanResult = null;
    protected String queryString = null;

    /**
     * 保存扫码结果，包含标志字段时交给子类处理
     */
    public boolean handleScanResult(Context context, String scanResult) {
        // When PatchProxy.proxy reports isSupported, its result is returned and the body below is
        // skipped; the same guard recurs in the methods that follow.
        ChangeQuickRedirect changeQuickRedirect = BaseScanFilter.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, scanResult}, this, changeQuickRedirect, false, 28818, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.scanResult = scanResult;
        // Order matters: containsMarker writes queryString, which handleMatched then reads.
        if (containsMarker(scanResult)) {
            return handleMatched(context);
        }
        return false;
    }

    /**
     * 标志字段
     * 包含标志字段，才进行操作
     */
    public abstract String getMarker();

    /**
     * 扫码结果包含标志字段时，添加相应行为
     */
    public abstract boolean handleMatched(Context context);


    public boolean containsMarker(String content) {
        ChangeQuickRedirect changeQuickRedirect = BaseScanFilter.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 28819, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or empty marker never matches, so a subclass without a marker declines every
        // scan.
        if (content == null || TextUtils.isEmpty(getMarker())) {
            return false;
        }
        // Only the first occurrence counts; e.g. with marker "P?" the text "x/P?a=1" gives
        // queryString "a=1". queryString is written only on a match.
        int index = content.indexOf(getMarker());
        if (index != -1) {
            queryString = content.substring(index + getMarker().length());
            return true;
        }
        return false;
    }
}
