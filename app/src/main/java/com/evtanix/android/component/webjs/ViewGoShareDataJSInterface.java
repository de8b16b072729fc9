/*
 * Receives a JSON message from page script carrying a like count, title, url and post id, and
 * hands them to the IStrategyViewDetailContainer that directly holds the WebView. onEventAction
 * offers the message to a Browser's script callback listeners first and stops if one consumes it.
 * Otherwise it parses the fields, stores the parent container in a field and calls setData.
 * setData posts a task to the PublicInterface handler that calls setPraise on that stored
 * container. Nothing is delivered when the WebView's direct parent is not such a container.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoShareDataJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "ViewGoShareDataJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    /**
     * When a PatchProxy.proxy guard here reports isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置点赞的类
     */
    private IStrategyViewDetailContainer iStrategyViewDetailContainer = null;

    /**
     * Missing keys leave agreeNum, title and url null and postid empty; they are passed on
     * unchanged when the container check succeeds.
     */
    @Override
    public void onEventAction(final WebView webView, String id, String message) {

        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38094, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        if (webView == null || message == null || "".equals(message.trim()))
            return;

        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            // 存入js协议的名称
            browser.setJsProtocolStr("shareData");
            // A true return means a callback listener consumed the message, so the fields are not
            // parsed and setPraise is not reached.
            if (browser.notifyAllJSCallBackListeners(message))
                return;
        }

        Log.info(TAG, "ViewGoShareDataJSInterface onEventAction message=" + message);
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            Iterator<String> iterator = json.keys();
            String agreeNum = null;
            String title = null;
            String postid = "";
            String url = null;
            while (iterator.hasNext()) {
                String nextValue = String.valueOf(iterator.next());
                // agreeNum goes through getString, so a numeric count 15 arrives as "15"; title
                // and url are cast from the raw value returned by get.
                if ("agreeNum".equals(nextValue)) {
                    agreeNum = json.getString(nextValue);
                } else if ("title".equals(nextValue)) {
                    title = (String) json.get(nextValue);
                } else if ("url".equals(nextValue)) {
                    url = (String) json.get(nextValue);
                } else if ("postid".equals(nextValue)) {
                    postid = json.getString(nextValue);
                }
            }
            // Only the immediate parent is tested, not further ancestors. The container is stored
            // in the field before setData because the posted task reads it from there.
            if (webView.getParent() instanceof IStrategyViewDetailContainer) {
                iStrategyViewDetailContainer = (IStrategyViewDetailContainer) webView.getParent();
                setData(agreeNum, url, title, postid);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


    }

    /**
     * The posted task fills istrategy_view_detail_url with id through String.format. It sends url,
     * postid and content to a goto-frame action as a string map.
     */
    private void goViewDetail(final String id, String placeHolder, final String content) {

        if (PatchProxy.proxy(new Object[]{id, placeHolder, content}, this, changeQuickRedirect, false, 38096, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38099, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String url = String.format(PublicInterface.getLocalizedValue("istrategy_view_detail_url"), id);
                Map<String, String> params = new HashMap<String, String>();
                params.put("url",
                        url);
                params.put("postid",
                        id);
                params.put("keybord",
                        content);
                EQAction action = new EQGotoFrameAction(1, 10082, false);
                EQParam param = new EQParam(0, params);
                action.setParam(param);
                PublicInterface.gotoFrameAction(action);
            }
        });
    }

    /**
     * 设置点赞的数量
     *
     * @param agreeNum
     */
    private void setData(final String agreeNum, final String url, final String title, final String postid) {
        // The posted task reads iStrategyViewDetailContainer when it runs rather than when it is
        // posted. The field holds the container from the most recent message whose WebView had one
        // as its parent.
        if (PatchProxy.proxy(new Object[]{agreeNum, url, title, postid}, this, changeQuickRedirect, false, 38095, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38098, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                iStrategyViewDetailContainer.setPraise(agreeNum, url, title, postid);
            }
        });
    }

    /**
     * Drops the third argument and forwards to the three-argument handler, with callbackid as its
     * id.
     */
    @Override
    public void onEventAction(WebView modifier, String callbackid, String nouse, String msg) {
        if (PatchProxy.proxy(new Object[]{modifier, callbackid, nouse, msg}, this, changeQuickRedirect, false, 38097, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(modifier, callbackid, msg);
    }
}
