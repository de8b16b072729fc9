/*
 * Opens a stock page for a stock code sent from page script as JSON. onEventAction reads only the
 * stockCode key and calls goThreeInOne when that value is non-empty. goThreeInOne posts a task to
 * the PublicInterface handler, or does nothing when there is no handler. The task looks up the
 * stock name and market id from MiddlewareProxy, wraps them with the code in an EQBasicStockInfo,
 * and sends a goto-frame action that replaces the old frame. The message is never offered to
 * Browser callback listeners.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.webkit.WebView;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoThreeOneJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "ViewGoCommentJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    /**
     * When a PatchProxy.proxy guard here reports isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38103, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        // The superclass has already seen the message; a null WebView or a null or whitespace-only
        // message stops here.
        if (webView == null || message == null || "".equals(message.trim()))
            return;
        Log.info(TAG, "ViewGoCommentJSInterface onEventAction message=" + message);
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            Iterator<String> iterator = json.keys();
            String stockcode = null;
            // Keys other than stockCode are ignored, so {"name":"x"} opens nothing.
            while (iterator.hasNext()) {
                String nextValue = String.valueOf(iterator.next());
                if ("stockCode".equals(nextValue)) {
                    // stockcode
                    stockcode = (String) json.get(nextValue);
                }
            }
            // A missing stockCode, or one set to an empty string, ends the call without
            // navigation.
            if (stockcode == null || stockcode.equals("")) {
                return;
            } else {
                goThreeInOne(stockcode);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    private void goThreeInOne(final String stockcode) {
        if (PatchProxy.proxy(new Object[]{stockcode}, this, changeQuickRedirect, false, 38104, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Handler handler = PublicInterface.getHandler();
        // When getHandler returns null, the request is dropped; the task is never run on the
        // calling thread instead.
        if (handler != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38106, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    String stockCode = stockcode;
                    // The name and market are looked up when the task runs on the handler, not
                    // when the message arrives.
                    String stockName = MiddlewareProxy.getStockName(stockCode);
                    // No hexin code is known here, so the three-argument constructor (name, code,
                    // market) is used.
                    String marketId = MiddlewareProxy.getMarketId(stockCode);
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
                    EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
                    EQRunTimeParam param = new EQGotoParam(1, basicStockInfo);
                    param.resetDefaults();
                    action.setParam(param);
                    action.setReplaceOld(true);
                    PublicInterface.gotoFrameAction(action);
                }
            });
        }
    }

    /**
     * Drops the third argument and forwards to the three-argument handler with the same id.
     */
    @Override
    public void onEventAction(WebView webView, String id, String nouse, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, nouse, message}, this, changeQuickRedirect, false, 38105, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(webView, id, message);
    }
}
