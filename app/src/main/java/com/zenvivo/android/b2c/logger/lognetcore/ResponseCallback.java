/*
 * Callback that reports how an operation ended: success, or failure with its exception.
 */
package com.zenvivo.android.b2c.logger.lognetcore;

public interface ResponseCallback {
    void onSuccess();

    void onFailure(Exception e);
}
