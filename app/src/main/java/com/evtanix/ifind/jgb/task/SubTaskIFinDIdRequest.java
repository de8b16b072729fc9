/*
 * Fetches an ifind id and its type from the "url_ifindid" endpoint and delivers them to auth
 * listeners as a result map. requestAuth picks a path from the task status. A succeeded task
 * answers at once from the cached fields, and an errored one retries once on its own and then
 * through a retry dialog. On the main thread the listener is queued and an async POST is started;
 * on any other thread the request is sent synchronously and parsed in place. The async path ends
 * in NotifyHttpFinish, which parses via handleResult, sets the status from the HTTP code, then
 * drains the queued listeners in notifyAuthResult.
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *   usage:获取ifindid的子任务
 */
public class SubTaskIFinDIdRequest extends HttpRequestTask {
    /**
     * Patch hook: when PatchProxy.proxy reports isSupported, each method returns the patched
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id of the latest async POST; handleResult ignores responses with any other index, and
     * markProcessing and cancel use it to abort the pending call.
     */
    private int requestId;
    private String ifindId;
    private String ifindUrl;

    /**
     * prepareRequest resets this to "" and ifindId to null, so a response that never parses leaves
     * an empty type and no id.
     */
    private String ifindType = "";

    private void parseIfindIdResponse(String response){
        if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,69512,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only an errno of "0" updates the fields, e.g. {"errno":"0","data":"abc","type":"t"}
            // gives ifindId "abc" and ifindType "t"; errno "1" or malformed JSON leaves both as
            // they were.
            JSONObject jsonObject = new JSONObject(response);
            String errorcode = jsonObject.optString("errno", "");
            String errormsg = jsonObject.optString("error", "");
            if (errorcode.equals("0")) {
                ifindId = jsonObject.optString("data", "");
                ifindType = jsonObject.optString("type", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean hasIfindId(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69514,new Class[0],Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Null and empty both mean no id, so isSettle and isHasGrant are false after a failed
        // parse.
        if(ifindId == null || "".equals(ifindId)){
            return false;
        }
        return true;
    }

    private void notifyAuthResult(boolean authResult){
        if(PatchProxy.proxy(new Object[]{new Byte(authResult?(byte)1:(byte)0)},this,changeQuickRedirect,false,69511,new Class[]{boolean.class},Void.TYPE).isSupported) {
            return;
        }
        synchronized (authListeners){
            Map<String, Object> result = new HashMap();
            // Both flags come from hasIfindId, so an HTTP 200 whose errno is not "0" is still
            // reported as success, with isHasGrant false.
            if(authResult){
                result.put("ifindid", ifindId);
                result.put("type",ifindType);
                result.put("isSettle",hasIfindId());
                result.put("isHasGrant",hasIfindId());
            }else {
                result.put("error", 1);
                result.put("isHasGrant",false);
            }
            // Every queued listener receives the same map instance; null entries are skipped.
            for (int i = 0; i < authListeners.size(); i++) {
                if(authListeners.get(i) != null) {
                    authListeners.get(i).authRet(authResult, result);
                }
            }
            // The broadcast through AuthProvider happens only while the new-auth switch is off.
            if (!SwitchProvider.INSTANCE.useNewAuth()) {
                AuthResult authResult0 = new AuthResult(authResult,result);
                AuthProvider.INSTANCE.sendAuthStateMsg(AuthType.IFIND_ID,authResult0);
            }
            // Clearing after delivery means each listener is called once per request; a later
            // caller has to go through requestAuth again.
            authListeners.clear();
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object respond, int nStatusCode) {
        if(PatchProxy.proxy(new Object[]{new Integer(nIndex),respond,new Integer(nStatusCode)},this,changeQuickRedirect,false,69510,new Class[]{int.class,Object.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // Parsing comes first so the fields are filled before the status changes and listeners
        // read them.
        handleResult(nIndex,respond,nStatusCode);
        // Only exactly 200 counts as success; every other code, including other 2xx codes, sets
        // ERROR.
        if(nStatusCode == 200){
            setStatus(TaskStatusType.STATUS_SUCCEED);
            notifyAuthResult(true);
        }else{
            setStatus(TaskStatusType.STATUS_ERROR);
            notifyAuthResult(false);
        }
    }

    @Override
    public Map<String, Object> requestAuth(final AuthListener authListener, boolean needRetry, boolean showRetryDialog) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authListener,new Byte(needRetry?(byte)1:(byte)0),new Byte(showRetryDialog?(byte)1:(byte)0)},this,changeQuickRedirect,false,69513,new Class[]{AuthListener.class,boolean.class,boolean.class},Map.class);
        if(proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // The whole dispatch holds the object lock, so the blocking branch keeps it for the whole
        // synchronous request (timeout 5000 ms).
        synchronized (this) {
            // Cached success: returns the values from the last parse without touching the network.
            if (getStatus().equals(TaskStatusType.STATUS_SUCCEED)) {
                //返回结果给权限调用方
                Map<String, Object> ret = new HashMap<>();
                ret.put("ifindid", ifindId);
                ret.put("type", ifindType);
                ret.put("isSettle", hasIfindId());
                ret.put("isHasGrant", hasIfindId());
                if(authListener != null) {
                    authListener.authRet(true, ret);
                }
                return ret;
            } else if (getStatus().equals(TaskStatusType.STATUS_ERROR)) {
                // Example: the first error with retryCount 0 resends silently and raises the count
                // to 1; the next error opens the retry dialog instead.
                if (needRetry) {
                    if (retryCount < 1) {
                        addListenerAndRequest(authListener, true);
                    } else {
                        AuthRetryDialog.Companion.getInstance().show(ModuleManager.getContext(), new AuthRetryDialog.OnRetryDialogListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onRetry() {
                                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69516,new Class[0],Void.TYPE).isSupported) {
                                    return;
                                }
                                // A retry the user asks for resets the count and resends without
                                // counting, so the following failure again gets one silent retry.
                                resetRetryCount();
                                addListenerAndRequest(authListener, false);
                            }

                            // Cancelling leaves the status at ERROR, and this listener is never
                            // queued or called.
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {
                    // Without needRetry the failure is reported once and the status drops to
                    // NOT_START, so the next call starts a fresh request.
                    Map<String, Object> result = new HashMap();
                    result.put("error",1);
                    result.put("isHasGrant",false);
                    if(authListener != null) {
                        authListener.authRet(false, result);
                    }
                    setStatus(TaskStatusType.STATUS_NOT_START);
                    return result;
                }
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                List<AuthListener> authListeners = this.authListeners;
                if(authListeners != null && authListener != null && !authListeners.contains(authListener)) {
                    this.authListeners.add(authListener);
                }
                if(getStatus().equals(TaskStatusType.STATUS_NOT_START)){
                    // prepareRequest must come first because markProcessing posts to the ifindUrl
                    // it fills.
                    prepareRequest(null);
                    markProcessing();
                }
            } else {
                //阻塞请求权限，等待权限返回
                if (ifindUrl == null) {
                    // The URL is filled only when missing; if it is already set, the previous id
                    // and type stay unless the new response parses.
                    prepareRequest(null);
                }
                // Synchronous send with the default cookie; this path changes neither the status
                // nor authListeners.
                EQHttpRequestResultBean eqHttpRequestResultBean = EQHttpManager.sendEntityRequestAuto(new EQHttpReqContent("url_ifindid", ifindUrl), null, null, 5000, CookieManager.Companion.getInstance().getCookieForDefault(), null);
                String responseStr = null;
                if (eqHttpRequestResultBean != null) {
                    responseStr = (String) eqHttpRequestResultBean.resultData;
                }
                // A null result bean or null data skips parsing and reports the current fields.
                if (responseStr != null) {
                    parseIfindIdResponse(responseStr);
                }
                Map<String, Object> ret = new HashMap();
                ret.put("ifindid", ifindId);
                ret.put("type", ifindType);
                ret.put("isSettle", hasIfindId());
                ret.put("isHasGrant", hasIfindId());
                if(authListener != null) {
                    // The listener always gets true here; whether an id was obtained is carried
                    // only by isSettle and isHasGrant.
                    authListener.authRet(true, ret);
                }
                return ret;
            }
            // Reached from the retry branches and the main-thread branch; the outcome arrives
            // later through the listener.
            return null;
        }
    }

    /**
     * Queues the listener without duplicates, resets the URL and fields, and starts an async POST;
     * only automatic retries raise retryCount.
     */
    private void addListenerAndRequest(AuthListener authListener, boolean addRetryCount) {
        if(PatchProxy.proxy(new Object[]{authListener,new Byte(addRetryCount?(byte)1:(byte)0)},this,changeQuickRedirect,false,69515,new Class[]{AuthListener.class,boolean.class},Void.TYPE).isSupported) {
            return;
        }
        List<AuthListener> authListeners = this.authListeners;
        if(authListeners != null && authListener != null && !authListeners.contains(authListener)) {
            this.authListeners.add(authListener);
        }
        prepareRequest(null);
        markProcessing();
        if (addRetryCount) {
            retryCount++;
        }
    }

    @Override
    public void cancel() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69508,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.cancel();
        // Aborts the pending POST by its stored id.
        EQHttpManager.cancelHttpRequest(requestId);
    }

    @Override
    public void prepareRequest(TaskParams params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,69505,new Class[]{TaskParams.class},Void.TYPE).isSupported) {
            return;
        }
        ifindUrl = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "url_ifindid");
        ifindId = null;
        ifindType = "";
    }

    @Override
    public TaskParams getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69506,new Class[0],TaskParams.class);
        if(proxyResult.isSupported) {
            return (TaskParams) proxyResult.result;
        }
        TaskParams taskParams = new TaskParams();
        // The id is stored under TaskType.IFIND_ID_TYPE ("ifindid"), the same key the listener
        // maps use.
        taskParams.put(TaskType.IFIND_ID_TYPE,ifindId);
        taskParams.put("type",ifindType);
        taskParams.put("isSettle",hasIfindId());
        taskParams.put("isHasGrant",hasIfindId());
        return taskParams;
    }

    @Override
    public void markProcessing() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69507,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.markProcessing();
        // The earlier POST is cancelled before the new one is sent, so handleResult parses only
        // the newest requestId's response.
        EQHttpManager.cancelHttpRequest(requestId);
        requestId = EQHttpManager.sendPost(new EQHttpReqContent("url_ifindid", ifindUrl), null, 5000, CookieManager.Companion.getInstance().getCookieForDefault(), this);
    }

    @Override
    public void handleResult(int nIndex,Object response,int nStatusCode){
        if(PatchProxy.proxy(new Object[]{new Integer(nIndex),response,new Integer(nStatusCode)},this,changeQuickRedirect,false,69509,new Class[]{int.class,Object.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // Responses with an older index, or a null body, are dropped.
        if(nIndex == requestId && response != null){
            String responseStr = response.toString();
            parseIfindIdResponse(responseStr);
        }
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
}
