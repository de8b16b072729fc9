/*
 * Base for a web page's function buttons. It holds the button's type and position, a parameter map
 * filled by addParams, and the WebView it acts on. initParams, draw and the lifecycle hooks are
 * empty defaults for subclasses to fill in. Functions reach each other through registered
 * OnWebViewActionChangeListener objects, and notifyAllWebViewActionListeners sends each action to
 * all of them.
 */
package com.evtanix.ifind.tool.web;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页头部/底部的一个功能按钮（返回、朗读、字体、收藏、分享等）。
 * type 是 FunctionWebViewFactory 的功能编号，position 是它在网页框架中的位置（1~3 标题栏左中右，
 * 4~7 顶部和底部左中右）。网页先用 addParams 传入参数，再依次调用 initWebView、initParams、draw。
 */
public abstract class IWebViewFunction {

    private static final String TAG = "IWebViewFunction";

    /**
     * Bound to the main looper so subclasses can post view work from other threads.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 行为统计的后缀，由使用该功能的页面设置
     */
    protected String userBehaviorAnalysisSuf = "";

    private int type;
    private int position;
    /**
     * 同一位置的功能按钮是否等宽排列
     */
    private boolean equalWidth;
    private WebView webView;
    /**
     * Adding the same key again overwrites the earlier value, and getParam returns null for a
     * missing key.
     */
    private final Map<String, Object> params = new HashMap<String, Object>();
    private final List<OnWebViewActionChangeListener> actionListeners = new ArrayList<OnWebViewActionChangeListener>();

    /**
     * Leaves type at 0; position and equalWidth start as 0 and false until their setters run.
     */
    public IWebViewFunction() {
    }

    public IWebViewFunction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEqualWidth() {
        return equalWidth;
    }

    public void setEqualWidth(boolean equalWidth) {
        this.equalWidth = equalWidth;
    }

    public String getUserBehaviorAnalysisSuf() {
        return userBehaviorAnalysisSuf;
    }

    public void setUserBehaviorAnalysisSuf(String userBehaviorAnalysisSuf) {
        this.userBehaviorAnalysisSuf = userBehaviorAnalysisSuf;
    }

    public void addParams(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public void initWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 读取 addParams 传入的参数
     */
    public void initParams() {
    }

    /**
     * 把功能的视图加到 parent 中
     */
    public void draw(ViewGroup parent) {
    }

    /**
     * 网页切换到另一组参数时回调，map 为该功能的参数
     */
    public void onCallBack(boolean isThisFunction, Map<String, Object> map) {
    }

    public void removeHeadIcon() {
    }

    public void showHeadIcon() {
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void restart() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
    }

    public void registerWebViewActionListener(OnWebViewActionChangeListener listener) {
        // Null and already registered listeners are ignored, so each listener hears an action
        // once.
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    /**
     * 把本功能的动作通知给注册的其他功能（如收藏/下载时暂停朗读）
     */
    protected void notifyAllWebViewActionListeners(int action) {
        // Iterates over a copy, so a listener that registers another during its callback does not
        // break the loop.
        for (OnWebViewActionChangeListener listener : new ArrayList<OnWebViewActionChangeListener>(actionListeners)) {
            listener.onActionChanged(action);
        }
    }

    /**
     * 把 view 从它原来的父容器中移除，以便加到新的容器
     */
    protected void removeParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent can drop the view; with no parent, the view is left as is.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    protected void showMsg(String msg) {
        // Prefixes the concrete subclass name so that messages from different functions can be
        // told apart under one tag.
        Log.debug(TAG, getClass().getSimpleName() + ": " + msg);
    }
}
