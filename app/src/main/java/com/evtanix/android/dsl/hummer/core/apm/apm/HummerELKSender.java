/*
 * Uploads Hummer monitoring records as debug JSON logs through ElkLogUploadManager.logDebugJson.
 * JS exceptions are tagged "hummer_js_exception" and render reports "hummer_render". Each sender
 * first converts its record with toJSONObject. A JSONException is logged rather than rethrown, so
 * callers never see it.
 */
package com.evtanix.android.dsl.hummer.core.apm.apm;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;

public class HummerELKSender {
    private static final String TAG = "HummerELKSender";
    private static final String RENDER_ELK_TYPE = "hummer_render";
    private static final String JS_EXCEPTION_ELK_TYPE = "hummer_js_exception";
    /**
     * Static redirect read by both PatchProxy checks; when a patch supports a call, the method
     * returns before uploading.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendHummerJsExceptionELK(@NonNull HummerJsException jsException) {
        if (PatchProxy.proxy(new Object[]{jsException}, this, changeQuickRedirect, false, 39803, new Class[]{HummerJsException.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ElkLogUploadManager.logDebugJson(JS_EXCEPTION_ELK_TYPE, null, jsException.toJSONObject());
        } catch (JSONException e) {
            HXLog.hummerLogger().e(TAG, "sendHummerRenderELK exception: e={}", e);
        }
    }

    public void sendHummerRenderELK(@NonNull HummerRenderInfo renderInfo) {
        if (PatchProxy.proxy(new Object[]{renderInfo}, this, changeQuickRedirect, false, 39802, new Class[]{HummerRenderInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ElkLogUploadManager.logDebugJson(RENDER_ELK_TYPE, null, renderInfo.toJSONObject());
        } catch (JSONException e) {
            HXLog.hummerLogger().e(TAG, "sendHummerRenderELK exception: e={}", e);
        }
    }
}
