/*
 * Answers bridge messages from a web page. The only recognised request type, loginZHFXAccount,
 * looks up a local trading account, starts a login through YKZHFXLoginManager and reports the
 * outcome to the page as JSON. onEventAction stores the web view, callback id and context in
 * fields, parses the message and hands it to parseJsonObject, which routes it to the login parser
 * or to a default reply. Every reply is built by getReturnJsonObject, sometimes wrapping a
 * code/msg object from buildLoginZHFXReExdata, and is sent through handlerOnActionCallBack. The
 * login callback can answer later, so the stored fields and the isEventAction flag carry state
 * from the call to the reply.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.weituologin.YKZHFXLoginManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientAction extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys of the JSON exchanged with the page: a request carries type and ex_data, a reply
     * carries type and optional re_data, and re_data holds code and msg.
     */
    private static final String TYPE = "type";
    private static final String RE_DATA = "re_data";
    private static final String EX_DATA = "ex_data";
    private static final String CODE = "code";
    private static final String MSG = "msg";

    // ------------------------------------------协议字段
    private static final String TYPE_DEFAULT = "default";
    /**
     * Request type that starts the account login; any other type gets a reply whose type is
     * default.
     */
    private static final String TYPE_ZHFX_LOGIN = "loginZHFXAccount";

    /**
     * Keys read from ex_data; the account lookup uses account, accountNatureType and accountType.
     */
    public static final String WTID = "wtid";
    public static final String QSID = "qsid";
    public static final String ACCOUNT = "account";
    public static final String ACCOUNTNATURETYPE = "accountNatureType";
    public static final String ACCOUNTTYPE = "accountType";

    /**
     * Values placed in re_data.code: 1 when the login succeeded or was already done, 2 when it was
     * cancelled or no account matched.
     */
    private static final String ZHFX_LOGIN_SUCC = "1";
    private static final String ZHFX_LOGIN_FAIL = "2";

    /**
     * Set when onEventAction accepts a message and cleared by onInterfaceRemoved;
     * handlerOnActionCallBack checks it before each reply.
     */
    private boolean isEventAction = false;
    /**
     * Call context saved by onEventAction so that replies from the asynchronous login callback can
     * still reach the page.
     */
    private String mCallbackId;

    private Context mContext;
    private WebView mWebView;

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        // If a Robust patch registered in changeQuickRedirect supports this method, the patch runs
        // and the body is skipped; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37548, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", "ClientAction onEventAction message=" + message);
        super.onEventAction(webview, callbackId, message);
        // With no web view or an empty message it replies {type: default} at once and stores no
        // call context.
        if (webview == null || TextUtils.isEmpty(message)) {
            onActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
            return;
        }

        // The flag and fields are set before parsing because parseJsonObject and the login
        // callback both reply through handlerOnActionCallBack, which reads them.
        isEventAction = true;

        mWebView = webview;
        mCallbackId = callbackId;
        mContext = webview.getContext();

        try {
            JSONObject jsonObject = new JSONObject(message);
            parseJsonObject(jsonObject);
        } catch (JSONException e) {
            Log.printStackTrace(e);
            handlerOnActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
        }

    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Clearing the flag makes the next reply first re-run the base onEventAction with the
        // saved web view and callback id.
        isEventAction = false;
    }

    /**
     * Sends one reply to the page. When isEventAction is false, as after onInterfaceRemoved, it
     * first calls the base onEventAction with the saved web view, the callback id and an empty
     * message, then sets the flag so later replies skip that step.
     */
    private void handlerOnActionCallBack(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 37552, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isEventAction) {
            super.onEventAction(mWebView, mCallbackId, "");
            isEventAction = true;
        }
        onActionCallBack(o);
    }

    /**
     * Builds the reply: type is always set and re_data only when given. For example,
     * (loginZHFXAccount, {code:1, msg:""}) gives {type: loginZHFXAccount, re_data: {code:1,
     * msg:""}}. A JSONException is logged and the partly built object is still returned.
     */
    private JSONObject getReturnJsonObject(String type, JSONObject re_date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, re_date}, this, changeQuickRedirect, false, 37549, new Class[]{String.class, JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TYPE, type);
            if (re_date != null) {
                jsonObject.put(RE_DATA, re_date);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        Log.info("ykfx_", "ClientAction getReturnJsonObject=" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * Dispatches on the type field; a missing type reads as an empty string and gets the default
     * reply.
     */
    private void parseJsonObject(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 37550, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = jsonObject.optString(TYPE);
        if (TextUtils.equals(type, TYPE_ZHFX_LOGIN)) {
            // When ex_data is absent or is not an object, null is passed and the login parser
            // replies with failure.
            JSONObject ex_data = jsonObject.optJSONObject(EX_DATA);
            parseLoginZHFXAccountExdata(ex_data);
        } else {
            handlerOnActionCallBack(getReturnJsonObject(TYPE_DEFAULT, null));
        }
    }

    /**
     * 解析登录综合服务账户
     */

    private void parseLoginZHFXAccountExdata(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 37553, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing numeric fields read as 0 through optInt. When an account matches, the login
        // manager takes over and this method returns without replying; the callback replies later.
        if (jsonObject != null) {
            jsonObject.optString(QSID);
            String account = jsonObject.optString(ACCOUNT);
            int accountType = jsonObject.optInt(ACCOUNTTYPE);
            int accountNatureType = jsonObject.optInt(ACCOUNTNATURETYPE);
            BaseAccount baseAccount = WeituoAccountUtils.findAccountByAccountStrAndType(account, accountNatureType, accountType);
            if (baseAccount != null) {
                // The current user id is passed to the login manager together with the constant 2
                // and the callback.
                String transDataString = MiddlewareProxy.getUserId();
                YKZHFXLoginManager.HandleZHFXLoginCallBack callBack = new YKZHFXLoginManager.HandleZHFXLoginCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Success and hasLogin both reply code 1 and loginCancel replies code 2; the
                    // other callbacks send nothing.
                    @Override
                    public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                        if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 37555, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_SUCC, "")));
                    }

                    @Override
                    public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {

                    }

                    @Override
                    public void onWeituoDialogDismiss() {

                    }

                    @Override
                    public void loginCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37557, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_FAIL, "")));
                    }

                    @Override
                    public void hasLogin() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37556, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_SUCC, "")));
                    }

                    @Override
                    public void handleReceiveData(StuffBaseStruct data, TransLoginInfo transLoginInfo) {

                    }
                };
                YKZHFXLoginManager.getInstance().handleLoginZHFXAccount(mContext, baseAccount, transDataString, 2, callBack);
                return;
            }
        }
        // Reached when ex_data is null or no account matches; the reply carries code 2 and an
        // empty message.
        handlerOnActionCallBack(getReturnJsonObject(TYPE_ZHFX_LOGIN, buildLoginZHFXReExdata(ZHFX_LOGIN_FAIL, "")));
    }


    /**
     * Builds re_data as {code, msg}, storing both values as given, including empty strings.
     */
    private JSONObject buildLoginZHFXReExdata(String code, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 37554, new Class[]{String.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject reExdata = new JSONObject();
        try {
            reExdata.put(CODE, code);
            reExdata.put(MSG, msg);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return reExdata;
    }


}
