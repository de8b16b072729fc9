/*
 * Carries out the native side of bridge operations routed here by BridgeInterface: going back,
 * switching to the voice page and posting a question, key-value storage, toasts, and sending
 * registration data to a web page. The layout is reached by treating the web view's parent as a
 * VASdkView, and event pushes go to that view's main web view through CommonUtils.sendToWebView,
 * while the init methods push to the web view passed in. Registration data comes from the
 * constructor's callback, or from VoiceAssistantSDK's global callback when that is null.
 */
package com.evtanix.android.voiceassistant.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.android.voiceassistant.util.CommonUtils;
import com.evtanix.android.voiceassistant.util.storage.StorageManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VAInterface vaInterface;
    /**
     * The web view this instance was made for, possibly a sub page; its parent is used to find the
     * VASdkView.
     */
    private DWebView webView;

    /**
     * Key under which CommonUtils.getSdkInfo() is added to the registration JSON sent at init.
     */
    private static final String SDK_INFO_KEY = "sdkInfo";

    /**
     * Package-private; BridgeInterface creates it with the same web view and callback that it
     * holds.
     */
    BridgeAction(DWebView webView, VAInterface vaInterface) {
        this.webView = webView;
        this.vaInterface = vaInterface;
    }

    private DWebView getWebView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45689, new Class[0], DWebView.class);
        if (proxy.isSupported) {
            return (DWebView) proxy.result;
        }
        // Null when the web view is not inside a VASdkView; the main web view may differ from the
        // webView field, so pushes from a sub page still reach the main page.
        if (getSdkView() == null) {
            return null;
        }
        return getSdkView().getMainWebView();
    }

    private VASdkView getSdkView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45688, new Class[0], VASdkView.class);
        if (proxy.isSupported) {
            return (VASdkView) proxy.result;
        }
        // Only a direct parent counts; a web view nested deeper or detached yields null, and
        // callers then skip the layout action.
        if (webView != null && webView.getParent() instanceof VASdkView) {
            return (VASdkView) webView.getParent();
        }
        return null;
    }

    /**
     * 处理返回事件
     */
    boolean handleSubWebViewBack(JSONObject data) {
        // Returns true only when data.type is subWebViewBack and a VASdkView is found, after
        // asking that view to go back; false makes BridgeInterface pass the message to the host
        // callback.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 45685, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean flag = false;
        String backType = data != null ? data.optString(BridgeConst.TYPE) : null;
        if (BridgeConst.SUB_WEB_VIEW_BACK.equals(backType) && getSdkView() != null) {
            getSdkView().goBack();
            flag = true;
        }
        return flag;
    }

    /**
     * 处理跳转事件
     */
    void handleJump(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 45687, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getSdkView() != null) {
            // Runs before the pushes below, whether or not a query is present.
            getSdkView().switchPage(1, null, null, false);
        }

        JSONObject dataJO = data != null ? data.optJSONObject(BridgeConst.DATA) : null;
        // Reads data.data.query; for example {"data":{"query":"hi"}} sends appQuestion with
        // question "hi" and input_type MESSAGE_SENDING_TYPE_CLICK, while a missing or empty query
        // skips that push.
        String query = dataJO != null ? dataJO.optString("query") : null;
        if (!TextUtils.isEmpty(query)) {
            JSONObject json = new JSONObject();
            try {
                json.put("question", query);
                json.put("input_type", BridgeConst.MESSAGE_SENDING_TYPE_CLICK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonUtils.sendToWebView(getWebView(), BridgeConst.APP_QUESTION, json);
        }
        // Always follows, with an empty payload, whether a query was sent or not.
        CommonUtils.sendToWebView(getWebView(), BridgeConst.REFRESH_SETTING, new JSONObject());
    }

    /**
     * 初始化主页面，传入初始数据
     *
     * @param webView
     */
    void sendInitComeFrom(DWebView webView) {
        // Answers the pageLoaded operation: takes the host's registration JSON, adds sdkInfo and
        // pushes it as initComeFrom to the given web view; if put throws JSONException, nothing is
        // sent.
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 45681, new Class[]{DWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = vaInterface != null ? vaInterface.getRegisterInfo() : VoiceAssistantSDK.getVAInterface().getRegisterInfo();
            json.put(SDK_INFO_KEY, CommonUtils.getSdkInfo());
            CommonUtils.sendToWebView(webView, BridgeConst.INIT_COME_FROM, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理于本地存储的事件
     */
    String handleNativeStorage(Context context, JSONObject data) {
        // Returns the stored string for a read with a non-empty key; a save with a non-empty key
        // stores value (empty when absent) and returns an empty string, as do null data, an empty
        // key or any other type. For example {"type":"read","key":"k"} returns what StorageManager
        // holds for k.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 45683, new Class[]{Context.class, JSONObject.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (data == null) {
            return "";
        }
        String type = data.optString(BridgeConst.TYPE);
        String returnStr = "";
        String key = data.optString(BridgeConst.KEY, "");
        String value = data.optString(BridgeConst.VALUE, "");
        if (BridgeConst.READ.equals(type) && !TextUtils.isEmpty(key)) {
            returnStr = StorageManager.getInstance(context).getString(key);
        } else if (BridgeConst.SAVE.equals(type) && !TextUtils.isEmpty(key)) {
            StorageManager.getInstance(context).putString(key, value);
        }
        return returnStr;
    }

    /**
     * 处理postmessage
     */
    boolean handleWebviewPostFlag(JSONObject data) {
        // Handles goBack and toast and returns true for both; any other type, or null data,
        // returns false so BridgeInterface forwards the message to the host.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 45686, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean flag = false;
        if (data == null) {
            return flag;
        }
        String postMessageType = data.optString(BridgeConst.TYPE);
        JSONObject dataJO = data.optJSONObject(BridgeConst.DATA);
        switch (postMessageType) {
            case BridgeConst.GO_BACK:
                if (getSdkView() != null) {
                    getSdkView().goBack();
                }
                flag = true;
                // Sent after goBack, so the main page receives refreshSetting even when no
                // VASdkView was found.
                CommonUtils.sendToWebView(getWebView(), BridgeConst.REFRESH_SETTING, new JSONObject());
                break;
            case BridgeConst.TOAST:
                // A toast with no data object still counts as handled but shows nothing.
                if (dataJO != null) {
                    CommonUtils.showToast(webView.getContext(), dataJO.optString(BridgeConst.TEXT), 0, 17);
                }
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * 初始化二级页面，传入初始数据
     *
     * @param webView
     */
    void sendInitSubViewComeFrom(DWebView webView) {
        // Answers subPageLoaded: builds the same registration JSON as sendInitComeFrom, tells the
        // VASdkView that page 1 finished loading, then pushes initSubViewComeFrom to the given web
        // view. Unlike sendInitComeFrom, a JSONException from put still sends the registration
        // info, only without sdkInfo.
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 45682, new Class[]{DWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json = vaInterface != null ? vaInterface.getRegisterInfo() : VoiceAssistantSDK.getVAInterface().getRegisterInfo();
            json.put(SDK_INFO_KEY, CommonUtils.getSdkInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (getSdkView() != null) {
            getSdkView().pageLoadFinish(1);
        }

        CommonUtils.sendToWebView(webView, BridgeConst.INIT_SUB_VIEW_COME_FROM, json);
    }

    /**
     * 更新顶部机器人名称
     */
    void sendUpdateTopRobotName(JSONObject data) {
        // Forwards data unchanged to the main web view as updateTopRobotName.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 45684, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonUtils.sendToWebView(getWebView(), BridgeConst.UPDATE_TOP_ROBOT_NAME, data);
    }

}
