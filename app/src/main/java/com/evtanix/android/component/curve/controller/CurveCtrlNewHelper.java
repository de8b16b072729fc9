/*
 * Static helpers for the curve page controller that build its default frame jump, copy a stock
 * info and attach a stock list to a parameter object. Each method first offers the call to the
 * Robust PatchProxy and returns the patched result when that result is supported, so the plain
 * body runs only without such a redirect.
 */
package com.evtanix.android.component.curve.controller;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 曲线页面控制层辅助工具。
 */
public class CurveCtrlNewHelper {

    /**
     * Redirect consulted by the PatchProxy call in each of the three methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EQGotoFrameAction defaultFrameAction() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 20267, new Class[0], EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (EQGotoFrameAction) proxy.result;
        }
        return new EQGotoFrameAction(1, 5350);
    }

    public static EQBasicStockInfo copyStockInfo(EQBasicStockInfo info) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect,
                true, 20268, new Class[]{EQBasicStockInfo.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Needs a non-null info, since clone() is called on it directly; the result is whatever
        // that clone() returns, cast back.
        return (EQBasicStockInfo) info.clone();
    }

    public static void putStockList(EQParam param, TitleLabelListStruct list) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param, list}, null, changeQuickRedirect,
                true, 20269, new Class[]{EQParam.class, TitleLabelListStruct.class}, Void.TYPE);
        // A null param makes the call do nothing; a null list is still stored under the stock_list
        // key.
        if (proxy.isSupported || param == null) {
            return;
        }
        param.putExtraKeyValue("stock_list", list);
    }
}
