/*
 * Fetches and caches a signed-in user's bond and research-report permissions over HTTP, submits
 * bond permission applications, and lets callers wait for results. A lazily built singleton sends
 * POST requests whose URLs come from HxModuleManager lookups. Bond status is cached in
 * TTOBondAuthConstant and report status is saved through SPConfig; one bond callback slot, one
 * report callback slot and a pending bond list are notified when replies arrive. Two AtomicInteger
 * flags go from 0 to 1 when a reply lands or resetAuthStatus runs, and back to 0 when a new
 * request starts, so callers can register callbacks only while a result is outstanding.
 * loginAndRequestAuth and postBondAuth wait for a session id before sending any request.
 */
package com.evtanix.ifind.market.detail.manager.requests;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.OnReportAuthInterface;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：TTO研报与债券认证统一请求管理类
 */
public class TTOBondAndReportRequestManager {
    private final static String TAG = "TTOBondAndReportRequestManager";
    private final static int CODE_BASE = 1000;
    private final static int CODE_NEXT = 1001;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //债券认证缓存值
    public static final String BOND_AUTH_NULL = "-100";//null默认状态
    public static final String BOND_AUTH_DEFAULT = "0";//默认状态
    public static final String BOND_AUTH_ILLEGAL_USER = "-1";//用户名非法
    public static final String BOND_AUTH_NOT_TTO = "2";//不是TTO用户
    public static final String BOND_AUTH_NORMAL = "3";//正常状态
    public static final String BOND_AUTH_RENEW = "4";//续费
    public static final String BOND_AUTH_PAUSE = "5";//暂停
    public static final String BOND_AUTH_AGENT = "6";//代理
    public static final String BOND_AUTH_NOT_LOGIN = "7";//未登录

    /**
     * Public and writable; getInstance creates it on first use.
     */
    public static TTOBondAndReportRequestManager instance;

    //请求编号
    private int bondAuthNotifyRequestId;
    /**
     * Ids returned by EQHttpManager.sendPost, one per request kind including the notify id above,
     * so each method cancels only its own previous call.
     */
    private int bondAuthRequestId;
    private int applyBondAuthRequestId;
    private int reportAuthRequestId;
    //研报认证
    private OnReportAuthInterface reportAuthCallback;
    //债券认证
    private OnBondAuthCallBack bondAuthCallback;
    /**
     * Set by postBondAuth and sent for removal by unregisterAuthListener; package-private.
     */
    AuthProcessListener authListener;
    //登录认证值
    private AtomicInteger reportAuthState = new AtomicInteger(0);
    /**
     * Like reportAuthState above: 0 while a request of that kind is outstanding or none has
     * finished yet, 1 after a reply or resetAuthStatus. Both flags start at 0.
     */
    private AtomicInteger bondAuthState = new AtomicInteger(0);

    /**
     * Callbacks queued by postBondAuth; requestBondAuthAndNotify calls each one with the parsed
     * status and then empties the list.
     */
    List<OnBondAuthCallBack> pendingBondCallbacks = new ArrayList<>();

