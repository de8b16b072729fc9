/*
 * Reports to the web page whether the app may post notifications. onEventAction asks
 * HexinUtils.checkAppOpsPermission about operation OP_POST_NOTIFICATIONS, turns the answer into
 * "1" or "0", and sends it as message what 1 to a main-looper Handler. handleMessage then wraps it
 * as {"notifyState": status} and passes it to onActionCallBack, so the callback runs on the main
 * thread.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPushNotifyState extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper at construction, so the reply is handled on the UI thread whichever
     * thread onEventAction ran on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 37672, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only what 1 carries a status; any other message is ignored.
            if (msg.what == 1) {
                String status = (String) msg.obj;
                onActionCallBack(getResponseJsonObj(status));
            }
        }
    };

    private static final String NOTIFYSTATE = "notifyState";

    private static final String NOTIFY_CLOSE = "0";

    private static final String NOTIFY_OPEN = "1";

    private static final int HANDLER_RETURN_VALUE = 1;

    private static final int OP_POST_NOTIFICATIONS = 11;
    public GetPushNotifyState() {
    }

    public JSONObject getResponseJsonObj(String status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 37671, new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(NOTIFYSTATE, status);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return object;
    }

    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37670, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        // Starts as NOTIFY_CLOSE and is switched to "1", the NOTIFY_OPEN value, only when the
        // permission check returns true.
        String status = NOTIFY_CLOSE;
        boolean isCanNotify = HexinUtils.checkAppOpsPermission(HXCommonContext.getAppContext(), OP_POST_NOTIFICATIONS);
        if (isCanNotify) {
            status = "1";
        }
        Message msg = new Message();
        // The literal 1 equals HANDLER_RETURN_VALUE and must match the check in handleMessage, or
        // the status is dropped.
        msg.what = 1;
        msg.obj = status;
        mHandler.sendMessage(msg);
    }
}
