/*
 * Answers a page's request with the current login cookie. It reads the cookie on the WebView's UI
 * thread through post and replies through onActionCallBack only when the cookie is non-empty;
 * otherwise the page gets no reply.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * 向网页回传用户信息cookie
 */
public class HXUserInfoCookie extends PrinterJavaScriptInterface {
    
    @Override
    public void onEventAction(WebView webView, String url, String reqParam) {
        super.onEventAction(webView, url, reqParam);
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                String cookie = MiddlewareProxy.getLoginCookie();
                if(!TextUtils.isEmpty(cookie)){
                    onActionCallBack(cookie);
                }
            }
        });
    }
    
}
