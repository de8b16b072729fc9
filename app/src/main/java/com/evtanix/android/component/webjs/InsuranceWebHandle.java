/*
 * Handles the insurance protocol: Gson maps the message JSON onto an InsurancePojo, which is
 * handed to the BrowserReferenceInterface that directly contains the Browser as its settings. An
 * empty message, a null WebView, a null mapping, a non-Browser WebView or a parent of another type
 * all end without effect. Malformed JSON is only logged.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtanix.android.component.browser.BrowserReferenceInterface;
import com.evtanix.android.component.webjs.data.InsurancePojo;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * insurance 协议  业务协议支持类
 * 解析页面传来的设置并交给浏览器容器
 */
public class InsuranceWebHandle extends BaseJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = InsuranceWebHandle.class.getSimpleName();
    /**
     * Label used in log lines only.
     */
    private static final String onEventAction = "onEventAction()";
    private static final String AM_JAVASCRIPT = "AM_JAVASCRIPT";

    /**
     * 隐藏
     */
    public static final String HIDE = "true";
    /**
     * 隐藏标题
     */
    public static final String HIDE_TITLE ="1";
    /**
     * 状态栏深色字体
     */
    public static final String STATUS_FONT_STYLE_DARK ="0";

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37830, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info(AM_JAVASCRIPT, TAG + "_" + onEventAction + "_message:" + message);
        // The superclass handler and the log above run even for messages rejected here.
        if (TextUtils.isEmpty(message) || null == webView) {
            return;
        }

        InsurancePojo insurancePojo;
        Gson gson = new Gson();

        try {
            // Only JsonSyntaxException is caught; JSON like "null" makes fromJson return null, and
            // such a message is ignored.
            insurancePojo = gson.fromJson(message, InsurancePojo.class);
            if (insurancePojo == null) {
                return;
            }
            Log.info(AM_JAVASCRIPT, TAG + "_" + onEventAction + "_insurancePojo:" + insurancePojo.toString());
            if (webView instanceof Browser) {
                Browser browser = (Browser) webView;
                // Only the direct parent is checked; no further ancestors are searched.
                if (browser.getParent() instanceof BrowserReferenceInterface) {
                    BrowserReferenceInterface browserReferenceInterface = (BrowserReferenceInterface) browser.getParent();
                    browserReferenceInterface.setInsuranceSetting(insurancePojo);
                }
            }
        } catch (JsonSyntaxException e) {
            Log.info(AM_JAVASCRIPT, TAG + "_" + onEventAction + "_JsonSyntaxException" + e.toString());
        }
    }
}
