/*
 * Answers script queries for navigation bar attributes. params is parsed as JSON, and its "type"
 * field chooses the reply sent through onActionCallBack; only "height" is recognised.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 获取导航条属性，目前只有高度
 */
public class NavigationBarAttrJsInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String KEY_TYPE = "type";
    public static final String ATTR_HEIGHT = "height";

    private void handleEvent(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 37855, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString(KEY_TYPE);
            // optString gives "" for a missing type, so {} yields "no such navigation bar attr "
            // with nothing after it, while {"type":"height"} returns the height from
            // UIFrameworkConfig.
            if(ATTR_HEIGHT.equals(type)) {
                onActionCallBack(UIFrameworkConfig.getNavigationBarHeight(HXCommonContext.getAppContext()));
            }else {
                onActionCallBack("no such navigation bar attr " + type);
            }
        }catch (Exception e) {
            Log.printStackTrace(e);
            onActionCallBack("get navigation bar attr failed");
        }
    }

    @Override
    public void onEventAction(WebView webView, String methodName, String params) {
        if(PatchProxy.proxy(new Object[]{webView, methodName, params}, this, changeQuickRedirect, false, 37854, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, methodName, params);
        handleEvent(params);
    }
}
