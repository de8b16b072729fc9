package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

public interface UploadFileCallback {

    /**
     * Notify that the upload succeeded
     *
     * @param version the version after the upload
     */
    void onSuccess(long version);

    /**
     * Error -10002 from the first upload is consumed inside HxCloudStoreService and retried once,
     * so it reaches this only if the retry also fails.
     */
    void onError(@NonNull ErrorInfo errorInfo);
}
