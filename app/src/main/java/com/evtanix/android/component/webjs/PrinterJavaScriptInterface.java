/*
 * Serves as the base class for the page JavaScript interfaces in this package. Each onEventAction
 * overload logs the incoming message under the key this class is registered with in
 * JavaScriptInterfaceFactory. It then offers the message to an optional JsInterfaceSection hook.
 * Values sent back through onActionCallBack are logged as well. The hook is static and set through
 * setJsInterfaceSection, so one handler serves every instance.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.android.webviewjsinterface.JavaScriptInterface;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 程序日志信息打印功能 Javascript Interface 继承类
 *
 */
public class PrinterJavaScriptInterface extends BaseJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean toPrintLog = true;
    /**
     * volatile, so a hook installed on one thread is visible to the bridge thread that reads it.
     */
    private static volatile JsInterfaceSection sJsInterfaceSection;

    /**
     * Lets outside code claim a message. onSection gets the webview, the handler name (null for
     * the three-argument overload) and the raw params, and decides whether handleJsInterface runs
     * for this interface.
     */
    public interface JsInterfaceSection {
        /**
         * 如果需要分段处理method和params，则返回true，否则返回false
         */
        boolean onSection(WebView webView, String method, String params);
        /**
         * 处理与js的交互
         */
        void handleJsInterface(@NonNull Context context, @NonNull JavaScriptInterface jsInterface, @NonNull String params);
    }

    /**
     * Nothing happens for a null webview, empty params or an unset hook.
     */
    private void doSectionProcess(WebView webView, String method, String params) {
        if(PatchProxy.proxy(new Object[]{webView, method, params}, this, changeQuickRedirect, false, 37953,
                new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        if (webView == null) {
            return;
        }

        if (TextUtils.isEmpty(params)) {
            return;
        }
        // The hook is read once into a local, so a concurrent setJsInterfaceSection cannot change
        // it between the check and the use.
        final JsInterfaceSection jsInterfaceSection = sJsInterfaceSection;
        if (jsInterfaceSection != null && jsInterfaceSection.onSection(webView, method, params)) {
            jsInterfaceSection.handleJsInterface(webView.getContext(), this, params);
        }
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        if(PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37947,
                new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        super.onEventAction(webview, callbackId, message);
        printJsMsg(message);
        // The three-argument form carries no handler name, so null is passed as the method.
        doSectionProcess(webview, null, message);
    }

    @Override
    public void onEventAction(WebView webview, String onlineId, String callbackId, String handlerName, String message) {
        if(PatchProxy.proxy(new Object[]{webview, onlineId, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37949,
                new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        super.onEventAction(webview, onlineId, callbackId, handlerName, message);
        printJsMsg(message);
        doSectionProcess(webview, handlerName, message);
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String handlerName, String message) {
        if(PatchProxy.proxy(new Object[]{webview, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37948,
                new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        super.onEventAction(webview, callbackId, handlerName, message);
        printJsMsg(message);
        doSectionProcess(webview, handlerName, message);
    }

    @Override
    public void onActionCallBack(Object obj) {
        if(PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 37951,
                new Class[]{Object.class}, Void.TYPE).isSupported){
            return;
        }
        // The flag is set before super runs and is cleared only by the three-argument
        // onActionCallBack, which logs on its own. If super reaches that override, the value is
        // logged there and not a second time here.
        this.toPrintLog = true;
        super.onActionCallBack(obj);
        if (toPrintLog) {
            JSPrintManager.getInstance().print(String.valueOf(obj), 3);
        }
    }

    @Override
    public void onActionCallBack(WebView webView, Object o, boolean forceHandlerName) {
        if(PatchProxy.proxy(new Object[]{webView, o, forceHandlerName ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 37952,
                new Class[]{WebView.class, Object.class, boolean.class}, Void.TYPE).isSupported){
            return;
        }
        super.onActionCallBack(webView, o, forceHandlerName);
        JSPrintManager.getInstance().print(String.valueOf(o), 3);
        this.toPrintLog = false;
    }

    private void printJsMsg(String message){
        if(PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37950,
                new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Does a reverse lookup in the factory map. The first entry whose value equals this
        // runtime class name supplies the key, so each subclass is logged under its own registered
        // key. A class that is not registered logs with an empty key.
        String thisClassPath = getClass().getName();
        String key = "";
        for(Map.Entry<String, String> entry: JavaScriptInterfaceFactory.mJavaScriptInterfaces.entrySet()){
            if(entry.getValue().equals(thisClassPath)){
                key = entry.getKey();
                break;
            }
        }
        JSPrintManager.getInstance().print(key, message, 1);
    }

    /**
     * Replaces the hook for every instance at once. Passing null turns section handling off.
     */
    public static void setJsInterfaceSection(JsInterfaceSection jsInterfaceSection){
        sJsInterfaceSection = jsInterfaceSection;
    }
}
