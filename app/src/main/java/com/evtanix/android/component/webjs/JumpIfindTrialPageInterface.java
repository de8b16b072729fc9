/*
 * Opens a fixed in-app trial page when page script calls this interface. The three- and
 * four-argument onEventAction overloads fill the missing id and callback name with null and pass
 * the call on to the five-argument form. So every entry runs the base handling once and then
 * gotoTrialPage. That method builds the frame action with an EQParam value of 1 and hands the page
 * start, using the web view's context, to GlobalHandler.runOnMain.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * js调用iFind的试用页面。
 */
public class JumpIfindTrialPageInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void gotoTrialPage(final WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 37850, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 11076);
        EQParam eqParam = new EQParam();
        eqParam.setValue(1);
        gotoFrameAction.setParam(eqParam);
        // The action is built on the calling thread; only the startPage call is handed to
        // runOnMain.
        GlobalHandler.runOnMain(() -> {
            // The lambda has its own redirect check, so its body can be replaced separately from
            // gotoTrialPage.
            if(PatchProxy.proxy(new Object[]{webView, gotoFrameAction}, null, changeQuickRedirect, true, 37851, new Class[]{WebView.class, EQGotoFrameAction.class}, Void.TYPE).isSupported) {
                return;
            }
            AppProvider.instance.startPage(webView.getContext(), gotoFrameAction);
        });
    }

    @Override
    public void onEventAction(WebView webView, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, params}, this, changeQuickRedirect, false, 37847, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls go three-argument, then four-argument, then five-argument, so super.onEventAction
        // runs only in the five-argument form and is not repeated along the chain.
        onEventAction(webView, methodName, null, params);
    }

    @Override
    public void onEventAction(WebView webView, String callBackName, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, callBackName, methodName, params}, this, changeQuickRedirect, false, 37848, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(webView, null, callBackName, methodName, params);
    }

    @Override
    public void onEventAction(WebView webView, String id, String callBackName, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, id, callBackName, methodName, params}, this, changeQuickRedirect, false, 37849, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs before the page start, with the id and callback name as received,
        // either of which may be null from the shorter overloads.
        super.onEventAction(webView, id, callBackName, methodName, params);
        // 跳转试用页
        gotoTrialPage(webView);
    }
}
