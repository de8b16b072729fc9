/*
 * Fills an EQBasicStockInfo in place from the middleware's record for its code and market and
 * returns that same object, after the usual PatchProxy check that can return a patched result
 * instead.
 */
package com.evtanix.android.component.curve.view;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Fenshi 行情页面组件层辅助工具。
 */
public class FenshiUnitHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static EQBasicStockInfo fillStockInfo(EQBasicStockInfo info) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect,
                true, 20271, new Class[]{EQBasicStockInfo.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // info must be non-null; when no record is found it is returned unchanged.
        EQBasicStockInfo stockInfo = MiddlewareProxy.getStockInfoByMarket(info.mStockCode, info.mMarket);
        if (stockInfo != null) {
            // The name is always taken from the record, while the hexin code and both templates
            // are copied only where info's own value is null or empty.
            info.mStockName = stockInfo.mStockName;
            if (TextUtils.isEmpty(info.mHexinCode)) {
                info.mHexinCode = stockInfo.mHexinCode;
            }
            if (TextUtils.isEmpty(info.template)) {
                info.template = stockInfo.template;
            }
            if (TextUtils.isEmpty(info.templateExt)) {
                info.templateExt = stockInfo.templateExt;
            }
        }
        return info;
    }
}