    public static TTOBondAndReportRequestManager getInstance() {
        // Every method here begins with this check: when PatchProxy reports the call as supported
        // for the given id, its result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 74627, new Class[]{}, TTOBondAndReportRequestManager.class);
        if (result.isSupported) {
            return (TTOBondAndReportRequestManager) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (TTOBondAndReportRequestManager.class) {
                if (instance == null) {
                    instance = new TTOBondAndReportRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the report result text parsed by requestReportAuth.
     */
    public interface OnReportAuthCallBack {
        void onResult(String result);
    }

    /*申请债券权限*/
    public interface OnBondAuthApplyCallBack {
        /**
         * Receives the errno text from applyBondAuth's reply.
         */
        void onResult(String result);
    }

    /*获取债券权限信息*/
    public interface OnBondAuthCallBack {
        /**
         * Called with the parsed status when taken from the pending list, or with the literal "7"
         * when held in the single slot.
         */
        void onResult(String result);
    }

    /*申请债券权限*/
    public void applyBondAuth(final Context context, final OnBondAuthApplyCallBack callback, Map<String, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{context, callback, dataMap}, this, changeQuickRedirect, false, 74630, new Class[]{Context.class, OnBondAuthApplyCallBack.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The market module returns a format string whose six placeholders are filled in the order
        // account, username, company, mobile, reason, position, each URL-encoded first. dataMap
        // must be non-null; a key it lacks becomes the encoded text "null".
        String url_format = (String) HxModuleManager.getInstance().getResult(
                "market", new ModuleEvent(3, "apply_bond_auth"));
        String url = String.format(url_format,
                encodeParam(dataMap.get("account")),
                encodeParam(dataMap.get("username")),
                encodeParam(dataMap.get("company")),
                encodeParam(dataMap.get("mobile")),
                encodeParam(dataMap.get("reason")),
                encodeParam(dataMap.get("position")));

        String uname = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));

        // Cancels the request kept from the previous call by its id before sending, so the new id
        // replaces it.
        EQHttpManager.cancelHttpRequest(applyBondAuthRequestId);
        applyBondAuthRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null, 8000, uname,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result,
                                                 int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), result, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 74641, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a 200 reply with a body can reach the callback; any other status
                        // shows a toast, while an empty body or unparseable JSON ends with neither
                        // callback nor toast.
                        if (200 == nStatusCode && null != result) {
                            String strResult = result.toString();
                            if (!TextUtils.isEmpty(strResult)) {
                                try {
                                    JSONObject jObj = new JSONObject(strResult);
                                    // The callback gets the errno field as text, or "-1" when the
                                    // field is missing; for example a body of {"errno":0} yields
                                    // "0".
                                    String jsonStatus = jObj.optString("errno", "-1");
                                    Log.debug(TAG, "applyBondAuth status :" + jsonStatus);
                                    if (callback!= null)
                                        callback.onResult(jsonStatus);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showTextToastOnMain(context,"网络加载异常",0);
                        }
                    }

                    // These three hooks all return null; this listener handles the reply only in
                    // NotifyHttpFinish.
                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String responseInfo) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int method) {
                        return null;
                    }
                });
    }

    /**
     * String.valueOf turns a null value into "null" before encoding. UTF-8 is a charset every Java
     * platform must support, so the fallback, which returns the text unencoded, runs only if
     * encoding reports it unsupported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /*同步获取债券权限状态*/
    public String getBondAuthValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 74635, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the status cached by the last bond reply in TTOBondAuthConstant, with no network
        // call; the failure branches store "-100" there.
        return TTOBondAuthConstant.getInstance().getBondAuthStatus();
    }

    /*债券认证未完成时登记回调，返回当前状态*/
    public int requestBondAuthCallback(OnBondAuthCallBack onBondAuthCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onBondAuthCallBack}, this, changeQuickRedirect, false, 74638, new Class[]{OnBondAuthCallBack.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // State 0 means a bond request is outstanding or none has finished, so the callback takes
        // the single slot and fires once when a reply arrives; 1 means a reply already landed and
        // nothing is stored. A second registration while at 0 replaces the first. Example: at
        // startup the call returns 0 and the callback later gets "7"; after that reply, a call
        // returns 1.
        int state = bondAuthState.get();
        if (state == 0) {
            bondAuthCallback = onBondAuthCallBack;
        }
        return state;
    }

    /*研报认证未完成时登记回调，返回当前状态*/
    public int requestReportAuthCallback(OnReportAuthInterface onReportAuthCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onReportAuthCallBack}, this, changeQuickRedirect, false, 74637, new Class[]{OnReportAuthInterface.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same rule as the bond variant: while the flag is 0 the callback takes the single report
        // slot and is later called with reportAuthData("0"); once it is 1, nothing is stored.
        int state = reportAuthState.get();
        if (state == 0) {
            reportAuthCallback = onReportAuthCallBack;
        }
        return state;
    }

    /*鉴权完成后请求债券与研报权限*/
    public void loginAndRequestAuth(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74632, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerloginRequestBondAndReportAuth_0:" + Thread.currentThread(),true);
        // The body runs through runWithHQAuthCallBack, then asks the ifind module for the session
        // id with an AuthListener attached under the key get_auth_listener.
        AuthProcessListenerManager.Companion.getInstance().runWithHQAuthCallBack(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74643, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ModuleEvent userSessionIdModuleEvent = new ModuleEvent(4, "sessionid");
                userSessionIdModuleEvent.putExtra("get_auth_listener", new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void authRet(boolean requestSuccess, Map<String, Object> resultData) {
                        if (PatchProxy.proxy(new Object[]{new Byte(requestSuccess ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 74644, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerloginRequestBondAndReportAuth_1:" + Thread.currentThread(),true);
                        // Requests are sent only when the lookup succeeded and the map holds
                        // sessionid_all; the sessionid list check below only logs and gates
                        // nothing.
                        if (requestSuccess && resultData != null && resultData.get("sessionid_all") != null) {
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerloginRequestBondAndReportAuth_2",true);
                            if (resultData.get("sessionid") instanceof ArrayList) {
                                Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerloginRequestBondAndReportAuth_3",true);
                                ArrayList resultString = (ArrayList) resultData.get("sessionid");
                                if (resultString.size() == 2) {
                                    Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerloginRequestBondAndReportAuth_4",true);
                                }
                            }

                            requestBondAuth(context);
                            // With a null callback the report result is only saved and passed to a
                            // registered reportAuthCallback.
                            TTOBondAndReportRequestManager.this.requestReportAuth(context, null);
                            HxLogManager.getInstance().appendLogs("module_switch", "tag");
                        }
                    }
                });
                HxModuleManager.getInstance().getResult("ifind", userSessionIdModuleEvent);
            }
        });

    }

    /*监听登录认证成功后请求债券认证*/
    public void postBondAuth(final Context context, final OnBondAuthCallBack bondAuthCallBack) {
        if (PatchProxy.proxy(new Object[]{context, bondAuthCallBack}, this, changeQuickRedirect, false, 74633, new Class[]{Context.class, OnBondAuthCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this method needs a thread that
        // has one, such as the main thread; the work runs on a later turn of that loop.
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Dispatches removal of the previous listener before the field is overwritten;
                // after that, the old one could no longer be reached to remove it.
                unregisterAuthListener();
                authListener = new AuthProcessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAuthSuccess(boolean isRefreshPassport) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74646, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // While the listener stays registered, every auth success looks up the
                        // session id again; this local name shadows the authListener field.
                        ModuleEvent authListener = new ModuleEvent(4, "sessionid");
                        authListener.putExtra("get_auth_listener", new AuthListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void authRet(boolean requestSuccess, Map<String, Object> resultData) {
                                if (PatchProxy.proxy(new Object[]{new Byte(requestSuccess ? (byte) 1 : (byte) 0), resultData}, this, changeQuickRedirect, false, 74647, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (requestSuccess && resultData != null && resultData.get("sessionid_all") != null) {
                                    // Each success appends the callback again, so several
                                    // successes before a reply queue it several times; the list is
                                    // emptied only when a notify reply arrives.
                                    if (bondAuthCallBack != null && pendingBondCallbacks != null) {
                                        pendingBondCallbacks.add(bondAuthCallBack);
                                    }
                                    requestBondAuthAndNotify(context);
                                }
                            }
                        });
                        HxModuleManager.getInstance().getResult("ifind", authListener);
                    }
                };
                // Registers the listener with the ifind module under event code 65636;
                // unregisterAuthListener sends the same object with 65637.
                ModuleEvent moduleEvent = new ModuleEvent(65636, authListener);
                HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
            }
        });
    }

    /*注销登录认证监听*/
    public void unregisterAuthListener() {
        // Returns early when nothing was ever registered. The field is not cleared afterwards, so
        // it still refers to the listener that was sent for removal.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74634, new Class[0], Void.TYPE).isSupported || authListener == null) {
            return;
        }
        ModuleEvent authListeners = new ModuleEvent(65637, authListener);
        HxModuleManager.getInstance().dispatch("ifind", authListeners);
    }

    /*请求债券认证*/
    public void requestBondAuth(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74628, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestBondAuth_1",true);
        // The bond URL is a format string from the market module, filled with the user name from
        // the ifind module.
        String url_format = (String) HxModuleManager.getInstance().getResult(
                "market", new ModuleEvent(3, "request_bond_auth"));
        String username = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_name"));
        String url = String.format(url_format, username);

        EQHttpManager.cancelHttpRequest(bondAuthRequestId);
        Log.debug(TAG, "requestBondAuth:" + Thread.currentThread());
        String uname = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17, "UTF-8"));
        // Moving the flag from 1 back to 0 reopens registration, so requestBondAuthCallback
        // callers now wait for this reply; a flag already at 0 stays 0.
        bondAuthState.compareAndSet(1,0);
        bondAuthRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null, 8000, uname,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result,
                                                 int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), result, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 74639, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On a 200 reply the first element of the data array becomes the cached
                        // status, e.g. {"data":["3"]} stores "3"; a missing or empty array, an
                        // empty body or bad JSON leaves the cache as it was. Any other status or a
                        // null body stores "-100" and shows a toast.
                        if (200 == nStatusCode && null != result) {
                            String strResult = result.toString();
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestBondAuth_3 success json: " + strResult,true);
                            if (!TextUtils.isEmpty(strResult)) {
                                try {
                                    JSONObject jObj = new JSONObject(strResult);
                                    JSONArray jArry = jObj.optJSONArray("data");
                                    if (jArry != null && jArry.length() > 0) {
                                        String status = jArry.optString(0);
                                        Log.debug(TAG, "requestBondAuth status : " + status);
                                        TTOBondAuthConstant.getInstance().setBondAuthStatus(status);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestBondAuth_4 error",true);
                            TTOBondAuthConstant.getInstance().setBondAuthStatus("-100");
                            ToastUtil.showTextToastOnMain(context,"网络加载异常",0);
                        }
                        // The flag turns to 1 on every outcome, success or failure. Any waiting
                        // callback is called once with the literal "7" and then cleared, so a
                        // later reply does not call it again; the status itself can be read from
                        // the cache through getBondAuthValue.
                        bondAuthState.compareAndSet(0,1);
                        if (bondAuthCallback != null) {
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestBondAuth_5",true);
                            bondAuthCallback.onResult("7");
                            bondAuthCallback = null;
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String responseInfo) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int method) {
                        return null;
                    }
                });
    }

    /*请求债券认证并通知等待的回调*/
    public void requestBondAuthAndNotify(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74629, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same endpoint as requestBondAuth but is tracked by its own request id, so each
        // method cancels only its own earlier request and both can be in flight together.
        String url_format = (String) HxModuleManager.getInstance().getResult(
                "market", new ModuleEvent(3, "request_bond_auth"));
        String username = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_name"));
        String url = String.format(url_format, username);

        EQHttpManager.cancelHttpRequest(bondAuthNotifyRequestId);
        String uname = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17, "UTF-8"));
        bondAuthState.compareAndSet(1,0);
        bondAuthNotifyRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null, 8000, uname,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result,
                                                 int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), result, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 74640, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Starts as BOND_AUTH_NULL, so pending callbacks receive "-100" when the
                        // reply fails, has no usable data array or cannot be parsed. Example:
                        // {"data":[]} gives callbacks "-100" while the cache keeps its old value;
                        // {"data":["5"]} caches "5" and delivers it.
                        String status = BOND_AUTH_NULL;
                        if (200 == nStatusCode && null != result) {
                            String strResult = result.toString();
                            if (!TextUtils.isEmpty(strResult)) {
                                try {
                                    JSONObject jObj = new JSONObject(strResult);
                                    JSONArray jArry = jObj.optJSONArray("data");
                                    if (jArry != null && jArry.length() > 0) {
                                        status = jArry.optString(0);
                                        Log.debug(TAG, "requestBondAuth status : " + status);
                                        TTOBondAuthConstant.getInstance().setBondAuthStatus(status);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            TTOBondAuthConstant.getInstance().setBondAuthStatus("-100");
                            ToastUtil.showTextToastOnMain(context,"网络加载异常",0);
                        }
                        // Every queued callback gets the same status, and then the list is emptied
                        // so each entry is notified only once.
                        if (pendingBondCallbacks != null) {
                            for (OnBondAuthCallBack cback : pendingBondCallbacks) {
                                cback.onResult(status);
                            }
                            pendingBondCallbacks.clear();
                        }
                        // The flag and the single callback slot are shared with requestBondAuth,
                        // so whichever bond reply arrives first after registration settles them.
                        bondAuthState.compareAndSet(0,1);
                        if (bondAuthCallback != null) {
                            bondAuthCallback.onResult("7");
                            bondAuthCallback = null;
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String responseInfo) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int method) {
                        return null;
                    }
                });
    }

    /*请求研报权限*/
    public void requestReportAuth(final Context context, final OnReportAuthCallBack callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 74631, new Class[]{Context.class, OnReportAuthCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the bond URL, this one comes from the ifind module and is used as is, with no
        // formatting.
        String url = (String) HxModuleManager.getInstance().getResult(
                "ifind", new ModuleEvent(3, "request_report_auth"));
        String uname = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17, "UTF-8"));
        EQHttpManager.cancelHttpRequest(reportAuthRequestId);
        // Reopens the report flag so that requestReportAuthCallback registrations wait for this
        // reply.
        reportAuthState.compareAndSet(1,0);
        Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestReportAuth_1 url: " + url,true);
        reportAuthRequestId = EQHttpManager.sendPost(new EQHttpReqContent(url), null, 8000, uname,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object result,
                                                 int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), result, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 74642, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (200 == nStatusCode && null != result) {
                            String strResult = result.toString();
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestReportAuth_2 success json: " + strResult,true);

                            if (!TextUtils.isEmpty(strResult)) {
                                try {
                                    JSONObject jObj = new JSONObject(strResult);
                                    // The result field, "0" when absent, is saved through SPConfig
                                    // in file sp_file_phone_state under key
                                    // sp_report_auth_status_ex and passed to the callback. On a
                                    // failed status, an empty body or bad JSON, nothing is saved
                                    // and the callback is not called.
                                    String currentReportAuthState = jObj.optString("result", "0");

                                    Log.debug(TAG, "requestReportAuth result : " + currentReportAuthState);
                                    SPConfig.writeString(context, "sp_file_phone_state", "sp_report_auth_status_ex", currentReportAuthState);

                                    if (callback != null) {
                                        Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestReportAuth_3 callback result: " + currentReportAuthState,true);
                                        callback.onResult(currentReportAuthState);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestReportAuth_4 error",true);
                            ToastUtil.showTextToastOnMain(context,"网络加载异常",0);
                        }
                        // The flag turns to 1 on every outcome. The registered report listener is
                        // told "0" through reportAuthData whatever result was saved, and then it
                        // is cleared.
                        reportAuthState.compareAndSet(0,1);
                        if (reportAuthCallback != null) {
                            Log.debugLocal("phoneLogin","TTOBondAndReportRequestManagerrequestReportAuth_5",true);
                            reportAuthCallback.reportAuthData("0");
                            reportAuthCallback = null;
                        }
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String responseInfo) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int method) {
                        return null;
                    }
                });
    }

    /*重置认证状态*/
    public void resetAuthStatus(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74636, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks both flags as finished without sending a request, so registration calls return 1
        // and store nothing until the next request resets them; a flag already at 1 is unchanged.
        // A callback already in a slot stays there until a later reply fires it, and the saved
        // report status becomes the empty string.
        reportAuthState.compareAndSet(0,1);
        bondAuthState.compareAndSet(0,1);
        SPConfig.writeString(context, "sp_file_phone_state", "sp_report_auth_status_ex", "");
    }
}
