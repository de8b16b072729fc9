/*
 * Turns each event from a web page into a named method call. All three onEventAction overloads
 * first let the parent class process the event. They then pass the raw message string to
 * handleEvent, which parses it as JSON and reads its "method" field. A login request is consumed
 * by beforeHandleWebMethod. Any other name goes to the subclass's handleWebMethod together with
 * the whole parsed object, so subclasses read their own "params" from it. Empty messages, messages
 * without a method name, and unparsable JSON all stop before any handler runs.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：收音机h5交互
 */
@Keep
public abstract class BaseVoiceJsInterface extends BaseJavaScriptInterface {


    /**
     * json-key
     */
    private static final String KEY_NAME_METHOD = "method";
    /**
     * json-key
     */
    private static final String KEY_NAME_PARAMS = "params";

    private static final String TAG = "BaseVoiceJsInterface";

    /**
     * Consulted through PatchProxy at the start of each method. When a patch claims the call, its
     * result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * here then call the operation method.
     *
     * @param method 指令
     * @param json   参数
     */
    abstract void handleWebMethod(Context context, String method, @NonNull JSONObject json);

    /**
     * 登录接口
     */
    private static final String METHOD_NAME_GOTO_LOGIN = "gotoLogin";



    /**
     * For example, {"method":"gotoLogin"} starts login and stops there, while
     * {"method":"init","params":{...}} reaches handleWebMethod with the full object.
     */
    private void handleEvent(WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 49514, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        VoiceLog.get().i(getClass().getSimpleName(), "onEventAction(): message = {}", message);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String method = jsonObject.optString(KEY_NAME_METHOD);
                if (!TextUtils.isEmpty(method)) {
                    // Subclass handling runs only when the pre-hook returns false, so a name
                    // consumed there never reaches handleWebMethod.
                    if (!beforeHandleWebMethod(webView.getContext(), method, jsonObject)) {
                        handleWebMethod(webView.getContext(), method, jsonObject);
                    }
                } else {
                    VoiceLog.get().w(getClass().getSimpleName(), "onEventAction(): method name empty !!!");
                }
            } catch (JSONException e) {
                // A JSONException is only logged, so a malformed message has no visible effect on
                // the page.
                VoiceLog.printStackTrace(e);
            }
        }
    }


    /**
     * Handles the login method; returns true if the method was consumed here.
     */
    public boolean beforeHandleWebMethod(Context context, String method, @NonNull JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, method, json}, this, changeQuickRedirect, false, 49515, new Class[]{Context.class, String.class, JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean handle = true;
        // Only gotoLogin is recognised here. Every other name returns false, which lets
        // handleEvent forward it. Because the method is public, a subclass can override it and
        // return true for more names.
        switch (method) {
            case METHOD_NAME_GOTO_LOGIN:
                UserUtils.gotoLogin();
                handle = true;
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    @Override
    public void onEventAction(WebView sourceWebView, String actionId, String paramId, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, actionId, paramId, callBack, message}, this, changeQuickRedirect, false, 49511, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three overloads follow the same order: parent first, then dispatch of the same
        // message. The action, param and callback ids play no part in that dispatch.
        super.onEventAction(sourceWebView, actionId, paramId, callBack, message);
        handleEvent(sourceWebView, message);
    }

    @Override
    public void onEventAction(WebView sourceWebView, String paramId, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, paramId, callBack, message}, this, changeQuickRedirect, false, 49512, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(sourceWebView, paramId, callBack, message);
        handleEvent(sourceWebView, message);
    }

    @Override
    public void onEventAction(WebView sourceWebView, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, callBack, message}, this, changeQuickRedirect, false, 49513, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(sourceWebView, callBack, message);
        handleEvent(sourceWebView, message);
    }
}
