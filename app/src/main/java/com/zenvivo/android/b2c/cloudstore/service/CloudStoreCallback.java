/*
 * Receives the result bean from a strategy's download or upload call.
 */
package com.zenvivo.android.b2c.cloudstore.service;

public interface CloudStoreCallback {
    void onResult(CloudStoreBean cloudStoreBean);
}
