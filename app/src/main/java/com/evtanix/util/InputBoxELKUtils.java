/*
 * Reports input-box errors to the ELK log upload. Each method packs its arguments into a
 * JSONObject and passes the serialized text to ElkLogUploadManager.logDebug under the tag
 * InputBoxError. Both methods first let PatchProxy take over the call when a redirect is
 * installed.
 */
package com.evtanix.util;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Describe:输入框ELK日志记录
 * <p>
 */
public class InputBoxELKUtils {
    public static final String TAG = "InputBoxError";
    /**
     * Codes 1 to 5 that a caller may pass as errorType; neither upload method checks the value
     * against them.
     */
    public static final int ERROR_TYPE_ONE = 1;
    public static final int ERROR_TYPE_TWO = 2;
    /**
     * Redirect hook consulted by PatchProxy before either upload body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ERROR_TYPE_THREE = 3;
    public static final int ERROR_TYPE_FOUR = 4;
    public static final int ERROR_TYPE_FIVE = 5;


    /**
     * 上报输入框错误信息（含堆栈信息）
     */
    public static void uploadErrorWithStack(int errorType, String stackTraceString, String errorMsg, String extractMsg) {
        if (PatchProxy.proxy(new Object[]{errorType, stackTraceString, errorMsg, extractMsg}, null,
                changeQuickRedirect, true, 110981, new Class[]{int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // JSONObject.put stores nothing for a null value, so a null errorMsg or stack string
        // leaves that key out of the uploaded text.
        JSONObject ioObj = new JSONObject();
        try {
            ioObj.put("errorType", errorType);
            ioObj.put("errorMsg", errorMsg);
            ioObj.put("extractMsg", extractMsg);
            ioObj.put("stackTraceString", stackTraceString);
        } catch (JSONException e) {
            HXLog.logLogger().e(TAG, "uploadInputBoxError {}", e);
        }
        // Runs even after a JSONException, so any fields already put are still uploaded.
        ElkLogUploadManager.logDebug(TAG, ioObj.toString());
    }

    /**
     * 上报输入框错误信息（含参数）
     */
    public static void uploadErrorWithParams(int errorType, String params, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorType, params, errorMsg}, null, changeQuickRedirect, true,
                110980, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        JSONObject ioObj = new JSONObject();
        try {
            ioObj.put("errorType", errorType);
            ioObj.put("errorMsg", errorMsg);
            ioObj.put("params", params);
        } catch (JSONException e) {
            HXLog.logLogger().e(TAG, "uploadInputBoxError {}", e);
        }
        // Same payload shape as uploadErrorWithStack, with params in place of extractMsg and
        // stackTraceString.
        ElkLogUploadManager.logDebug(TAG, ioObj.toString());
    }

}
