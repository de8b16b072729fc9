/*
 * Gates a page action on login. If user info is missing, a CbasModel is reported and login is
 * requested with the type from the message. A successful login then calls the page's loginComplete
 * function. If the user is already logged in, a behavior event is reported and the page's login
 * function is called on the main thread. A failed or cancelled login sends nothing to the page.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  h5页面通过js回调native登录的方法，需要登录之后回调，js可以继续往下执行的需求
 */
public class RobotIsLoginJSInterface extends PrinterJavaScriptInterface{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webView, String obj, String jsonStr) {
        if (PatchProxy.proxy(new Object[]{webView, obj, jsonStr}, this, changeQuickRedirect, false, 37970,
                new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, obj, jsonStr);
        // Stays "1" only for an empty message or one that fails to parse. A parsed object without
        // loginRequestType gives the empty string, since optString defaults to it.
        String loginRequestType =  "1";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                loginRequestType = jsonObject.optString("loginRequestType");
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        // The login state is read once, at request time, and decides which of the two JavaScript
        // functions the page eventually receives.
        if (MiddlewareProxy.isUserInfoMissing()){
            //未登录, 请求登录
            MiddlewareProxy.reportCbasModel(new CbasModel("ljty",new CbasJumpPageModel(String.valueOf(0))));
            MiddlewareProxy.requireLogin(loginRequestType, new LoginDirectPageHelper.OnLoginResultListener() {
                @Override
                public void onLoginResult(boolean result, @Nullable Object ext) {
                    if (PatchProxy.proxy(new Object[]{result ? (byte) 1 : (byte) 0, ext}, this, changeQuickRedirect, false, 37971,
                            new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The script is loaded on whatever thread delivers the login result, and only
                    // when login succeeded.
                    if (result && webView != null){
                        webView.loadUrl("javascript:loginComplete()");
                    }
                }
            });
        }else {
            //已登录，调用h5的方法
            MiddlewareProxy.reportBehavior("af-ljty-AI");
            // Posting to the main looper makes loadUrl run on the UI thread, whatever thread the
            // request came in on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37972,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (webView != null){
                        webView.loadUrl("javascript:login()");
                    }
                }
            });
        }
    }
}
