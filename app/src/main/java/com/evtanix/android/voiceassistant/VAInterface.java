package com.evtanix.android.voiceassistant;

import android.graphics.Bitmap;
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

    /**
     * 获取UserAgent
     */
    String getUserAgent();

    /**
     * 页面开始加载
     *
     * @param view    view
     * @param url     loading的url
     * @param favicon favicon
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 页面完成加载
     *
     * @param view view
     * @param url  url
     */
    void onPageFinished(WebView view, String url);

    /**
     * 刷新错误页面
     */
    boolean refreshErrorPage();

    /**
     * url拦截
     */
    boolean shouldOverrideUrlLoading(String url, WebView view);
}
