/*
 * Declares host-side callbacks much like the VAInterface in the parent package, but without the
 * page-loading hooks and with an extra string dispatchMessage. BridgeAction and BridgeInterface
 * import the parent-package interface instead.
 */
package com.evtanix.android.voiceassistant.appinterface;

import android.webkit.WebView;

import org.json.JSONObject;

public interface VAInterface {
    /**
     * 获取智能小主交互 url
     *
     * @return 返回url
     */
    public String getVoiceAssistantUrl();

    /**
     * 获取注册信息
     *
     * @return JSONObject格式的注册信息
     */
    public JSONObject getRegisterInfo();

    /**
     * 接收所有webview消息
     */
    public String onReceiveMessage(JSONObject data, WebView webView);

    /**
     * 默认返回事件
     */
    public void defaultBackPress();

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight();

    String getUserAgent();

    String dispatchMessage(String s);
}
