/*
 * Sends an account and password as a form POST to the sign-info page URL and turns the
 * asynchronous reply into callbacks on one listener. requestLogin cancels any earlier request,
 * sends a new one and reports requesting=true. The HTTP layer calls onParse to turn the JSON body
 * into a map, then NotifyHttpFinish. That method checks status and content, passes the data map on
 * when errno is "0", shows a toast with the server error otherwise, and then reports
 * requesting=false. release drops the context and listener, so later replies cause no toasts or
 * callbacks.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 超大师登录页面Service(用于处理超大师登录页面网络请求)
 *
 */
public class SuperCallBindService implements IHttpNofity {

    private Context context;//上下文

    /**
     * Resolved once from the page key in the constructor and reused for every request.
     */
    private String signInfoUrl = null;// 信号登录信息URL

    /**
     * Id of the latest request; only a reply with this index is processed, and requestLogin
     * cancels it before sending another.
     */
    private int requestId = 0;// http请求id

    private OnSuperCallBindActionListener listener;// 登录操作回调（成功、失败、进行中）

    public SuperCallBindService(Context context) {
        this.context = context;
        this.signInfoUrl = PublicInterface.getPageUrl("luyan_detail_get_sign_info");
    }

    /**
     * 登录请求结果验证
     */
    private boolean isResponseValid(Object ret, int nStatusCode) {
        // After release the context is null, so every reply counts as invalid and no toast is
        // shown.
        if (context == null) {
            return false;
        }
        if (200 != nStatusCode) {
            // A non-200 status is only toasted when the network is up; while offline it fails
            // without a message.
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), 0);
            }
            return false;
        } else if (ret == null || ret.toString().equals("")) {
            ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 0);
            return false;
        }
        return true;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (nIndex == requestId) {
            if (isResponseValid(ret, nStatusCode)) {
                // A valid reply that is not a map produces no listener callback.
                if (listener != null && ret != null && ret instanceof Map<?, ?>) {
                    Map<?, ?> map = (Map<?, ?>) ret;
                    Object arb = map.get("errno");
                    // Only the exact string "0" counts as success.
                    if (arb != null && arb.equals("0")) { //登录成功
                        Object data = map.get("data");
                        // The data object is cast unchecked to Map<String, String>; if it is
                        // missing or not a map, the listener gets no finish call.
                        if (data != null && data instanceof Map<?, ?>) {
                            listener.onRequestFinished(true, (Map<String, String>)data);
                        }
                    } else {
                        // On a server error only a toast is shown, and onRequestFinished is not
                        // called.
                        Object arbMessage = map.get("error");
                        if (context != null && arbMessage != null && arbMessage instanceof String) {
                            ToastUtil.showTextToastOnMain(context, (String)arbMessage, 500);
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onRequestFinished(false, null);
                }
            }
        }
        // Runs for every reply, including ones with an old id, so the progress state is cleared
        // even when the reply itself is ignored.
        if (listener != null) {
            listener.onBindRequesting(false);
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String data) {
        Map<String, String> resultMap = null;
        try {
            // Gson parses the body into a generic Map; on a parse error the trace is printed and
            // null is returned, which isResponseValid then rejects.
            resultMap = HexinUtils.getGson().fromJson(data, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    @Override
    public Object onProcessControl(int httpStatusCode) {
        return null;
    }

    void requestLogin(String account, String pwd) {
        // A null or whitespace-only account or password returns without a request or any listener
        // call.
        if (account == null || pwd == null || account.trim().equals("") || pwd.trim().equals("")) {
            return;
        }
        String url = this.signInfoUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("vanish", account);
        map.put("pwd", pwd);
        // Cancelling the previous id keeps one login in flight; the new id then replaces it.
        EQHttpManager.cancelHttpRequest(requestId);
        // Posted with an 8000 timeout argument, tagged with the current page URL, with this object
        // as parse and notify callback.
        this.requestId = EQHttpManager.sendFormPost(new EQHttpReqContent("luyan_detail_get_sign_info", url), map, null, 8000, PublicInterface.getCurrentPageUrl(), null, this);
        if (listener != null) {
            listener.onBindRequesting(true);
        }
    }

    /**
     * 退出模块
     */
    void exitLuyanModule() {
        LuyanModuleProxy.jumpToTertiaryFrame(null);
    }

    /**
     * Call when the owning view is removed; afterwards replies reach no listener and show no
     * toasts.
     */
    public void release() {
        this.context = null;
        this.listener = null;
    }

    public void setActionListener(OnSuperCallBindActionListener listener) {
        this.listener = listener;
    }

    public interface OnSuperCallBindActionListener {
        void onRequestFinished(boolean isSucceed, Map<String, String> resultMap);
        void onBindRequesting(boolean isRequesting);
    }
}
