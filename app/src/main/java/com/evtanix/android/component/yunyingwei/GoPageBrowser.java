/*
 * A web page view that listens for JavaScript messages from its page and turns them into jumps to
 * other app pages. It registers itself as the JS listener on inflate and removes itself in
 * onRemove, so the two calls must stay paired. Each message is parsed as JSON: an optional "url"
 * updates the stored url and may change the title, and a valid "pageId" plus "params" object
 * schedules a jump on the main thread. The URL-intent and URL-override listeners answer false
 * unconditionally.
 */
package com.evtanix.android.component.yunyingwei;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class GoPageBrowser extends SimpleBrowser implements Browser.OnJSCallBackListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GoPageBrowser";

    public GoPageBrowser(Context context) {
        super(context);
    }

    public GoPageBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        browser.registerJSCallBackListener(this);
        browser.setOnUseURLIntentListener(new Browser.OnUseURLIntentListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldUseUrlIntent() {
                return false;
            }
        });
        browser.setBrowserClientListener(new Browser.BrowserClientListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
    }

    @Override
    public boolean onJSCallBack(final WebView webView, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 38606, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (webView != null) {
            Browser browser = this.browser;
            if (browser != null) {
                Log.verbose(TAG, "onJSCallBak message:" + message);
                // Empty or malformed messages are left to other handling.
                if (TextUtils.isEmpty(message)) {
                    return false;
                }
                final HashMap hashMap;
                try {
                    // Gson fills the raw HashMap with nested objects as LinkedTreeMap and numbers
                    // as Double, which the params handling below relies on.
                    hashMap = (HashMap) HexinUtils.getGson().fromJson(message, HashMap.class);
                } catch (JsonParseException e) {
                    return false;
                }
                if (hashMap == null) {
                    return false;
                }
                // A non-empty "url" replaces the stored one; otherwise the earlier url is kept.
                if (!TextUtils.isEmpty((String) hashMap.get("url"))) {
                    this.url = (String) hashMap.get("url");
                    Log.verbose(TAG, "onJSCallBak url:" + this.url);
                }
                if (!TextUtils.isEmpty(this.url) && !MiddlewareProxy.isDomainAllowed(this.url)) {
                    changeTitle(ResFinder.getStringResource(getContext(), R.string.ifind_string_copyright_url));
                }
                if (TextUtils.isEmpty(message) || !"jsCallBack".equals(this.browser.getJsProtocolStr()) || TextUtils.isEmpty((String) hashMap.get("pageId")) || hashMap.get("params") == null) {
                    return false;
                }
                // The jump runs later on the main thread, so returning true means it was
                // scheduled, not that it happened.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38608, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The check uses the WebView's URL at run time, not the message url; a
                        // page outside the allowed domains triggers no jump.
                        String pageUrl = webView.getUrl();
                        if (TextUtils.isEmpty(pageUrl) || !MiddlewareProxy.isDomainAllowed(pageUrl)) {
                            Log.verbose(TAG, "onJSCallBak ignored page:" + pageUrl);
                            return;
                        }
                        String pageId = (String) hashMap.get("pageId");
                        Object params = hashMap.get("params");
                        if (params == null) {
                            return;
                        }
                        // params must be a JSON object; arrays or plain values end the jump
                        // silently.
                        LinkedTreeMap paramsMap = params instanceof LinkedTreeMap ? (LinkedTreeMap) params : null;
                        if (paramsMap == null) {
                            return;
                        }
                        Object jumpTypeValue = paramsMap.get("jumptype");
                        // Gson gives numbers as Double, so {"jumptype":5} becomes "5.0", while a
                        // missing jumptype uses "5".
                        String jumpType = "5";
                        if (jumpTypeValue != null) {
                            jumpType = jumpTypeValue + "";
                        }
                        String name;
                        if (paramsMap.get("name") != null) {
                            name = paramsMap.get("name").toString();
                        } else {
                            name = null;
                        }
                        // Without a jump url in the params, fall back to the page id
                        String jumpUrl;
                        if (paramsMap.get("jumpurl") != null) {
                            jumpUrl = paramsMap.get("jumpurl").toString();
                        } else {
                            // Example: pageId "p1" with params {} jumps with type "5", url "p1"
                            // and a null name.
                            jumpUrl = pageId;
                        }
                        if (TextUtils.isEmpty(jumpUrl)) {
                            return;
                        }
                        TabForwardUtil.jumpWithLoginCheck(jumpType, jumpUrl, name, null, true, true);
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Undoes the registration made in onFinishInflate.
        this.browser.removeJSCallBackListener(this);
    }
}
