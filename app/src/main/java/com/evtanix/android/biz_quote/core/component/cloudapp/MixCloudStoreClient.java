/*
 * Serves the cloud-store strategy by handing downloads to one CsDownloadClient and uploads to one
 * CsUploadClient, both created once in the constructor and kept for the life of this object. Each
 * client ignores a new request while one of its own is pending. So this object runs at most one
 * download and one upload at a time, and the two proceed independently.
 */
package com.evtanix.android.biz_quote.core.component.cloudapp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreCallback;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.ICloudStoreStrategy;
import com.zenvivo.android.b2c.cloudstore.service.RequestParams;

public class MixCloudStoreClient implements ICloudStoreStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CsUploadClient uploadClient;
    private final CsDownloadClient downloadClient;

    public MixCloudStoreClient() {
        this.uploadClient = new CsUploadClient();
        this.downloadClient = new CsDownloadClient();
    }

    @Override public void download(HxCloudStoreContext context, RequestParams request, CloudStoreCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, request, callback},
                this, changeQuickRedirect, false, 11264, new Class[]{HxCloudStoreContext.class, RequestParams.class, CloudStoreCallback.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // A download requested while another is still pending is dropped by CsDownloadClient, and
        // its callback is never called.
        downloadClient.download(context, request, callback);
    }

    @Override public void upload(HxCloudStoreContext context, RequestParams request, CloudStoreCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, request, callback},
                this, changeQuickRedirect, false, 11263, new Class[]{HxCloudStoreContext.class, RequestParams.class, CloudStoreCallback.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Likewise, CsUploadClient drops an upload that arrives while another is pending, and also
        // one with a null request, without calling callback.
        uploadClient.upload(context, request, callback);
    }

}
