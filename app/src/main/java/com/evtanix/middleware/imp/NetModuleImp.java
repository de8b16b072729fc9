/*
 * Adapts the network layer's callback interface to the middleware. Each method first offers the
 * call to the Robust patch hook and returns at once if a patch reports it as handled. Otherwise
 * the call is forwarded to a static MiddlewareProxy call, or for setStatus to the
 * CommunicationService singleton. The class holds no instance state, so instances are
 * interchangeable and the methods need no particular call order. Returned values such as the url,
 * the cookie and the function manager come straight from the middleware, unchanged.
 */
package com.evtanix.middleware.imp;

import com.evtanix.app.FunctionManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.inter.NetModuleActionListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络层模块回调的实现，转发给中台处理
 */
public class NetModuleImp implements NetModuleActionListener {
    /**
     * Patch hook shared by all instances. When PatchProxy reports a call as not supported, the
     * normal forwarding body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把请求放入发送缓冲区
     *
     * @param frameid     frameId
     * @param pageid      pageId
     * @param instanceid  instanceId
     * @param requestText 请求
     */
    @Override // com.evtanix.inter.NetModuleActionListener
    public void addRequestToBuffer(int frameid, int pageid, int instanceid, String requestText) {
        // Arguments are boxed in the same order as the parameter-type array, so a patch receives
        // them by position. A supported result skips the forwarding below.
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText}, this, changeQuickRedirect, false, 106108, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendRequest2(frameid, pageid, instanceid, requestText);
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public String getUrl(String key) {
        // For methods that return a value, the hook result is kept so a patched value can be
        // returned instead of the middleware lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 106112, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Looks the url up by name through the middleware and returns whatever the middleware
        // gives, null included, without change.
        return MiddlewareProxy.getUrlByName(key);
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public FunctionManager getFunctionManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106114, new Class[0], FunctionManager.class);
        if (result.isSupported) {
            return (FunctionManager) result.result;
        }
        return MiddlewareProxy.getFunctionManager();
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public void setStatus(int pageId, int instanceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId), new Integer(instanceId)}, this, changeQuickRedirect, false, 106110, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The call clears the requests the communication service holds for this page id and
        // instance id. When getInstance returns null, nothing is cleared and no error is raised.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.clearPageRequests(pageId, instanceId);
        }
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.clearCache();
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refresh is not a general reload; it only triggers the middleware's
        // refreshFirstpageUnread.
        MiddlewareProxy.refreshFirstpageUnread();
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public String getCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106113, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This is the same login cookie that NetModuleProxyImpl.getCookie returns.
        return MiddlewareProxy.getLoginCookie();
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Release maps to resetCache, which is a separate middleware call from the clearCache used
        // by clearCache above.
        MiddlewareProxy.resetCache();
    }

    @Override // com.evtanix.inter.NetModuleActionListener
    public void sendRequest(int frameid, int pageid, int instanceid, String requestText, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        // The three booleans are boxed as Byte 1 or 0 for the patch hook, even though the type
        // array declares Boolean.TYPE. For example, requestInBackground true becomes Byte 1. The
        // byte form only reaches a patch, never the middleware call below.
        Object[] objArr = new Object[7];
        objArr[0] = new Integer(frameid);
        objArr[1] = new Integer(pageid);
        objArr[2] = new Integer(instanceid);
        objArr[3] = requestText;
        objArr[4] = new Byte(requestInBackground ? (byte) 1 : 0);
        objArr[5] = new Byte(isAutoRequest ? (byte) 1 : 0);
        objArr[6] = new Byte(isNeedWaitAck ? (byte) 1 : 0);
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 106109, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three flags are forwarded unchanged to MiddlewareProxy.sendRequestWithAck in the same order as
        // received.
        MiddlewareProxy.sendRequestWithAck(frameid, pageid, instanceid, requestText, requestInBackground, isAutoRequest, isNeedWaitAck);
    }
}
