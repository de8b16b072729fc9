/*
 * Lazily created singleton that fetches a user index configuration over HTTP. executeAfterAuth
 * waits for the quote-auth callback, and then requestAuthListener hands an AuthListener to the
 * ifind module. A successful auth with a non-null result calls requestUserIndex with no callback.
 * requestUserIndex builds the URL from a market-module format string and the user id, cancels the
 * post tracked in the static requestId, and posts with the cookie. The response handler signals
 * the caller only when the JSON holds a non-empty data array.
 */
package com.evtanix.ifind.market.detail.template.quota;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexRequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The null check is repeated inside the class lock, so concurrent first calls still create a
     * single instance.
     */
    public static IndexRequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78182, new Class[0],
                IndexRequestManager.class);
        if (result.isSupported) {
            return (IndexRequestManager) result.result;
        }
        if (instance == null) {
            synchronized (IndexRequestManager.class) {
                if (instance == null) {
                    instance = new IndexRequestManager();
                }
            }
        }
        return instance;
    }

    public static IndexRequestManager instance;
    public void executeAfterAuth(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78184, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // requestAuthListener runs only when runWithHQAuthCallBack invokes the lambda, and the
        // context is held until then.
        AuthProcessListenerManager.Companion.getInstance().runWithHQAuthCallBack(() -> IndexRequestManager.this.requestAuthListener(context));
    }
    private void requestAuthListener(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78185, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener travels to the ifind module inside an event of type 4 with key "sessionid",
        // under the extra "get_auth_listener".
        ModuleEvent event = new ModuleEvent(4, "sessionid");
        event.putExtra("get_auth_listener", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean success, Map<String, Object> result) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 78187, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success && result != null) {
                    // The callback passed is null, so a reload started by auth notifies no one on
                    // success; only the toast can show on failure.
                    IndexRequestManager.this.requestUserIndex(context, null);
                }
            }
        });
        HxModuleManager.getInstance().getResult("ifind", event);
    }
    /**
     * Shared by all callers; each call cancels the post stored here and then stores its own.
     */
    private static int requestId = 0;

    public void requestUserIndex(final Context context, final OnUserIndexCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{context, callBack}, this, changeQuickRedirect, false, 78183, new Class[]{Context.class, OnUserIndexCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The user id fills the format string from the market module. A null format throws
        // NullPointerException, and a non-String result from either module throws
        // ClassCastException.
        String url = String.format((String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "user_index_config")), (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId")));
        EQHttpManager.cancelHttpRequest(requestId);
        String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
        // The returned id replaces requestId, so the next call cancels this post.
        requestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null, 8000, cookie, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onParse(int index, String content) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                return null;
            }

            @Override
            public HttpEntity getRequestParams(int index) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int index, Object ret, int statusCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), ret, new Integer(statusCode)}, this, changeQuickRedirect, false, 78186, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any status other than 200, or a null result, falls through to the toast. An
                // empty body, malformed JSON, or a missing or empty data array returns silently,
                // with no callback and no toast.
                if (statusCode == 200 && ret != null) {
                    String content = ret.toString();
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONArray dataArray = new JSONObject(content).optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                ArrayList indexList = new ArrayList();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    indexList.add(dataArray.get(i).toString());
                                }
                                // This is the only place the callback is called, after a non-empty
                                // data array has been read.
                                if (callBack != null) {
                                    callBack.onIndexLoaded();
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                ToastUtil.showTextToastOnMain(context, "网络加载异常", 0);
            }
        });
    }

    /**
     * Signals only that loading finished; it carries none of the response data.
     */
    public interface OnUserIndexCallBack {
        void onIndexLoaded();
    }
}
