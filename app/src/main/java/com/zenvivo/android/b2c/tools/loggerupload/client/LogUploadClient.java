/*
 * Sends one log payload for an app, compressed when asked, and reports the outcome through a
 * callback.
 */
package com.zenvivo.android.b2c.tools.loggerupload.client;

import com.zenvivo.android.b2c.logger.lognetcore.ResponseCallback;

public interface LogUploadClient {

    void upload(String appId, boolean shouldZip, String uploadBody,
                ResponseCallback callback);
}
