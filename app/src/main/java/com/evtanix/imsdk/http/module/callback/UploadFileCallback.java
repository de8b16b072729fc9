/*
 * Upload callback that receives either an error code with its exception or the uploaded uri.
 */
package com.evtanix.imsdk.http.module.callback;

public interface UploadFileCallback {
    void onError(int code, Exception exception);

    void onUploadSuccess(String uri);
}
