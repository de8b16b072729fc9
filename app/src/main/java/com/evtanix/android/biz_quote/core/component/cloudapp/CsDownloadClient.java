/*
 * Fetches cloud-store files through the middleware queue. download builds a request string, sends
 * it, and keeps the caller's callback and context until receive gets the reply. receive then
 * parses the reply and hands the result to that callback. While a callback is held, further
 * download calls return at once, so one instance serves one request at a time.
 */
package com.evtanix.android.biz_quote.core.component.cloudapp;

import android.text.TextUtils;

import com.evtanix.ifind.market.detail.cloudstorage.client.TraceNetWorkClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.cloudstore.process.HxCsRequestProcessor;
import com.zenvivo.android.b2c.cloudstore.process.HxCsResponseProcessor;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;

public class CsDownloadClient extends TraceNetWorkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HxCloudStoreContext storeContext = null;
    private CloudStoreCallback callback = null;

    @Override public void request() {

    }

    public void download(HxCloudStoreContext context, RequestParams request, CloudStoreCallback readDataCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, request, readDataCallback},
                this, changeQuickRedirect, false, 11259, new Class[]{HxCloudStoreContext.class, RequestParams.class, CloudStoreCallback.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // While an earlier download still waits for its reply, this call does nothing and the new
        // callback is never called.
        if (callback != null) {
            return;
        }
        callback = readDataCallback;
        storeContext = context;
        String entityKey = null;
        // Only the first file name is used; with a name a single-file request is built, otherwise
        // a request built from the context alone.
        if (request != null && request.getFileNames() != null && !request.getFileNames().isEmpty()) {
            entityKey = (String) request.getFileNames().get(0);
        }

        String dataStr;
        if (!TextUtils.isEmpty(entityKey)) {
            dataStr = HxCsRequestProcessor.buildSingleDownloadParams(context, entityKey);
        } else {
            dataStr = HxCsRequestProcessor.buildDownloadParams(context);
        }
        // Replies reach receive through the queue under this instance's id.
        MiddlewareProxy.sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), dataStr, true, false);
    }

    @Override public void receive(StuffBaseStruct stuffStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffStruct},
                this, changeQuickRedirect, false, 11258, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Every reply removes this client from the queue. Only a StuffResourceStruct reply clears
        // callback and so allows the next download; a null buffer clears it without calling it.
        QueueManagement.removeClient(this);
        if (stuffStruct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) stuffStruct;
            byte[] datas = struct.getBuffer();
            if (datas != null && callback != null) {
                CloudStoreCallback currentCallback = callback;
                currentCallback.onResult(HxCsResponseProcessor.parseDownloadResponse(storeContext, datas));
            }
            callback = null;
        }
    }
}
