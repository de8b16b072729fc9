/*
 * Turns a JSON message from page script into navigation to a strategy page. onEventAction offers
 * the message to a Browser's script callback listeners first. If none consumes it, onEventAction
 * reads strategyid and strategyname and calls goIstrategy. goIstrategy posts a task to the
 * PublicInterface handler; the task reports an analytics model and then sends a goto-frame action
 * carrying id and title, marked to replace the old frame.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoIstrategyJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "ViewListJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    /**
     * When a PatchProxy.proxy guard here reports isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38090, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        // Returns before any parsing when the WebView is null or the message is null or only
        // whitespace; the superclass has already seen the message.
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        Log.info(TAG, "UserCenterJSInterface onEventAction message=" + message);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            if (browser.notifyAllJSCallBackListeners(message))
                return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            Iterator<String> iterator = json.keys();
            String strategyId = null;
            String strategyName = null;
            // strategyid is read with get and String.valueOf, so a numeric id 12 becomes "12". Any
            // other key makes the loop re-read strategyname with optString, which gives "" when
            // that key is absent. The value read doesn't depend on which key triggered the read.
            while (iterator.hasNext()) {
                String nextValue = String.valueOf(iterator.next());
                if ("strategyid".equals(nextValue)) {
                    strategyId = String.valueOf(json.get(nextValue));
                } else {
                    strategyName = json.optString("strategyname");
                }
            }
            // For example, {"strategyid":3,"strategyname":""} opens nothing, while
            // {"strategyid":3,"strategyname":"A"} calls goIstrategy("3", "A").
            if (strategyId != null && !"".equals(strategyName)) {
                goIstrategy(strategyId, strategyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs the report and the navigation later, on the handler's thread, so both happen after
     * onEventAction has returned.
     */
    private void goIstrategy(final String id, final String name) {
        if (PatchProxy.proxy(new Object[]{id, name}, this, changeQuickRedirect, false, 38091, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38093, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.reportCbasModel(new CbasModel("af_gd_xgicl", new CbasJumpPageModel(String.valueOf(10037))));
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id",
                        id);
                params.put("title",
                        name);

                EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
                action.setReplaceOld(true);
                EQParam param = new EQParam(0, params);
                action.setParam(param);
                PublicInterface.gotoFrameAction(action);
            }
        });
    }

    /**
     * Drops the third argument and forwards to the three-argument handler, with callbackId as its
     * id.
     */
    @Override
    public void onEventAction(WebView webView, String callbackId, String ignore, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, ignore, message}, this, changeQuickRedirect, false, 38092, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(webView, callbackId, message);
    }
}
