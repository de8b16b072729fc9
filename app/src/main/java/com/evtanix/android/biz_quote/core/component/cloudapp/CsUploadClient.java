/*
 * Sends files to the cloud store through the middleware queue and reports the parsed reply to one
 * callback. upload turns the request's data list into a protobuf UploadRequest with
 * buildUploadRequest, wraps it into a request string and sends it. receive parses the reply with
 * the stored context and calls the stored callback. While a callback is held, a request is in
 * flight and further upload calls are ignored.
 */
package com.evtanix.android.biz_quote.core.component.cloudapp;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.evtanix.android.ui.ITCPClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.zenvivo.android.b2c.cloudstore.process.HxCsRequestProcessor;
import com.zenvivo.android.b2c.cloudstore.process.HxCsResponseProcessor;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class CsUploadClient implements ITCPClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HxCloudStoreContext storeContext = null;
    private CloudStoreCallback callback = null;

    @Override public void request() {

    }

    /**
     * Adds one EntityFile per HxStoreData, in list order, with its file name and data encoded as
     * ByteStrings in the context's charset; an empty list gives a request with no files. If the
     * charset is unsupported, the exception is printed and an EntityFile with neither id nor value
     * is still added, so the file count matches the list size.
     */
    @NonNull private HXEntityFileFactory.UploadRequest.Builder buildUploadRequest(HxCloudStoreContext context, List<HxStoreData> dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dataList},
                this, changeQuickRedirect, false, 11262, new Class[]{HxCloudStoreContext.class, List.class}, HXEntityFileFactory.UploadRequest.Builder.class);
        if (result.isSupported) {
            return (HXEntityFileFactory.UploadRequest.Builder) result.result;
        }
        HXEntityFileFactory.UploadRequest.Builder uploadRequest = HXEntityFileFactory.UploadRequest.newBuilder();
        String charsetName = context.getCharsetName();
        if (dataList.isEmpty()) {
            return uploadRequest;
        }

        for (int i = 0; i < dataList.size(); i++) {
            HXEntityFileFactory.EntityFile.Builder builder = HXEntityFileFactory.EntityFile.newBuilder();
            try {
                ByteString fileName = ByteString.copyFrom(dataList.get(i).getFileName(), charsetName);
                ByteString fileData = ByteString.copyFrom(dataList.get(i).getFileData(), charsetName);
                // addFile below takes the builder itself, which by now holds the id and value.
                builder.setId(fileName).setValue(fileData).build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            uploadRequest.addFile(builder);
        }
        return uploadRequest;
    }

    public void upload(HxCloudStoreContext context, RequestParams request, CloudStoreCallback readDataCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, request, readDataCallback},
                this, changeQuickRedirect, false, 11261, new Class[]{HxCloudStoreContext.class, RequestParams.class, CloudStoreCallback.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // While a request is pending, or when the request is null, this call does nothing and
        // readDataCallback is never called.
        if (callback != null || request == null) {
            return;
        }
        // Context and callback are stored before sending, so receive parses the reply with the
        // same context that built the request.
        storeContext = context;
        callback = readDataCallback;
        String dataStr = HxCsRequestProcessor.buildUploadParams(context, buildUploadRequest(context, request.getDataList()).build());
        MiddlewareProxy.sendRequestWithUser(4213, 1101, QueueManagement.getInstanceId(this), dataStr, true, false);
    }

    @Override public void receive(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffBaseStruct},
                this, changeQuickRedirect, false, 11260, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Every reply unregisters this client, but only a StuffResourceStruct reply clears
        // callback and so allows the next upload; a null buffer clears it without calling it.
        QueueManagement.removeClient(this);
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;
            byte[] datas = struct.getBuffer();
            if (datas != null && callback != null) {
                callback.onResult(HxCsResponseProcessor.parseUploadResponse(storeContext, datas));
            }
            callback = null;
        }
    }
}
