/*
 * Sends report data requests over HTTP. startRequest stores the id and model, then posts the
 * model's "reqparam" list to its URL through EQHttpManager with this object as the callback. The
 * returned index is kept as the request handle. Completion and parsing are passed on to
 * HttpRequest, and a cancelled flag plus Lua and macro markers are kept for callers.
 */
package com.evtanix.form.reporttablenew.model.net;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.request.imp.HttpRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ReportRequest extends HttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean cancelled;
    protected boolean luaReq;
    private boolean macro;

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 51965, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.NotifyHttpFinish(nIndex, ret, nStatusCode);
    }

    @Override
    public void cancel() {
        // Only records the cancelled flag; the superclass cancel is not called here.
        this.cancelled = true;
    }

    public int getRequestHandle() {
        return this.requestIndex;
    }

    public boolean isLuaReq() {
        return this.luaReq;
    }

    public boolean isMacro() {
        return this.macro;
    }

    public void setLuaReq(boolean luaReq) {
        this.luaReq = luaReq;
    }

    public void setMacro(boolean macro) {
        this.macro = macro;
    }

    public void startRequest(String requestId, IRequestModel requestModel) {
        if (PatchProxy.proxy(new Object[]{requestId, requestModel}, this, changeQuickRedirect, false, 51966, new Class[]{String.class, IRequestModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.requestId = requestId;
        // A model that is not an HttpRequestModel is ignored, so a model set earlier is reused.
        // With no model at all nothing is sent and the handle keeps its old value.
        if (requestModel != null && (requestModel instanceof HttpRequestModel)) {
            this.requestModel = (HttpRequestModel) requestModel;
        }
        if (this.requestModel != null) {
            // The "reqparam" entry of the model's other params must be an ArrayList or absent. It
            // is posted with the model's timeout, the current cookie and the current activity's
            // application context.
            ArrayList arrayList = (ArrayList) this.requestModel.getOtherParams().get("reqparam");
            this.requestIndex = EQHttpManager.getInstance().sendPostEntityWithContext(new ReportHttpReqContent(this.requestModel.getUrlStr()), arrayList, null, this.requestModel.getTimeout(), ModuleProxy.getCookie(), ModuleProxy.getCurrentActivity().getApplicationContext(), this);
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex), content}, this, changeQuickRedirect, false, 51964, new Class[]{Integer.TYPE, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return super.onParse(nIndex, content);
    }
}
