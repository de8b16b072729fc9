/*
 * Asks the server whether the current user holds the data-reminder grant. The answer goes to
 * AuthListener callbacks as a map with "isHasGrant" and either "data_reminder" or "error".
 * prepareRequest resolves the URL, and markProcessing sends an asynchronous POST with this task as
 * the callback. NotifyHttpFinish parses the reply, sets the status and passes the result to the
 * queued listeners through notifyAuthResults. requestAuth is the entry point: it answers from the
 * cached result after a success, handles errors with one automatic retry before a retry dialog,
 * queues the listener on the main thread, and on other threads makes a blocking request and
 * answers directly.
 */
package com.evtanix.ifind.jgb.task;

import android.os.Looper;

import com.evtanix.app.URLParse;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.EQHttpRequestResultBean;
import com.evtanix.common.component.auth.AuthRetryDialog;
import com.evtanix.commonservice.approvider.model.auth.AuthResult;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 获取数据提醒是否授权的信息，并将数据返回到具体的监听方法中。
 */
public class SubTaskDataReminderRequest extends HttpRequestTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String requestUrl;
    /**
     * Holds the last parsed grant. It stays false until a reply with status "1" is parsed, and is
     * left unchanged when parsing fails.
     */
    private boolean hasGrant;
    /**
     * Id of the latest POST sent by markProcessing. handleResult parses only the reply with this
     * id, and cancel and markProcessing use it to abort that request.
     */
    private int requestId;
    private boolean parseFailed;

    private void parseResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 69480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        parseFailed = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns the value as text, so both "status":"1" and "status":1 grant
            // access. A missing status falls back to "0", and any value other than "1" clears the
            // grant. Text that is not valid JSON sets parseFailed and leaves hasGrant as it was.
            String status = jsonObject.optString("status", "0");
            if (status.equals("1")) {
                hasGrant = true;
            } else {
                hasGrant = false;
            }
        } catch (Exception e) {
            parseFailed = true;
            e.printStackTrace();
        }
    }

    private void notifyAuthResults(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69479, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            HashMap<String, Object> map = new HashMap<>();
            if (isSuccess) {
                map.put("data_reminder", hasGrant);
                map.put("isHasGrant", hasGrant);
            } else {
                map.put("error", 1);
                map.put("isHasGrant", false);
            }
            // Listeners are called on the thread that delivered the reply, while the monitor is
            // held.
            for (int i = 0; i < authListeners.size(); i++) {
                if (authListeners.get(i) != null) {
                    authListeners.get(i).authRet(isSuccess, map);
                }
            }
            // When useNewAuth is false, the same map is also broadcast as an AuthResult of type
            // DATA_REMINDER.
            if (!SwitchProvider.INSTANCE.useNewAuth()) {
                AuthResult result = new AuthResult(isSuccess, map);
                AuthProvider.INSTANCE.sendAuthStateMsg(AuthType.DATA_REMINDER, result);
            }
            // After the clear, each queued listener hears about one completed request only; later
            // requests need a new registration.
            authListeners.clear();
        }
    }

    private void requestAuthInternal(AuthListener listener, boolean needAddRetryCount) {
        if (PatchProxy.proxy(new Object[]{listener, new Byte(needAddRetryCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69482, new Class[]{AuthListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (authListeners != null && listener != null && !authListeners.contains(listener)) {
            authListeners.add(listener);
        }
        prepareRequest(null);
        markProcessing();
        // Only the automatic retry counts. The dialog retry passes false, so the counter stays at
        // zero after resetRetryCount.
        if (needAddRetryCount) {
            retryCount++;
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69478, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handleResult(nIndex, ret, nStatusCode);
        // handleResult sets parseFailed only when it actually parsed this reply. If the id did not
        // match or ret was null, the value from the previous parse decides, together with the
        // status code.
        if (nStatusCode == 200 && !parseFailed) {
            setStatus(TaskStatusType.STATUS_SUCCEED);
            notifyAuthResults(true);
        } else {
            setStatus(TaskStatusType.STATUS_ERROR);
            notifyAuthResults(false);
        }
    }

    /**
     * @param listener
     * @param needRetry       是否需要重试
     * @param showRetryDialog
     * @return
     */
    @Override
    public Map<String, Object> requestAuth(final AuthListener listener, boolean needRetry, boolean showRetryDialog) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener, new Byte(needRetry ? (byte) 1 : (byte) 0), new Byte(showRetryDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69481, new Class[]{AuthListener.class, Boolean.TYPE, Boolean.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        synchronized (this) {
            // After a success the cached grant is returned without a network call. The status
            // stays STATUS_SUCCEED, so later calls get the same answer.
            if (getStatus().equals(TaskStatusType.STATUS_SUCCEED)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("data_reminder", hasGrant);
                map.put("isHasGrant", hasGrant);
                if (listener != null) {
                    listener.authRet(true, map);
                }
            } else if (getStatus().equals(TaskStatusType.STATUS_ERROR)) {
                if (!needRetry) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("error", 1);
                    map.put("isHasGrant", false);
                    if (listener != null) {
                        listener.authRet(false, map);
                    }
                    // Resetting to STATUS_NOT_START lets the next requestAuth call start a fresh
                    // request.
                    setStatus(TaskStatusType.STATUS_NOT_START);
                } else if (retryCount < 1) {
                    // 当具体的任务出现了请求失败。
                    requestAuthInternal(listener, true);
                } else {
                    // Trace with needRetry true: at the first error retryCount is 0, so an
                    // automatic retry runs and the count becomes 1. If that retry also fails, the
                    // next call reaches this point and shows the dialog. onRetry resets the count
                    // and resends without incrementing it.
                    AuthRetryDialog.Companion.getInstance().show(ModuleManager.getContext(), new AuthRetryDialog.OnRetryDialogListener() {
                        @Override
                        public void onRetry() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69483, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            resetRetryCount();
                            requestAuthInternal(listener, false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                // Statuses other than success and error reach this branch. On the main thread the
                // listener is queued for notifyAuthResults, and a new POST starts only from
                // STATUS_NOT_START; during STATUS_PROCESSING the reply already in flight will
                // answer it.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (!authListeners.contains(listener)) {
                        authListeners.add(listener);
                    }
                    if (getStatus().equals(TaskStatusType.STATUS_PROCESSING)) {
                        // 正在网络请求...不发起新请求
                    } else if (getStatus().equals(TaskStatusType.STATUS_NOT_START)) {
                        // 第一次发送申请，或用户cancel掉了申请后，重新发送请求...发起新请求。
                        prepareRequest(null);
                        markProcessing();
                    }
                } else {
                    // 在子线程中尝试网络请求的。
                    if (requestUrl == null) {
                        prepareRequest(null);
                    }
                    EQHttpRequestResultBean result = null;
                    // This blocking request uses the same URL key, timeout value and cookie as the
                    // POST. It runs inside the synchronized block, so notifyAuthResults, setStatus
                    // and other requestAuth calls wait until it returns.
                    result = EQHttpManager.sendEntityRequestAuto(new EQHttpReqContent("data_reminder_auth",
                            requestUrl), null, null, 5000, CookieManager.Companion.getInstance().getCookieForDefault(), null);
                    String res = null;
                    if (result != null) {
                        res = (String) result.resultData;
                    }
                    // Success needs a non-null reply that parses. This path answers only the given
                    // listener and leaves the status and the queued listeners untouched.
                    boolean success = res != null;
                    if (res != null) {
                        parseResponse(res);
                        success = !parseFailed;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    if (success) {
                        map.put("data_reminder", hasGrant);
                        map.put("isHasGrant", hasGrant);
                    } else {
                        map.put("error", 1);
                        map.put("isHasGrant", false);
                    }
                    if (listener != null) {
                        listener.authRet(success, map);
                    }
                }
            }
        }
        // Without a patch this method returns null; results reach callers only through the
        // listener.
        return null;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.cancel();
        // The base class sets STATUS_CANCEL and notifies status listeners first; then the
        // outstanding POST is aborted by its id.
        EQHttpManager.cancelHttpRequest(requestId);
    }

    @Override
    public void prepareRequest(TaskParams taskParams) {
        if (PatchProxy.proxy(new Object[]{taskParams}, this, changeQuickRedirect, false, 69473, new Class[]{TaskParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the URL is resolved here; taskParams is not read, so callers in this class pass
        // null.
        requestUrl = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "data_reminder_auth");
    }

    @Override
    public TaskParams getResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69474, new Class[0], TaskParams.class);
        if (result.isSupported) {
            return (TaskParams) result.result;
        }
        TaskParams params = new TaskParams();
        // The entries are built from the cached grant whatever the status, so both are false
        // before any successful reply.
        params.put("data_reminder", hasGrant);
        params.put("isHasGrant", hasGrant);
        return params;
    }

    @Override
    public void markProcessing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.markProcessing();
        // The previous id is cancelled before sending, so requestId refers to the newest request
        // and handleResult skips replies that carry an older id.
        EQHttpManager.cancelHttpRequest(requestId);
        requestId = EQHttpManager.sendPost(new EQHttpReqContent("data_reminder_auth",
                requestUrl), null, 5000, CookieManager.Companion.getInstance().getCookieForDefault(), this);
    }

    @Override
    public void handleResult(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69477, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ret is converted with toString, so any non-null reply object is parsed as JSON text.
        if (nIndex == requestId && ret != null) {
            parseResponse(ret.toString());
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

}
