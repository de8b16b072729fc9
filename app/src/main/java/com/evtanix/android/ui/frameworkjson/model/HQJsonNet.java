/*
 * Holds the request settings for one data source: a TCP request model, an HTTP request model, a
 * handler class name, a request type, request ids and an id. Frame id, page id and request string
 * are not stored here. They are read from and written to the TCP request model. reqImmediately
 * starts as true.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQJsonNet {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TCPRequestModel requestModel;//tcp的协议和参数

    private HttpRequestModel requestModelHttp;//http的协议和参数

    private String handlerClass; //processor 不同处理行情的方式

    private String requestType;

    /**
     * Stored by reference, so later changes to the caller's array are visible through getReqids.
     */
    private int[] reqids;

    private String id ;

    public boolean isReqImmediately() {
        return reqImmediately;
    }

    public void setReqImmediately(boolean reqImmediately) {
        this.reqImmediately = reqImmediately;
    }

    /**
     * // 首次进入是否进行请求，true 请求， false 不请求
     */
    private boolean reqImmediately = true;


    /**
     * Needs requestModel to be set; unlike getReqStr, there is no null check.
     */
    public int getFrameId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44373, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return requestModel.getFrameId();
    }

    public String getHandlerClass() {
        return this.handlerClass;
    }

    public String getId() {
        return this.id;
    }

    public int getPageId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44375, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return requestModel.getPageId();
    }

    /**
     * Returns null when no TCP request model is set.
     */
    public String getReqStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44377, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (requestModel != null) {
            return requestModel.getReqStr();
        } else {
            return null;
        }
    }

    public int[] getReqids() {
        return this.reqids;
    }

    public TCPRequestModel getRequestModel() {
        return this.requestModel;
    }

    public HttpRequestModel getRequestModelHttp() {
        return requestModelHttp;
    }

    public String getRequestType() {
        return this.requestType;
    }

    /**
     * Requires requestModel, since the frame id is stored only there; setPageId has the same need.
     */
    public void setFrameId(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44374, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        requestModel.setFrameId(frameId);
    }

    public void setHandlerClass(String handlerClass) {
        this.handlerClass = handlerClass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageId(int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 44376, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        requestModel.setPageId(pageId);
    }

    public void setReqStr(String reqStr) {
        if (PatchProxy.proxy(new Object[]{reqStr}, this, changeQuickRedirect, false, 44378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no TCP request model the string is discarded, so setRequestModel must be called
        // first.
        if (requestModel != null) {
            requestModel.setReqStr(reqStr);
        }
    }

    public void setReqids(int[] reqids) {
        this.reqids = reqids;
    }

    public void setRequestModel(TCPRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    public void setRequestModelHttp(HttpRequestModel requestModelHttp) {
        this.requestModelHttp = requestModelHttp;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
