/*
 * Uploads at most one report of the header line's layout measurements. canUpload reads a persisted
 * boolean that defaults to true. The report method builds a JSON object from the measurements, the
 * static status, the current activity's class name and the stock's market and code, and sends it.
 * It then persists false, so later calls skip the whole report until that stored value changes.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FenShiHeadElkUtils {
    private static final String KEY_IS_CAN_UPLOAD = "isCanUpload";

    private static final String TAG = "FenShiHeadElkUtils";

    /**
     * Copied as is into every report. Nothing here assigns it.
     */
    public static int status;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean canUpload() {
        ChangeQuickRedirect changeQuickRedirect = FenShiHeadElkUtils.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12017, new Class[0], Boolean.TYPE);
        // The default of true means the first call ever is allowed to report.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : SPUtils.getBooleanDefault(TAG, KEY_IS_CAN_UPLOAD, true);
    }

    // 上报分时头部布局异常信息，上报一次后不再上报
    public static void reportHeadLineError(float width, float columnWidth, float offset, float step1Width, int column, float paddingRight, FenShiHeadLineData fenShiHeadLineData) {
        ChangeQuickRedirect changeQuickRedirect = FenShiHeadElkUtils.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Float(width), new Float(columnWidth), new Float(offset), new Float(step1Width), new Integer(column), new Float(paddingRight), fenShiHeadLineData}, null, changeQuickRedirect, true, 12018, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, FenShiHeadLineData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without doing anything once the flag has been stored as false.
        if (canUpload()) {
            JSONObject object = new JSONObject();
            try {
                object.put("width", width);
                object.put("columnWidth", columnWidth);
                object.put("offset", offset);
                object.put("step1Width", step1Width);
                object.put("column", column);
                object.put("paddingRight", paddingRight);
                object.put("status", status);
                // The current activity is fetched twice, once to test it for null and once to read
                // its name.
                if (MiddlewareProxy.getCurrentActivity() != null)
                    object.put("currentActivity", MiddlewareProxy.getCurrentActivity().getClass().getSimpleName());

                // The market and code are added only when both the data and its stock info are
                // present.
                if (fenShiHeadLineData != null && fenShiHeadLineData.getStockInfo() != null) {
                    object.put("marketId", fenShiHeadLineData.getStockInfo().mMarket);
                    object.put("stockCode", fenShiHeadLineData.getStockInfo().mStockCode);
                }
            } catch (JSONException e) {
                HXLog.logLogger().e(TAG, "pushSslErrorLog", e);
            }
            ElkLogUploadManager.uploadLog("FenShiHeadLineViewError", object.toString());
            // The flag is written only after the upload call returns. From then on canUpload
            // yields false.
            SPUtils.commitBooleanDefault(TAG, KEY_IS_CAN_UPLOAD, false);
        }
    }
}
