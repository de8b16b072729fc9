/*
 * Answers a page's query for a status bar attribute: the message is JSON with a type, and only
 * "height" is supported, answered with the height from ScreenUtils.getStatusBarHeightFromSystem.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * description： 获取状态栏属性（如高度）
 **/
public class StatusBarAttrJsInterface extends PrinterJavaScriptInterface {

    public static final String KEY_TYPE = "type";
    public static final String ATTR_HEIGHT = "height";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String webid, String message) {
        if (PatchProxy.proxy(new Object[]{webView, webid, message}, this, changeQuickRedirect, false, 38000, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, webid, message);
        // The second argument, named webid, is not used; only the message is read.
        handleEvent(message);
    }

    /**
     * 处理事件
     */
    private void handleEvent(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38001, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(message);
            final String type = jsonObject.optString(KEY_TYPE);
            if (ATTR_HEIGHT.equals(type)) {
                // The height is passed as a number, while every other reply from this class is a
                // string.
                onActionCallBack(ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getContext()));
            } else {
                // An unknown or missing type still gets a reply; a missing key gives an empty
                // type, so the reply reads "no such status bar attr ".
                onActionCallBack("no such status bar attr " + type);
            }

        } catch (Exception e) {
            // Any exception, including one from malformed JSON, is logged and answered with a
            // fixed failure string, so the page gets a reply on this path too.
            Log.printStackTrace(e);
            onActionCallBack("get status bar attr failed");
        }
    }
}
