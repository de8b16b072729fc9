/*
 * Receives asynchronous messages from page JavaScript and answers them through a
 * CompletionHandler. doAsyncMessage hands each message to a new thread, where handleMessage checks
 * that it is a JSON object with operation and content, runs the native action in BridgeAction for
 * known operations, and otherwise passes the whole message to the host VAInterface. The string
 * given to complete becomes the reply: a native result, the host's result, or an error text for
 * malformed input.
 */
package com.evtanix.android.voiceassistant.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.bridge.dsbridge.CompletionHandler;
import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.evtanix.android.voiceassistant.util.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class BridgeInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BridgeInterface";

    private VAInterface vaInterface;
    private DWebView webView;
    /**
     * Shares this instance's web view and callback; created once in the constructor.
     */
    private BridgeAction bridgeAction;

    public BridgeInterface(DWebView webView, VAInterface vaInterface) {
        this.webView = webView;
        bridgeAction = new BridgeAction(webView, vaInterface);
        this.vaInterface = vaInterface;
    }

    /**
     * 检查传入的json头部字段是否ok
     */
    private boolean hasRequiredFields(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 45692, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only checks that both keys exist; content may still be a non-object, and optJSONObject
        // below then yields null.
        return (!jsonObject.has(BridgeConst.OPERATION) || !jsonObject.has(BridgeConst.CONTENT)) ? false : true;
    }

    /**
     * 处理收到的消息
     */
    private void handleMessage(Object data, final CompletionHandler<String> completionHandler) {
        if (PatchProxy.proxy(new Object[]{data, completionHandler}, this, changeQuickRedirect, false,
                45691, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            //判断是否包含必要字段
            if (hasRequiredFields(jsonObject)) {
                String operation = jsonObject.optString(BridgeConst.OPERATION);
                JSONObject content = jsonObject.optJSONObject(BridgeConst.CONTENT);
                String returnValue = "";
                // Set to true once a native action has fully answered; false sends the message on
                // to the host callback.
                boolean handleByNative = false;
                // 直接原生实现
                switch (operation) {
                    //返回语音页并提问
                    case BridgeConst.GO_BACK_VOICE_AND_QUERY:
                        bridgeAction.handleJump(content);
                        handleByNative = true;
                        break;
                    //跳转事件
                    case BridgeConst.JUMP:
                        // Handled natively only when content.type is subWebViewBack; otherwise the
                        // host sees the jump.
                        handleByNative = bridgeAction.handleSubWebViewBack(content);
                        break;
                    //网络请求
                    case BridgeConst.NATIVE_REQUEST:
                        if (content != null) {
                            // The response from CommonUtils.httpGet becomes the reply; with no
                            // content object the reply stays empty, but the message still counts
                            // as handled.
                            returnValue = CommonUtils.httpGet(content.optString("url"), webView);
                        }
                        handleByNative = true;
                        break;
                    //getRegister
                    case BridgeConst.PAGE_LOADED:
                        // Passes the bridge's own web view, so the init data goes back to the page
                        // that reported loading.
                        bridgeAction.sendInitComeFrom(webView);
                        handleByNative = true;
                        break;
                    //postmessage
                    case BridgeConst.WEBVIEW_POST_FLAG:
                        handleByNative = bridgeAction.handleWebviewPostFlag(content);
                        break;
                    //本地存储
                    case BridgeConst.NATIVE_STORAGE:
                        // A read returns the stored value; saves and invalid requests reply with
                        // an empty string.
                        returnValue = bridgeAction.handleNativeStorage(webView.getContext(), content);
                        handleByNative = true;
                        break;
                    //二级页面getRegister
                    case BridgeConst.SUB_PAGE_LOADED:
                        bridgeAction.sendInitSubViewComeFrom(webView);
                        handleByNative = true;
                        break;
                    default:
                        break;
                }
                //不是native统一处理
                if (!handleByNative) {
                    // The host receives the whole message, not just content, and its return value
                    // becomes the reply; the global callback is used when none was given to the
                    // constructor.
                    returnValue = vaInterface != null
                            ? vaInterface.onReceiveMessage(jsonObject, webView)
                            : VoiceAssistantSDK.getVAInterface().onReceiveMessage(jsonObject, webView);
                }
                completionHandler.complete(returnValue);
                return;
            }
        }
        // Reached when data is not a JSONObject or lacks operation or content.
        completionHandler.complete("error, message is not json or json data format error");
    }

    /**
     * Called from page JavaScript; each call starts its own thread, so handleMessage runs off the
     * caller's thread, two messages may finish in any order, and the reply arrives later through
     * completionHandler.
     */
    @JavascriptInterface
    public void doAsyncMessage(Object data, final CompletionHandler<String> completionHandler) {
        if (PatchProxy.proxy(new Object[]{data, completionHandler}, this, changeQuickRedirect, false, 45690, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "doOnMessage: message = " + data);
        final Object fData = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleMessage(fData, completionHandler);
            }
        }).start();
    }
}
