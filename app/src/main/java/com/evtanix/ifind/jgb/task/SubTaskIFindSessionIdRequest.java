/*
 * Runs the login step that gets the jgbsessid cookie for the current user. prepareRequest loads
 * the URL and credentials, and markProcessing starts the chain. That chain is a public-key POST,
 * then a session-id GET, then parsing of the Set-Cookie headers. A key returned with code 0
 * replaces RSAWithPem.publicKey and is used to encrypt account and password, but a failed key
 * request still leads on to the session-id request. Parsed cookies go to the WebView store, the
 * shared CookieManager, setCookieBeans and sessionIds. notifyAuthResult then sends one result map
 * to the queued listeners, the static out-listener and, unless the new auth switch is on,
 * AuthProvider. requestAuth answers callers from the task status, retrying or showing a retry
 * dialog after an error.
 */
package com.evtanix.ifind.jgb.task;

import android.text.TextUtils;

import com.evtanix.app.domain.DomainManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.HttpMethod;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.app.model.IHttpNotifyWithResponse;
import com.evtanix.common.component.auth.AuthRetryDialog;
import com.evtanix.commonservice.approvider.model.auth.AuthResult;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.jgb.handle.JgbLoginHandler;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.CookieUtils;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.XmlUtils;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthOutListener;
import com.evtanix.security.RSAWithPem;
import com.evtanix.util.HttpUtils;
import com.draralia.io.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SubTaskIFindSessionIdRequest extends HttpRequestTask {
    /**
     * Patch hook for the PatchProxy.proxy guard that opens most methods: when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by prepareRequest from HxModuleManager. While it is null, markProcessing returns
     * before changing status, so no request starts.
     */
    private String sessionUrl;
    private String userId;
    private String userName;
    /**
     * An empty value makes requestSessionId send a sessionid_verify request instead of an
     * encrypted-password verify.
     */
    private String password;
    /**
     * The user's stored session id, sent as the sessionid parameter only in sessionid_verify mode
     * and only when non-empty.
     */
    private String sessionIdValue;

    /**
     * One bean per non-null, non-empty Set-Cookie header of the last 200 response. prepareRequest
     * resets it to an empty list, and reads and writes go through methods synchronized on this
     * object.
     */
    private List<SetCookieBean> setCookieBeans;
    /**
     * Holds two items, the cookie name jgbsessid and its value, once such a cookie arrives. It is
     * null after prepareRequest, which makes isHasGrant false in every result map.
     */
    private List<String> sessionIds;

    // 标记jgbsessionid请求是否正在进行
    private AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Id of the most recent EQHttpManager request, overwritten by each send. Zero means nothing
     * has been sent yet, which requestPublicKey2 checks before cancelling.
     */
    private int httpRequestId;

    private static final String TAG = "SubTaskIFindSessionIdRequest";

    /**
     * Static, so it is shared by every instance. requestAuth sets it, every notifyAuthResult calls
     * it, and unlike authListeners it is not cleared after a result.
     */
    private static AuthOutListener outAuthListener;

    /**
     * 获得加密的参数字符串
     *
     * @param str 待加密的字符串
     * @return String 加密的字符串
     */
    private String encryptParam(String str) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 69527, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Any exception leaves this empty string as the result, so the request then carries an
        // empty encoded value.
        String result = "";
        try {
            // 以GBK方式进行byte数组转换发送
            String resultStr = new String(str.getBytes("GBK"), "GBK");
            // 使用RSA加密
            RSAWithPem rsaWithPem = new RSAWithPem();
            // Uses the static key, which parsePublicKeyResponse replaces only on a code 0 reply;
            // otherwise the key already held there is used.
            rsaWithPem.loadPublicKey(RSAWithPem.publicKey);
            result = Base64.encode(rsaWithPem.encrypt(rsaWithPem
                    .getPublicKey(), resultStr.getBytes("GBK")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The key is replaced only when code trims to "0". For example {"code":" 0 ","publickey":"K"}
     * stores K, while code "1" or a missing code keeps the previous key.
     */
    private void parsePublicKeyResponse(String responseContent) {
        if (PatchProxy.proxy(new Object[]{responseContent}, this, changeQuickRedirect, false, 69532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != responseContent) {
            try {
                JSONObject objectPubKey = new JSONObject(responseContent);
                String code = objectPubKey.optString("code");
                if (null != code && code.trim().equals("0")) {
                    RSAWithPem.publicKey = objectPubKey.optString("publickey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The session-id request follows in every case, including a null body or bad JSON.
        requestSessionId(sessionUrl, userName, password);
    }

    /**
     * Synchronized and catches every exception, so callers go on after a failure. It empties both
     * the WebView cookie store and the shared CookieManager's beans and cookie value.
     */
    private synchronized void clearCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            android.webkit.CookieManager.getInstance().removeAllCookie();
            CookieManager.Companion mCookieManager = CookieManager.Companion;
            mCookieManager.getInstance().setCookieBeans(null);
            mCookieManager.getInstance().clearCookieValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the same monitor as the response handler's block, so a reader never sees a
     * list halfway through being replaced.
     */
    public synchronized List<SetCookieBean> getSetCookieBeans() {
        return setCookieBeans;
    }

    private synchronized void setSetCookieBeans(List<SetCookieBean> cookieBeanList) {
        setCookieBeans = cookieBeanList;
    }

    /**
     * Builds one map for all receivers. isHasGrant is true only when sessionIds is non-empty, and
     * isHasGrantSessionIdAll only when beans exist. For example, a response whose only cookie is
     * JSESSIONID, after prepareRequest reset sessionIds, gives isHasGrant false and
     * isHasGrantSessionIdAll true.
     */
    private synchronized void notifyAuthResult(boolean bRet) {
        if(PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69522, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> addMapKey = new HashMap();
        List<String> result_sessionids = getSessionIds();
        List<SetCookieBean> setCookieBeanList = getSetCookieBeans();
        addMapKey.put("sessionid", result_sessionids);
        addMapKey.put("sessionid_all", setCookieBeanList);
        addMapKey.put("isSessionIdComplete", Boolean.valueOf(bRet));
        if (result_sessionids != null && result_sessionids.size() > 0) {
            addMapKey.put("isHasGrant", Boolean.valueOf(true));
        } else {
            addMapKey.put("isHasGrant", Boolean.valueOf(false));
        }
        if (setCookieBeanList != null && setCookieBeanList.size() > 0) {
            addMapKey.put("isHasGrantSessionIdAll", Boolean.valueOf(true));
        } else {
            addMapKey.put("isHasGrantSessionIdAll", Boolean.valueOf(false));
        }
        // Each listener gets the same HashMap instance in insertion order, so a change one
        // listener makes to the map is visible to the ones after it.
        for (int i = 0; i < authListeners.size(); i++) {
            if (authListeners.get(i) != null) {
                authListeners.get(i).authRet(bRet, addMapKey);
            }
        }
        if (outAuthListener != null) {//针对单加一个listener的回调处理
            outAuthListener.authRet(bRet, addMapKey);
        }
        // The AuthProvider broadcast happens only while the new-auth switch is off; listeners are
        // notified either way.
        if (!SwitchProvider.INSTANCE.useNewAuth()) {
            AuthResult authResult = new AuthResult(bRet, addMapKey);
            AuthProvider.INSTANCE.sendAuthStateMsg(AuthType.SESSION_ID, authResult);  //通知鉴权结果
        }
        // The queue is cleared last, so each queued listener hears this result and is then
        // dropped; a caller that wants a later result must register again.
        onSessionIdRequestFinished();
        authListeners.clear();
    }

    /**
     * Runs after every result, success or failure, and asks HXAuthorManager for the
     * ifind_auth_type auth.
     */
    private void onSessionIdRequestFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "afterSessionIdRequestFinish()");
        HXAuthorManager.getInstance().getAuth("ifind_auth_type", null);
    }

    public synchronized void setSessionIds(List<String> jgbsessionid) {
        sessionIds = jgbsessionid;
    }

    public synchronized List<String> getSessionIds() {
        return sessionIds;
    }

    /**
     * True from the start of requestSessionId until one of its callbacks resets the flag; it does
     * not cover the public-key phase.
     */
    public boolean isRequesting() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69534, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return requesting.get();
    }

    @Deprecated
    public void clearAuthOutListener(AuthListener listener) {
        outAuthListener = null;
    }

    /**
     * Queues the listener for the next notifyAuthResult without starting a request. Null listeners
     * and listeners already queued are ignored.
     */
    public void registerAuthListener(AuthListener listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 69530, new Class[]{AuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (authListeners != null && listener != null) {
            if (!authListeners.contains(listener)) {
                authListeners.add(listener);
            }
        }
    }
    /**
     * Starts a fresh run. prepareRequest must come before markProcessing because markProcessing
     * checks sessionUrl. If there is no user info, prepareRequest keeps the previous fields, so
     * the run goes ahead only if an older sessionUrl exists.
     */
    public void addAuthListenerWithRetry(AuthListener listener, boolean addRetryCount) {
        if(PatchProxy.proxy(new Object[]{listener, new Byte(addRetryCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69529, new Class[]{AuthListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (authListeners != null && listener != null) {
            if (!authListeners.contains(listener)) {
                authListeners.add(listener);
            }
        }
        prepareRequest(null);
        markProcessing();
        if (addRetryCount) {
            // The count rises after the new run has started, so requestAuth's check of retryCount
            // < 1 allows one automatic retry per reset.
            retryCount++;
        }
    }

    /**
     * Answers from the current status, both by return value and, for finished outcomes, by calling
     * the listener on the caller's thread. Success returns a map at once. Error without retry
     * returns an error map. Error with retry starts a new run and returns null. PROCESSING or
     * NOT_START queue the listener and return a processing map.
     */
    @Override
    public synchronized Map<String, Object> requestAuth(final AuthListener listener, final boolean isSupportRetry, final boolean showRetryUI) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{listener, new Byte(isSupportRetry ? (byte) 1 : (byte) 0), new Byte(showRetryUI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69528, new Class[]{AuthListener.class, Boolean.TYPE, Boolean.TYPE}, Map.class);
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        android.util.Log.i("sessiontask", "getResultEx getRequestStatus()=" + getStatus().toString());
        if (listener instanceof AuthOutListener) {
            // Kept statically, so it is also called by every later notifyAuthResult of any
            // instance.
            outAuthListener = (AuthOutListener) listener;
        }
        if (getStatus().equals(TaskStatusType.STATUS_SUCCEED)) {
            // sessionid is put only when a jgbsessid cookie was found; otherwise the map reports
            // isHasGrant false but still carries sessionid_all.
            if (sessionIds != null && sessionIds.size() > 0) {
                Log.debug(TAG, "status == success and jgbsessionid.size >0" + Thread.currentThread());
                Map<String, Object> map = new HashMap<>();
                map.put("isSessionIdComplete", true);
                map.put("sessionid", sessionIds); //jgbsessionid
                map.put("sessionid_all", setCookieBeans);
                map.put("isHasGrant", true);
                map.put("requestStatus", TaskStatusType.STATUS_SUCCEED);
                if (listener != null) {
                    listener.authRet(true, map);
                }
                return map;
            } else {
                Log.debug(TAG, "status == success and jgbsessionid.size < 0" + Thread.currentThread());
                Map<String, Object> map = new HashMap<>();
                map.put("isSessionIdComplete", true);
                map.put("sessionid_all", setCookieBeans);
                map.put("isHasGrant", false);
                map.put("requestStatus", TaskStatusType.STATUS_SUCCEED);
                if (listener != null) {
                    listener.authRet(true, map);
                }
                return map;
            }

        } else if (getStatus().equals(TaskStatusType.STATUS_ERROR)) {
            Log.debug(TAG, "status == error and jgbsessionid.size > 0" + Thread.currentThread());
            // Every retry path below queues the listener and starts a run without returning a map,
            // so control reaches the final return null.
            if (isSupportRetry) {
                // The first error after a reset retries automatically and raises retryCount to 1;
                // later errors go to the dialog or to the silent retry below.
                if (retryCount < 1) {
                    //需要重试
                    addAuthListenerWithRetry(listener, true);
                } else if (showRetryUI) {
                    // Retry resets the count and reruns without raising it; Cancel sends an error
                    // map to this listener only.
                    AuthRetryDialog.Companion.getInstance().show(AppProvider.INSTANCE.getActivity(), new AuthRetryDialog.OnRetryDialogListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRetry() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69538, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            resetRetryCount();
                            addAuthListenerWithRetry(listener, false);
                        }

                        @Override
                        public void onCancel() {
                            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69539, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("isSessionIdComplete", false);
                            map.put("isHasGrant", false);
                            map.put("error", 1);
                            map.put("requestStatus", TaskStatusType.STATUS_ERROR);
                            if (listener != null) {
                                listener.authRet(false, map);
                            }
                        }
                    });
                } else {
                    // With no dialog allowed, every call after an error resets the count and
                    // retries, so retries continue for as long as callers keep asking.
                    resetRetryCount();
                    addAuthListenerWithRetry(listener, false);
                }
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("isSessionIdComplete", false);
                map.put("isHasGrant", false);
                map.put("error", 1);
                map.put("requestStatus", TaskStatusType.STATUS_ERROR);
                if (listener != null) {
                    listener.authRet(false, map);
                }
                return map;
            }
        } else {
            // Queued for the result of a run in progress. A NOT_START status does not start a
            // request here, so the listener waits until markProcessing runs.
            if (listener != null && !authListeners.contains(listener)) {
                authListeners.add(listener);
            }
            if (getStatus() == TaskStatusType.STATUS_PROCESSING ||
                    getStatus() == TaskStatusType.STATUS_NOT_START) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("isHasGrant", false);
                map.put("requestStatus", TaskStatusType.STATUS_PROCESSING);
                return map;
            }
        }
        // Reached for the retry branches and for any status not handled above.
        return null;
    }

    @Override
    public synchronized void cancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.cancel();
        EQHttpManager.cancelHttpRequest(httpRequestId);
    }

    @Override
    public synchronized void removeAuthListener(AuthListener authListener) {
        if(PatchProxy.proxy(new Object[]{authListener}, this, changeQuickRedirect, false, 69533, new Class[]{AuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (authListener != null) {
            authListeners.remove(authListener);
        }
    }

    @Override
    public synchronized void prepareRequest(TaskParams taskParams) {
        if(PatchProxy.proxy(new Object[]{taskParams}, this, changeQuickRedirect, false, 69517, new Class[]{TaskParams.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoManager mUserInfoManager = UserInfoManager.Companion.getInstance();
        UserInfo userInfo = mUserInfoManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // A null result here makes markProcessing stop early.
        sessionUrl = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(3, "ifind_session_url"));
        userName = userInfo.getUserName();
        password = userInfo.getPassword();
        userId = userInfo.getUserId();
        sessionIdValue = userInfo.getSessionId();
        Log.debug(TAG, "initParams" + userName);

        // Clears results from any earlier run so that the listener maps of the next run reflect
        // only its own response.
        sessionIds = null;
        setCookieBeans = new ArrayList<SetCookieBean>();
    }

    private void handleAuthState(boolean isSuccessed) {
        // no need here yet

    }

    @Override
    public synchronized TaskParams getResult() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69521, new Class[0], TaskParams.class);
        if (patchResult.isSupported) {
            return (TaskParams) patchResult.result;
        }
        TaskParams taskParams = new TaskParams();
        taskParams.put("sessionid", sessionIds);
        taskParams.put("sessionid_all", setCookieBeans);
        return taskParams;
    }

    @Override
    public synchronized void markProcessing() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "executeTask:" + Thread.currentThread());
        if (sessionUrl == null) {
            return;
        }

        super.markProcessing();

        // This user type skips the network. The task reports success with whatever prepareRequest
        // left, a null sessionIds and empty beans, so isHasGrant is false.
        if(UserInfoManager.Companion.getInstance().isMtUser()) {
            if (DomainManager.Companion.getInstance().isDomainSwitchOn()) {
                clearCookies();
            }
            setStatus(TaskStatusType.STATUS_SUCCEED);
            HXAuthorManager.getInstance().reportLoginState("jgbsessionid_task", TaskStatusType.STATUS_SUCCEED);
            notifyAuthResult(true);
            return;
        }
        // Starts the login timer; the session-id callbacks end it with a success or failure flag.
        LoginTimeManager.INSTANCE.recordLoginStartTime("php_login_time");
        requestPublicKey2();
    }

    /**
     * POSTs the key request with reqtype getPubkey and wtype json. Each failure path still
     * continues to requestSessionId, so a key failure never stops the login.
     */
    private void requestPublicKey2() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.requestPublicKey start.");
        Log.i(TAG, "requestPublicKey()");

        String publickyUrl = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(3, "get_publickey"));
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("reqtype", "getPubkey"));
        data.add(new BasicNameValuePair("wtype", "json"));
        // A still-running request of this task is cancelled before httpRequestId is overwritten by
        // the new one.
        if (httpRequestId != 0) {
            EQHttpManager.cancelHttpRequest(httpRequestId);
        }
        HXAuthorManager.getInstance().reportLoginState("jgbsessionid_task",TaskStatusType.STATUS_PROCESSING);
        httpRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("get_publickey",
                        publickyUrl), HttpMethod.POST, data, CookieManager.Companion.getInstance().getCookieForDefault(), 10000,
                10000, new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if(PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69540, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any non-200 status moves on to the session-id request, using whatever
                        // key RSAWithPem already holds.
                        if (nStatusCode != 200) {
                            requestSessionId(sessionUrl, userName, password);
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int arg0, String arg1) {
                        return null;
                    }
                },
                new IHttpNotifyWithResponse() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onHttpFinish(int requestID, final Object response, final int statusCode) {
                        if(PatchProxy.proxy(new Object[]{new Integer(requestID), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 69541, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.i(TAG, "requestPublicKey() onFinishWithResponse()\t" + requestID
                                + "\t" + statusCode + "\t" + response);

                        ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.requestPublicKey finish. statusCode = " + statusCode);

                        if (statusCode == 200) {
                            // The body is read from whichever response type the HTTP layer
                            // delivers, an Apache HttpResponse or an OkHttp Response; any other
                            // object skips key parsing.
                            if (response instanceof HttpResponse) {
                                HttpEntity entity = ((HttpResponse) response).getEntity();
                                if (entity != null) {
                                    String responseContent = HttpUtils.entityToString(entity);
                                    parsePublicKeyResponse(responseContent);
                                } else {
                                    // 若是没有返回publicKey的内容,则直接LOGIN一次
                                    requestSessionId(sessionUrl, userName, password);
                                }
                            } else if (response instanceof Response) {
                                try {
                                    String responseContent = ((Response) response).body().string();
                                    parsePublicKeyResponse(responseContent);
                                } catch (Exception e) {
                                    // A body that cannot be read is treated like a missing key,
                                    // and the session-id request goes ahead.
                                    requestSessionId(sessionUrl, userName, password);
                                }
                            } else {
                                requestSessionId(sessionUrl, userName, password);
                            }
                        } else {
                            requestSessionId(sessionUrl, userName, password);
                        }
                    }
                });
    }

    /**
     * 发起getsessionid请求
     *
     * @param strUrl  请求urlhead
     * @param strUser 用户名
     * @param strPwd  密码
     */
    public void requestSessionId(String strUrl, String strUser, String strPwd) {
        if(PatchProxy.proxy(new Object[]{strUrl, strUser, strPwd}, this, changeQuickRedirect, false, 69525, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.jgbSessionId request start");
        // Sets the flag if it is clear; a flag that is already set stays set.
        requesting.compareAndSet(false, true);
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        Map<String, String> headers = new HashMap<>();
        // An empty password uses the stored session id and user id, each added only when
        // non-empty. Otherwise the password is always sent RSA-encrypted, and the account is also
        // encrypted when non-empty.
        if (TextUtils.isEmpty(strPwd)) {
            data.add(new BasicNameValuePair("reqtype", "sessionid_verify"));
            if (!TextUtils.isEmpty(sessionIdValue)) {
                data.add(new BasicNameValuePair("sessionid", sessionIdValue));
            }
            if (!TextUtils.isEmpty(userId)) {
                data.add(new BasicNameValuePair("userid", userId));
            }
        } else {
            data.add(new BasicNameValuePair("reqtype", "verify"));
            data.add(new BasicNameValuePair("passwd", encryptParam(strPwd)));
            if (strUser != null && !strUser.equals("")) {
                data.add(new BasicNameValuePair("account", encryptParam(strUser)));
            }
        }
        // Fixed parameters and the device id from HardwareInfo follow the mode-specific ones, so
        // reqtype is always first.
        data.add(new BasicNameValuePair("securities", "示例证券android版"));
        data.add(new BasicNameValuePair("passwdencoded", "0"));
        data.add(new BasicNameValuePair("Encrypt", "1"));
        data.add(new BasicNameValuePair("product", "E02"));
        data.add(new BasicNameValuePair("imei", HardwareInfo.INSTANCE.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID)));
        // Builds the GET query by hand, with '?' before the first pair and '&' before the rest.
        // For example, base "U" with reqtype=verify and passwd "a+b=" gives
        // "U?reqtype=verify&passwd=a%2Bb%3D".
        for (int i = 0; i < data.size(); i++) {
            NameValuePair item = data.get(i);
            if (i == 0) {
                strUrl += "?";
            } else {
                strUrl += "&";
            }
            String name = "";
            String value = "";
            //对文本进行转码
            try {
                // UTF-8 is a charset every Java runtime supports, so the catch branch is not
                // expected to run; if it did, it would leave an empty "=" pair.
                name = URLEncoder.encode(item.getName(), "UTF-8");
                value = URLEncoder.encode(item.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            strUrl += name + "=" + value;

            // 只记录参数名，避免把密码、sessionid等写进日志
            Log.i("ifindsessionhelper", "" + name);
        }
        headers.put("User-Agent", getUserAgent());
        headers.put("cookie", CookieManager.Companion.getInstance().getCookieForDefault());
        // GET with a timeout value of 8000 passed to EQHttpManager. The first callback handles
        // non-200 failures, and the second handles every status on the handler thread.
        httpRequestId = EQHttpManager.sendRequestWithHeaders(new EQHttpReqContent("set_ifind_session_infor", strUrl), HttpMethod.GET, headers,
                8000, new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if(PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69535, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success is left to onHttpFinish; this callback only resets the flag and
                        // reports failure for non-200.
                        requesting.compareAndSet(true, false);
                        ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.NotifyHttpFinish() : jgbSessionId request finish. nStatusCode = " + nStatusCode);
                        if (nStatusCode == 200) {
                            //do nothing
                        } else {
                            LoginTimeManager.INSTANCE.recordLoginEndTime("php_login_time", false);
                            setStatus(TaskStatusType.STATUS_ERROR);
                            notifyAuthResult(false);
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int arg0, String arg1) {
                        return null;
                    }
                },
                new IHttpNotifyWithResponse() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onHttpFinish(int requestID, final Object response,
                                             final int statusCode) {
                        if(PatchProxy.proxy(new Object[]{new Integer(requestID), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 69536, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.onFinishWithResponse() : jgbSessionId request finish. statusCode = " + statusCode);
                        Log.debug(TAG, "onFinishWithResponse_1:" + Thread.currentThread());
                        // The flag is reset on the HTTP callback thread before the work is posted
                        // to GlobalHandler.
                        requesting.compareAndSet(true, false);
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69537, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (statusCode == 200) {
                                    Log.debugLocal("phoneLogin", "SubTaskIFindSessionIdRequest request_jgbservice statusCode = 200", true);
                                    LoginTimeManager.INSTANCE.recordLoginEndTime("php_login_time", true);
                                    // Holds this object's monitor so that the session ids, beans
                                    // and status change together with respect to the synchronized
                                    // getters and requestAuth.
                                    synchronized (SubTaskIFindSessionIdRequest.this) {
                                        Log.debug(TAG, "onFinishWithResponse_2:" + Thread.currentThread());
                                        List<SetCookieBean> setCookieBeanList = new ArrayList<SetCookieBean>();
                                        Log.debug(TAG, "clear setCookieBeanList");
                                        List<String> setCookie = new ArrayList<>();
                                        if (response instanceof HttpResponse) {
                                            Header[] Set_Cookies = ((HttpResponse) response).getHeaders("Set-Cookie");
                                            if (Set_Cookies != null && Set_Cookies.length > 0) {
                                                for (Header cookieHeader : Set_Cookies) {
                                                    setCookie.add(cookieHeader.getValue());
                                                }
                                            }
                                        } else if (response instanceof Response) {
                                            // For OkHttp, an x-ifind-code header of "-4" or "1"
                                            // sends the XML body to JgbLoginHandler. Parse errors
                                            // are only printed, and cookie handling continues.
                                            setCookie = ((Response) response).headers("Set-Cookie");
                                            String code = ((Response) response).header("x-ifind-code");
                                            if ("-4".equals(code) || "1".equals(code)) {
                                                try {
                                                    byte[] bytes = ((Response) response).body().bytes();
                                                    ParseResult result = XmlUtils.parseXml(new ByteArrayInputStream(bytes));
                                                    JgbLoginHandler.Companion.getInstance().handleLoginCode(result, AppProvider.INSTANCE.getHexin());
                                                    ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest: jgbService response body code = " + result.message);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Success depends only on at least one Set-Cookie header
                                        // existing, not on a jgbsessid cookie being among them.
                                        if (setCookie.size() > 0) {
                                            Log.debugLocal("phoneLogin", "SubTaskIFindSessionIdRequest request_jgbservice headerValue.size > 0", true);
                                            int cookieSize = setCookie.size();
                                            // Existing cookies are wiped first so that the stores
                                            // hold the new response's cookies.
                                            clearCookies();
                                            for (int i = 0; i < cookieSize; i++) {
                                                String temp = setCookie.get(i);
                                                String key = null;
                                                String value = null;
                                                if (temp != null) {
                                                    int lenght = temp.length();
                                                    if (lenght > 0) {
                                                        CookieUtils ticket = CookieUtils.Companion.getInstance();
                                                        ticket.parseCookies(temp);
                                                        // The value runs from the first '=' to the next ';'.
                                                        // For example, "jgbsessid=abc; path=/" gives key
                                                        // "jgbsessid" and value "abc". A value of "deleted"
                                                        // still yields a bean but no session id.
                                                        int x = temp.indexOf('=');
                                                        if (x != -1) {
                                                            key = temp.substring(0, x);
                                                            int end = temp.indexOf(';', x);
                                                            value = temp.substring(x + 1, end != -1 ? end : lenght);
                                                            Log.debugLocal("phoneLogin", "SubTaskIFindSessionIdRequest request_jgbservice headerValue[" + i + "]: key: " + key + " value is empty: " + TextUtils.isEmpty(value), true);
                                                            if (key != null && value != null && !value.equals("deleted")) {
                                                                if (key.equals("jgbsessid")) {
                                                                    ArrayList<String> sessionIds = new ArrayList<String>();
                                                                    sessionIds.add(key);
                                                                    sessionIds.add(value);
                                                                    setSessionIds(sessionIds);
                                                                }
                                                            }
                                                        }
                                                        // Added for every non-empty header; a header without
                                                        // '=' gives a bean whose key and value are both
                                                        // null.
                                                        setCookieBeanList.add(new SetCookieBean(key, value, temp));
                                                    }
                                                    // Runs for every non-null header, including empty
                                                    // ones. The cookie is written to the WebView under
                                                    // the domain from getCookieValue and saved to the
                                                    // provider.
                                                    CookieManager cookieManager = CookieManager.Companion.getInstance();
                                                    android.webkit.CookieManager cookie = android.webkit.CookieManager.getInstance();
                                                    cookie.setAcceptCookie(true);
                                                    cookie.setCookie(getCookieValue(temp, "domain"), temp);
                                                    cookieManager.saveCookieToProvider(temp);
                                                }
                                            }
                                            setSetCookieBeans(setCookieBeanList);
                                            CookieManager.Companion.getInstance().setCookieBeans(setCookieBeanList);
                                            HXAuthorManager.getInstance().reportLoginState("jgbsessionid_task", TaskStatusType.STATUS_SUCCEED);
                                            setStatus(TaskStatusType.STATUS_SUCCEED);
                                            notifyAuthResult(true);
                                        } else {
                                            // No Set-Cookie header counts as failure, and the
                                            // empty bean list still replaces the shared
                                            // CookieManager's beans.
                                            setSetCookieBeans(setCookieBeanList);
                                            CookieManager.Companion.getInstance().setCookieBeans(setCookieBeanList);
                                            HXAuthorManager.getInstance().reportLoginState("jgbsessionid_task", TaskStatusType.STATUS_ERROR);
                                            setStatus(TaskStatusType.STATUS_ERROR);

                                            notifyAuthResult(false);

                                            ElkLogUploadManager.logDebug("AM_LOGIN", "SubTaskIFindSessionIdRequest.onFinishWithResponse() : headerValues size is 0.");
                                        }

                                    }

                                } else {
                                    // A non-200 status on this callback ends the timer as a
                                    // failure and sets error status before listeners hear false.
                                    Log.debug(TAG, "request jgbService second fail");

                                    LoginTimeManager.INSTANCE.recordLoginEndTime("php_login_time", false);
                                    HXAuthorManager.getInstance().reportLoginState("jgbsessionid_task", TaskStatusType.STATUS_ERROR);
                                    setStatus(TaskStatusType.STATUS_ERROR);
                                    notifyAuthResult(false);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * The tablet flag from AppProvider picks one of two fixed prefixes, each followed by the app's
     * version name.
     */
    private String getUserAgent() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69524, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String userAgent = "";
        String versionName = HexinUtils.getVersionName(HXCommonContext.getAppContext());
        boolean result = AppProvider.INSTANCE.isIpad(HXCommonContext.getAppContext());
        if (result) {
            userAgent = "iFinD/android_apad/" + versionName;
        } else {
            userAgent = "iFinD/android/" + versionName;
        }
        return userAgent;
    }

    /** 截取cookies中的某一个，其中包括Domain
     *
     * @return
     */
    private String getCookieValue(String cookies, String key){
        // Splits on ';' and returns the text after the last '=' in the first segment containing
        // key, matched case-sensitively as a substring. For example, "a=1; path=/; domain=X" with
        // key "domain" gives "X", while "Domain=X" gives "". An empty input or no match also gives
        // "".
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cookies, key}, this, changeQuickRedirect, false, 69526, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (!TextUtils.isEmpty(cookies)) {
            String[] ary = cookies.split(";");
            for (String str : ary) {
                if (str.contains(key)) {
                    if (str.contains("=")) {
                        return str.substring(str.lastIndexOf("=") + 1);
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void handleResult(int nIndex, Object obj, int nStatusCode) {

    }
    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
}
