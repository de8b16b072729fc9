/*
 * Receives errors as a numeric code and a message text.
 */
package com.zenvivo.android.b2c.falcon.version.logger;

public interface ErrorExportListener {

    void onError(int errorCode, String errorMessage);
}
