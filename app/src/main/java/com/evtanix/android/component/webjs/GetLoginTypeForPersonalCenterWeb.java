/*
 * Answers a web page's request for how the user last logged in. onEventAction runs the base
 * handling, then getLoginTypeObj wraps the mode string from getLastLoginMode into a {"loginType":
 * mode} object that goes back through onActionCallBack. The mode comes from an integer stored in
 * SPConfig file "sp_login_type" under key "sp_key_login_type_new".
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginTypeForPersonalCenterWeb extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LOGIN_INVALID = -1;
    private static final int LOGIN_THIRD = 3;
    private static final int LOGIN_PHONE = 2;
    private static final int LOGIN_ACCOUNT = 1;
    private static final String MODE_THIRD = "thirdLogin";
    private static final String MODE_PHONE = "phoneNumLogin";
    private static final String MODE_ACCOUNT = "passwordLogin";
    private static final String MODE_UNKNOW = "unknow";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String TAG = "GetLoginTypeForPersonal";

    public GetLoginTypeForPersonalCenterWeb() {
    }

    @Override
    public void onEventAction(WebView view, String functionId, String message) {
        if (PatchProxy.proxy(new Object[]{view, functionId, message}, this, changeQuickRedirect, false, 37667, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, message);
        onActionCallBack(getLoginTypeObj());
    }

    private JSONObject getLoginTypeObj() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37668, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject obj = new JSONObject();
        try {
            // putOpt still stores the empty string that getLastLoginMode returns when user info is
            // missing, so the page receives {"loginType":""} rather than an empty object.
            obj.putOpt(KEY_LOGIN_TYPE, getLastLoginMode());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        Log.debug(TAG, "getLoginTypeObj obj=" + obj.toString());
        return obj;
    }

    private String getLastLoginMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37669, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without user info the mode is the empty string, which differs from "unknow": that value
        // means a user is present but the stored type is not recognised.
        if (MiddlewareProxy.isUserInfoMissing()) {
            return "";
        }
        // -1 is returned when nothing is stored, matching LOGIN_INVALID, and it falls to the
        // default branch.
        int loginType = SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_login_type", "sp_key_login_type_new", -1);
        Log.debug(TAG, "getLastLoginMode loginType=" + loginType);
        // The case literals 1, 2 and 3 equal LOGIN_ACCOUNT, LOGIN_PHONE and LOGIN_THIRD; for
        // example a stored 2 yields "phoneNumLogin", while 0 or -1 yields "unknow".
        switch (loginType) {
            case 1:
                return MODE_ACCOUNT;
            case 2:
                return MODE_PHONE;
            case 3:
                return MODE_THIRD;
            default:
                return "unknow";
        }
    }
}
