/*
 * Turns cloud store errors into JSON text and sends them as DEBUG business logs through
 * CsElkLogUploadManager, skipping upload failures whose error code is 200.
 */
package com.zenvivo.android.b2c.cloudstore.elk;

import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CsElkLogUtil {
    private static final String TAG = "CsElkLogUtil";


    public static void logError(HxCloudStoreContext hxCloudStoreContext, String eventType, ErrorInfo error) {
        JSONObject errorContent = new JSONObject();
        try {
            // Both arguments must be non-null, since toString is called on them directly; a
            // JSONException is only logged, and whatever keys were already put are still sent.
            errorContent.put("hxCloudStoreContext", hxCloudStoreContext.toString());
            errorContent.put("errorInfo", error.toString());
        } catch (JSONException jsonException) {
            CsLog.getLogger().e(TAG, "push error log + ", jsonException.getMessage());
        }
        CsElkLogUploadManager.logDebug(eventType, errorContent.toString());
    }

    public static void logUploadError(HxCloudStoreContext hxCloudStoreContext, String eventType, String uploadData, ErrorInfo error) {
        JSONObject errorContent = new JSONObject();
        try {
            errorContent.put("hxCloudStoreContext", hxCloudStoreContext.toString());
            errorContent.put("uploadData", uploadData);
            errorContent.put("errorInfo", error.toString());
        } catch (JSONException jsonException) {
            CsLog.getLogger().e(TAG, "push error log + ", jsonException.getMessage());
        }
        CsElkLogUploadManager.logDebug(eventType, errorContent.toString());
    }

    public static void logUploadFailure(HxCloudStoreContext hxCloudStoreContext, String uploadData, ErrorInfo error) {
        // Code 200 counts as success and is never logged; any other code goes out under the event
        // type "csUploadFail".
        if (error.getErrorCode() == 200) {
            return;
        }
        logUploadError(hxCloudStoreContext, "csUploadFail", uploadData, error);
    }
}
