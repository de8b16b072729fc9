/*
 * Forwards log uploads from this package to the elk ElkLogUploadManager through one static method
 * per call shape: plain text, text with a trace id, JSON with a trace id, and JSON with a level.
 */
package com.evtanix.android.component.base;

import org.json.JSONObject;

public class ElkLogUploadManager {
    public static void uploadLog(String model, String content) {
        // The target is written fully qualified because its simple name is the same as this class.
        com.evtanix.ifind.elk.ElkLogUploadManager.logDebug(model,content);
    }

    public static void uploadLogWithTraceId(String model, String traceId, String content) {
        com.evtanix.ifind.elk.ElkLogUploadManager.logDebugWithTrace(model, traceId, content);
    }

    public static void uploadExtLog(String model, String traceId, JSONObject ext) {
        com.evtanix.ifind.elk.ElkLogUploadManager.logDebugJson(model, traceId, ext);
    }

    public static void uploadLevelLog(String level, String model, JSONObject ext) {
        com.evtanix.ifind.elk.ElkLogUploadManager.logJsonWithType(level, model, ext);
    }
}
