/*
 * Contract for starting a download from a context, parameters and strategy, with results sent to a
 * DownloadFileCallback.
 */
package com.zenvivo.android.b2c.cloudstore.service;

public interface DownloadEditor {
    void startDownload(HxCloudStoreContext cloudStoreContext, RequestParams requestParams, DownloadFileCallback callback, ICloudStoreStrategy strategy);
}
