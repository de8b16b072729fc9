/*
 * Keeps a static reference to the most recently active instance, so that native code can answer
 * the page later through sendReplyToWeb. Each incoming event and each callback records the
 * instance as current. Removal clears the reference only if it still points to this instance.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

/**
 * 发评论，发帖界面js事件接口类
 */
public class HxContentPublisherInterface extends PrinterJavaScriptInterface {

    /**
     * 让web端弹出发评论框
     */
    public static final String METHOD_SHOW_PUBLISHER_BOX = "publisherBox";

    /**
     * 让web端删除草稿
     */
    public static final String METHOD_DELETE_DRAFT = "deleteDraft";

    /**
     * 草稿ID
     */
    public static final String DRAFT_ID = "id";

    /**
     * 单例的HxContentPublisherInterface
     */
    private static HxContentPublisherInterface mInterface;

    /**
     * 回复web端
     */
    public static void sendReplyToWeb(Object msg) {
        // A reply is dropped when msg is null or no instance is registered.
        if (msg != null && mInterface != null) {
            mInterface.onActionCallBack(msg);
        }
    }

    /**
     * 处理 主动 与 被动调用的方法
     */
    private void handleEvent(WebView view, String message) {
        // The view and the message are not used; handling an event only marks this instance as
        // current.
        mInterface = this;
    }

    @Override
    public void onActionCallBack(Object obj) {
        super.onActionCallBack(obj);
        //记录为当前实例
        mInterface = this;
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        super.onEventAction(webview, callbackId, message);
        handleEvent(webview, message);
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String handlerName, String message) {
        super.onEventAction(webview, callbackId, handlerName, message);
        handleEvent(webview, message);
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // This check keeps an instance from clearing a newer one that another page registered.
        if (mInterface == this) {
            mInterface = null;
        }
    }
}
