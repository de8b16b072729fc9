/*
 * Hooks into outgoing TCP requests as an IRequestListener. Its callbacks write account and page
 * header lines into the request text buffer. shouldIntercept can instead send a request down the
 * JNI path. That route needs each of these: a known frame, WTModuleManager allowing the native
 * request, a CommunicationManager, the page enabled in TradeRequestConfig, and needJniRequest set.
 * When any check fails it returns false. The page key list of the config is read and replaced
 * through getConfigPageKeys and setConfigPageKeys.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.IRequestListener;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class TradeRequestImp implements IRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TradeRequestConfig requestConfig;
    /**
     * Starts as TRUE; shouldIntercept unboxes it, so setNeedJniRequest is expected to pass a
     * non-null value.
     */
    private Boolean needJniRequest = Boolean.TRUE;

    public TradeRequestImp() {
        this.requestConfig = new TradeRequestConfig();
    }

    /**
     * Writes CRLF-separated lines. With instanceId 7 and reqPageid 20 the output is "reqPage=7",
     * "reqPageCount=1", then any account lines, "[7]", "id=20", and finally the request text. A
     * reqPageid of -1 writes nothing.
     */
    private static void appendRequestHeader(StringBuffer stringBuffer, int reqPageid, int instanceId, String requestText, BaseAccount baseAccount) {
        Object[] params = {stringBuffer, new Integer(reqPageid), new Integer(instanceId), requestText, baseAccount};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        if (PatchProxy.proxy(params, null, redirect, true, 86884, new Class[]{StringBuffer.class, intClass, intClass, String.class, BaseAccount.class}, Void.TYPE).isSupported || -1 == reqPageid) {
            return;
        }
        stringBuffer.append("reqPage");
        stringBuffer.append("=");
        stringBuffer.append(instanceId);
        stringBuffer.append("\r\n");
        stringBuffer.append("reqPageCount");
        stringBuffer.append("=");
        stringBuffer.append(1);
        stringBuffer.append("\r\n");
        // Account lines sit between the count line and the "[instanceId]" section line, and are
        // left out when the account is null.
        appendAccountInfo(stringBuffer, baseAccount);
        stringBuffer.append("[");
        stringBuffer.append(instanceId);
        stringBuffer.append("]");
        stringBuffer.append("\r\n");
        stringBuffer.append("id");
        stringBuffer.append("=");
        stringBuffer.append(reqPageid);
        stringBuffer.append("\r\n");
        stringBuffer.append(requestText);
        stringBuffer.append("\r\n");
    }

    /**
     * Writes three key=value lines, qsid, wtaccount and wttype, from the account. A null account
     * writes nothing.
     */
    private static void appendAccountInfo(StringBuffer stringBuffer, BaseAccount baseAccount) {
        if (!PatchProxy.proxy(new Object[]{stringBuffer, baseAccount}, null, changeQuickRedirect, true, 86885, new Class[]{StringBuffer.class, BaseAccount.class}, Void.TYPE).isSupported && baseAccount != null) {
            stringBuffer.append("qsid");
            stringBuffer.append("=");
            stringBuffer.append(baseAccount.getQsId());
            stringBuffer.append("\r\n");
            stringBuffer.append("wtaccount");
            stringBuffer.append("=");
            stringBuffer.append(baseAccount.getLoginAccount());
            stringBuffer.append("\r\n");
            stringBuffer.append("wttype");
            stringBuffer.append("=");
            stringBuffer.append(baseAccount.getAccountCategory());
            stringBuffer.append("\r\n");
        }
    }

    public Boolean getNeedJniRequest() {
        return this.needJniRequest;
    }

    public String getConfigPageKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86882, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.requestConfig.joinPageKeys();
    }

    @Override
    public void onRequestParams(StringBuffer stringBuffer, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{stringBuffer, map}, this, changeQuickRedirect, false, 86881, new Class[]{StringBuffer.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a map carrying "wt_account" gets account lines; the value is cast, so any other
        // type there throws ClassCastException.
        if (map != null && map.containsKey("wt_account")) {
            appendAccountInfo(stringBuffer, (BaseAccount) map.get("wt_account"));
        }
    }

    @Override
    public void onRequestModel(StringBuffer stringBuffer, TCPRequestModel requestModel) {
        if (PatchProxy.proxy(new Object[]{stringBuffer, requestModel}, this, changeQuickRedirect, false, 86880, new Class[]{StringBuffer.class, TCPRequestModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The account comes from the "wt_account" extra parameter and may be null, which gives a
        // header without account lines.
        appendRequestHeader(stringBuffer, requestModel.getPageId(), requestModel.getInstanceId(), requestModel.getReqStr(), (BaseAccount) requestModel.getExtParam("wt_account"));
    }

    @Override
    public boolean shouldIntercept(TCPRequestModel requestModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestModel}, this, changeQuickRedirect, false, 86879, new Class[]{TCPRequestModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Requests from unknown frames are not intercepted.
        if (!WeiTuoUtil.isKnownFrame(requestModel.getFrameId())) {
            return false;
        }
        if (WTModuleManager.getInstance().isNativeRequestAllowed(requestModel)) {
            CommunicationManager communicationManager = TradeProxy.getCommunicationManager();
            if (communicationManager != null) {
                // A disabled page, or needJniRequest set to false, leaves the request uncaptured
                // even though native sending is allowed.
                if (!this.requestConfig.isPageEnabled(requestModel.getFrameId(), requestModel.getPageId())) {
                    return false;
                }
                if (!this.needJniRequest.booleanValue()) {
                    return false;
                }
                // The CommunicationManager builds the bytes, which go to sendJniRequest. The
                // module manager then resets its special native request for this model, and true
                // marks the request as intercepted.
                byte[] buildRequestBytes = communicationManager.buildRequestBytes(requestModel);
                requestModel.isRequestInBackground();
                WTModuleManager.getInstance().sendJniRequest(buildRequestBytes);
                WTModuleManager.getInstance().resetSpecialNativeRequest(requestModel);
                return true;
            }
            return false;
        }
        return false;
    }

    public void setNeedJniRequest(Boolean needJniRequest) {
        this.needJniRequest = needJniRequest;
    }

    /**
     * Takes effect only once the config map has been loaded by an earlier isPageEnabled call.
     */
    public void setConfigPageKeys(String keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 86883, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.requestConfig.loadPageKeys(keys);
    }
}
