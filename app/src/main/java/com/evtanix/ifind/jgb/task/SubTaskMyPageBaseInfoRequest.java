/*
 * Loads the logged-in user's "my page" base info from the "my_page_type" URL and delivers it to
 * auth listeners. onParse turns the body into a MyModelPageBaseInfo, and handleResult keeps it
 * only on status 200. NotifyHttpFinish records the status code, sets the task status and calls
 * notifyAuthResult, which delivers to the queued listeners and clears them. requestAuth answers
 * from cache on success and retries on error. It queues a listener and starts a request only on
 * the main thread; other threads get null at once. The user id is formatted into the URL, so
 * without a logged-in user the task fails without sending anything.
 */
package com.evtanix.ifind.jgb.task;

import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.app.URLParse;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.common.component.auth.AuthRetryDialog;
import com.evtanix.commonservice.approvider.model.auth.AuthResult;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   usage:获取jgb“我”页面基本信息的子任务
 */
public class SubTaskMyPageBaseInfoRequest extends HttpRequestTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means no grant; set only by handleResult and cleared by prepareRequest.
     */
    MyModelPageBaseInfo pageBaseInfo = null;
    private int requestId;
    /**
     * Last HTTP status from NotifyHttpFinish, 0 after prepareRequest; every result map carries it.
     */
    private int resultCode;

    private void notifyAuthResult(boolean authResult){
        if(PatchProxy.proxy(new Object[]{new Byte(authResult?(byte)1:(byte)0)},this,changeQuickRedirect,false,69558,new Class[]{boolean.class},Void.TYPE).isSupported) {
            return;
        }
        // Same monitor that guards listener additions in requestAuth's main-thread branch.
        synchronized (this) {
            Map<String, Object> result = new HashMap();
            // Grant follows the parsed object, so a 200 whose body onParse rejected gives success
            // with isHasGrant false.
            if(authResult){
                result.put("myPageBaseInfo", pageBaseInfo);
                result.put("resultCode", resultCode);
                if(pageBaseInfo != null){
                    result.put("isHasGrant",true);
                }else{
                    result.put("isHasGrant",false);
                }
            }else {
                result.put("resultCode", resultCode);
                result.put("error", 1);
                result.put("isHasGrant",false);
            }
            for (int i = 0; i < authListeners.size(); i++) {
                if(authListeners.get(i) != null) {
                    authListeners.get(i).authRet(authResult, result);
                }
            }
            // The broadcast through AuthProvider happens only while the new-auth switch is off.
            if (!SwitchProvider.INSTANCE.useNewAuth()) {
                AuthResult authResult0 = new AuthResult(authResult,result);
                AuthProvider.INSTANCE.sendAuthStateMsg(AuthType.MY_PAGE_BASE_INFO,authResult0);
            }
            // Clearing makes each queued listener hear once per request.
            authListeners.clear();
        }
    }

    /**
     * Queues the listener without duplicates, clears the old result, and sends again; only
     * automatic retries raise retryCount.
     */
    private void addListenerAndRequest(AuthListener authListener, boolean addRetryCount) {
        if(PatchProxy.proxy(new Object[]{authListener,new Byte(addRetryCount?(byte)1:(byte)0)},this,changeQuickRedirect,false,69560,new Class[]{AuthListener.class,boolean.class},Void.TYPE).isSupported) {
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
    public void NotifyHttpFinish(int nIndex, Object respond, int nStatusCode) {
        if(PatchProxy.proxy(new Object[]{new Integer(nIndex),respond,new Integer(nStatusCode)},this,changeQuickRedirect,false,69556,new Class[]{int.class,Object.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // Stored before parsing and notification so the result maps include this response's code.
        resultCode = nStatusCode;
        handleResult(nIndex,respond,nStatusCode);
        // Only exactly 200 is success; any other code sets ERROR.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authListener,new Byte(needRetry?(byte)1:(byte)0),new Byte(showRetryDialog?(byte)1:(byte)0)},this,changeQuickRedirect,false,69559,new Class[]{AuthListener.class,boolean.class,boolean.class},Map.class);
        if(proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Cached success: returns the stored info and status code without a request.
        if (getStatus().equals(TaskStatusType.STATUS_SUCCEED)) {
            Map<String, Object> result = new HashMap<>();
            result.put("resultCode", resultCode);
            result.put("myPageBaseInfo", pageBaseInfo);
            if(pageBaseInfo != null){
                result.put("isHasGrant",true);
            }else{
                result.put("isHasGrant",false);
            }
            if (authListener != null) {
                authListener.authRet(true, result);
            }
            return result;
        } else if (getStatus().equals(TaskStatusType.STATUS_ERROR)) {
            // Example: the first error with retryCount 0 resends silently and sets the count to 1;
            // the next error shows the retry dialog.
            if (needRetry) {
                if (retryCount < 1) {
                    addListenerAndRequest(authListener, true);
                } else {
                    AuthRetryDialog.Companion.getInstance().show(ModuleManager.getContext(), new AuthRetryDialog.OnRetryDialogListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRetry() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69561,new Class[0],Void.TYPE).isSupported) {
                                return;
                            }
                            // A retry the user asks for resets the count and resends without
                            // counting it.
                            resetRetryCount();
                            addListenerAndRequest(authListener, false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } else {
                // Without needRetry the failure is reported once, status code included, and the
                // status drops to NOT_START so the next call starts over.
                Map<String, Object> result = new HashMap<>();
                result.put("resultCode", resultCode);
                result.put("error", 1);
                result.put("isHasGrant",false);
                if (authListener != null) {
                    authListener.authRet(false, result);
                }
                setStatus(TaskStatusType.STATUS_NOT_START);
                return result;
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // The listener is added under the lock that notifyAuthResult also holds.
            synchronized (this){
                if(authListener != null) {
                    this.authListeners.add(authListener);
                }
            }
            // A request starts only from NOT_START; during PROCESSING the listener waits for
            // NotifyHttpFinish.
            if (!getStatus().equals(TaskStatusType.STATUS_PROCESSING)) {
                if (getStatus().equals(TaskStatusType.STATUS_NOT_START)) {
                    prepareRequest(null);
                    markProcessing();
                }
            }
        } else {
            //非主线程时直接返回
            return null;
        }
        // Reached after the retry branches and the main-thread branch; the result comes later
        // through the listener.
        return null;
    }

    @Override
    public void cancel() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69555,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.cancel();
        // Aborts the pending request by its stored id.
        EQHttpManager.cancelHttpRequest(requestId);
    }

    @Override
    public void prepareRequest(TaskParams params) {
        // Clears the previous result so a new request never reports stale info; the URL is built
        // later in markProcessing.
        pageBaseInfo = null;
        resultCode = 0;
    }

    @Override
    public TaskParams getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69553,new Class[0],TaskParams.class);
        if(proxyResult.isSupported) {
            return (TaskParams) proxyResult.result;
        }
        TaskParams taskParams = new TaskParams();
        // Stored under MY_PAGE_BASE_INFO_TYPE; the value is null when no valid response has
        // arrived.
        taskParams.put(TaskType.MY_PAGE_BASE_INFO_TYPE,pageBaseInfo);
        return taskParams;
    }

    /**
     * When there is no user id, nothing is sent; the task is marked as failed and queued
     * listeners get a failure result.
     */
    @Override
    public void markProcessing() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,69554,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.markProcessing();

        // When the URL lookup gives null, nothing is sent and no listener is notified.
        String url = URLParse.getInstance().getRequestUrl(ModuleManager.getContext(), "my_page_type");
        if(url != null) {
            if (UserInfoManager.Companion.getInstance().getUserInfo() == null || UserInfoManager.Companion.getInstance().getUserInfo().getUserId() == null) {
                setStatus(TaskStatusType.STATUS_ERROR);
                notifyAuthResult(false);
                return;
            }
            String userid = UserInfoManager.Companion.getInstance().getUserInfo().getUserId();
            // The user id fills the template's format placeholder; for example, a %s slot with
            // user id 123 becomes 123 in the URL.
            url = String.format(url, userid);
            // Cancels any earlier pending request, then posts with an 8000 ms timeout and this
            // task as callback.
            EQHttpManager.cancelHttpRequest(requestId);
            requestId = EQHttpManager.sendPostEntity(new EQHttpReqContent("my_page_type", url), null, null, 8000, CookieManager.Companion.getInstance().getCookieForDefault(), this);
        }
    }

    @Override
    public void handleResult(int nIndex,Object response,int nStatusCode){
        // Keeps only a parsed MyModelPageBaseInfo on status 200; nIndex is not checked, and any
        // other response leaves pageBaseInfo null.
        if(nStatusCode == 200 && response instanceof MyModelPageBaseInfo){
            pageBaseInfo = (MyModelPageBaseInfo) response;
        }
    }

    @Override
    public Object onParse(int nIndex, String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(nIndex),response},this,changeQuickRedirect,false,69557,new Class[]{int.class,String.class},Object.class);
        if(proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A null or empty body yields null, so no info is stored.
        if(response == null || TextUtils.isEmpty(response)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errno = jsonObject.optString("errno");
            // Both errno "0" and a "data" object are required; {"errno":"0"} with no data returns
            // null.
            if(errno != null && errno.equals("0")) {
                MyModelPageBaseInfo pageBaseInfo = new MyModelPageBaseInfo();
                JSONObject data = jsonObject.optJSONObject("data");
                if(data != null){
                    pageBaseInfo.setOpenLive(data.optString("openlive"));
                    pageBaseInfo.setIfindid(data.optString("ifindid"));
                    pageBaseInfo.setReportIsShow(data.optString("report_isshow"));
                    pageBaseInfo.setPostId(data.optString("postid"));

                    pageBaseInfo.setHasRoadshow(data.optString("hasRoadshow"));
                    pageBaseInfo.setRoadGroupId(data.optString("roadGroupId"));
                    pageBaseInfo.setMemberNumber(data.optString("memberNumber"));

                    pageBaseInfo.setAvatar(data.optString("avatar"));
                    pageBaseInfo.setName(data.optString("name"));
                    pageBaseInfo.setRealName(data.optString("realName"));
                    pageBaseInfo.setPosition(data.optString("position"));
                    pageBaseInfo.setCompany(data.optString("company"));
                    pageBaseInfo.setFullName(data.optString("fullName"));
                    pageBaseInfo.setShortName(data.optString("shortName"));
                    return pageBaseInfo;
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is logged and yields null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

}
