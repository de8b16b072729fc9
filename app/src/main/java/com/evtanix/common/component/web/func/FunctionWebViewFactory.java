/*
 * Maps an integer header-function type to a new IWebViewFunction and passes the type into its
 * constructor, so the object can change its look and behaviour by type later. Before the switch,
 * PatchProxy may supply a patched result instead. Types 3 and 14 share one class, and type 16
 * reuses the type 15 class with one flag changed. Any type that is not listed yields null.
 */
package com.evtanix.common.component.web.func;

import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.WebViewPageConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * IfindWebView 头部item 的创建工厂
 * 1：返回箭头
 */
public class FunctionWebViewFactory implements WebViewPageConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a fresh instance on each call; nothing is cached, so two calls with the same type
     * give two separate objects.
     */
    public static IWebViewFunction createFunction(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 50345, new Class[]{Integer.TYPE}, IWebViewFunction.class);
        // When a patch takes over this method, its result is returned as is and the switch below
        // never runs.
        if (proxy.isSupported) {
            return (IWebViewFunction) proxy.result;
        }
        IWebViewFunction iWebViewFunction = null;
        switch (type) {
            case 1:
                return new FunctionWebViewBack(type);
            case 2:
                return new FunctinWebViewSpeechNew(type);
            case 3:
            // Type 14 falls through to the same class as 3; FunctionWebViewFont reads the type to
            // choose the dark icon, centred layout and click statistics.
            case 14:
                return new FunctionWebViewFont(type);
            case 4:
                return new FunctionWebViewCollection(type);
            case 5:
                return new FunctionWebViewShare(type);
            case 6:
                return new FunctionWebViewDownload(type);
            case 7:
                return new FunctionWebViewXinWenTopTitle(type);
            case 8:
                return new FunctionWebViewProgressBar(type);
            case 9:
                return new FunctionWebViewStockSearch(type);
            case 10:
                return new FunctionWebViewStockTitle(type);
            case 11:
                return new FunctionWebViewCollectionForZixunZhuanti(type);
            case 12:
                return new FunctionWebViewBackByInsideGoback(type);
            case 13:
                return new FunctionWebViewClose(type);
            case 15:
                return new FunctionWebViewMoreToolShare(type);
            // Type 16 cannot return inline, because the cast-screen-only flag must be set after
            // construction; it breaks to the shared return instead.
            case 16:
                iWebViewFunction = new FunctionWebViewMoreToolShare(type);
                ((FunctionWebViewMoreToolShare) iWebViewFunction).setOnlySupportCastScreen(true);
                break;
        }
        // Stays null for any type not in the switch, for example 0 or 17, so callers must handle a
        // null function.
        return iWebViewFunction;
    }
}
