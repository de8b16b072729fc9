/*
 * Outcome of a local read: a data list on success, an ErrorInfo otherwise.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

import java.util.List;

public interface LocalFileCallback {
    void onSuccess(@NonNull List<HxStoreData> hxStoreDateList);

    void onError(@NonNull ErrorInfo errorInfo);
}
