/*
 * Supplies a session id to a web page, preferring a cached one. onEventAction reads an optional
 * force flag and calls requestSessionId. That method replies "" when there is no user, returns a
 * still-valid cached id unless forced, or else starts a SessionIdNetWorkClient whose sessionIdLoad
 * callback comes back here. Every reply passes through callBackSessionId, which posts to the main
 * thread and sends {"sessionid": id}. A static counter caps network requests at three until a
 * non-empty id arrives or the interface is removed.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.jgb.task.SessionIdManager;
import com.evtanix.ifind.jgb.task.SessionIdNetWorkClient;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSessionidJSInterface extends PrinterJavaScriptInterface implements SessionIdNetWorkClient.SessionIdLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The limit check in requestSessionId uses the literal 3, which equals this value.
     */
    public static final int REQUEST_TIME = 3;
    public static final String JSON_REQUEST_FOUCE_KEY = "fouceRequest";
    public static final String JSON_REQUEST_FOUCE_VALUE = "true";
    public static final String SESSIONID_KEY = "sessionid";
    /**
     * Static, so the count is shared by every instance. It rises with each request started and
     * resets only on a non-empty reply or in onInterfaceRemoved. After three started requests with
     * only empty results, the next call answers "" at once.
     */
    private static int requestTimes = 0;
    private SessionIdNetWorkClient mSessionIdNetWorkClient;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public GetUserSessionidJSInterface() {
    }

    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37678, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        // A null view returns without sending any reply.
        if (view == null) {
            return;
        }
        boolean ignoreCacheAndForceRequest = false;
        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                JSONObject object = new JSONObject(jsonObject);
                // optString turns a missing key into "" and a JSON boolean true into "true", so
                // both "true" and true force a request; malformed JSON is logged and treated as
                // not forced.
                ignoreCacheAndForceRequest = JSON_REQUEST_FOUCE_VALUE.equals(object.optString(JSON_REQUEST_FOUCE_KEY));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        requestSessionId(ignoreCacheAndForceRequest);
    }

    private void requestSessionId(boolean forceRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceRequest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 37680, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null) {
            callBackSessionId("");
            return;
        }
        if (!forceRequest) {
            String sessionId = SessionIdManager.getValidSessionId();
            // null means there is no valid cached id, so control falls through to the network
            // request.
            if (sessionId != null) {
                callBackSessionId(sessionId);
                return;
            }
        }
        if (requestTimes < 3) {
            // Any earlier client is removed from QueueManagement before the field points at a new
            // client, which then registers this object as its listener.
            if (mSessionIdNetWorkClient != null) {
                QueueManagement.removeClient(mSessionIdNetWorkClient);
            }
            mSessionIdNetWorkClient = new SessionIdNetWorkClient();
            mSessionIdNetWorkClient.setSessionIdLoadListener(this);
            mSessionIdNetWorkClient.request();
            requestTimes++;
        } else {
            callBackSessionId("");
        }
    }

    private void callBackSessionId(final String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 37681, new Class[]{String.class}, Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        // Posting to the main-looper handler makes onActionCallBack run on the UI thread,
        // whichever thread delivered the id.
        mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37683, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put(SESSIONID_KEY, sessionId);
                    if (!TextUtils.isEmpty(sessionId)) {
                        // Only a non-empty id resets the request count; an empty reply leaves it
                        // as it is.
                        requestTimes = 0;
                    }
                    onActionCallBack(object);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSessionIdNetWorkClient != null) {
            // Clearing the listener first means a load that completes after removal does not call
            // back into this interface.
            mSessionIdNetWorkClient.setSessionIdLoadListener(null);
            QueueManagement.removeClient(mSessionIdNetWorkClient);
        }
        requestTimes = 0;
        super.onInterfaceRemoved();
    }

    @Override
    public void sessionIdLoad(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 37682, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callBackSessionId(sessionId);
    }
}
