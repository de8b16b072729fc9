/*
 * Reports a download as either a failure with an ErrorInfo or a list of HxStoreData with its
 * version.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

import java.util.List;

public interface DownloadFileCallback {
    void onFailure(@NonNull ErrorInfo errorInfo);

    void onSuccess(@NonNull List<HxStoreData> dataList, long version);
}
