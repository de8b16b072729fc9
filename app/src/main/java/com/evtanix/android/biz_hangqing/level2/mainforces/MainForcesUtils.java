/*
 * Sends analytics events and uploads error logs for the main-forces panel through static helpers
 * that keep no state. The two report methods pick an event name and a page value from their flags
 * and pass them to HexinCBASUtil.sendOperateCbasWithPage. The two log methods build a small JSON
 * object with errorMsg, responseData, stockCode and a numeric type. They then send it under the
 * MainForcesRequestError tag through ElkLogUploadManager.logDebug.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MainForcesUtils {
    private static final String CLOSE_EVENT = "maimaiduilie.zljk.close";
    private static final String ERROR_TAG = "MainForcesRequestError";
    private static final String FENBU_EVENT = "maimaiduilie.zljk.fenbu";
    private static final String FENSHI_EVENT = "maimaiduilie.zljk.fenshi";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String OPEN_EVENT = "maimaiduilie.zljk.open";
    private static final int TYPE_REQUEST_ERROR = 2;
    private static final int TYPE_SSL_ERROR = 1;

    /**
     * The constructor is private because only the static methods are meant to be used.
     */
    private MainForcesUtils() {
    }

    public static void reportOpenClose(boolean isOpen, boolean isSlide, EQBasicStockInfo stockInfo) {
        Object[] args = {new Byte(isOpen ? (byte) 1 : 0), new Byte(isSlide ? (byte) 1 : 0), stockInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Boolean.TYPE;
        paramTypes[1] = Boolean.TYPE;
        paramTypes[2] = EQBasicStockInfo.class;
        if (PatchProxy.proxy(args, null, redirect, true, 4580, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // The first argument is 2 for a slide and 1 otherwise; closing by slide, for example,
        // sends 2 with maimaiduilie.zljk.close. Both report methods pass the trailing true
        // unchanged.
        HexinCBASUtil.sendOperateCbasWithPage(isSlide ? 2 : 1, isOpen ? OPEN_EVENT : CLOSE_EVENT, stockInfo, true);
    }

    public static void reportCurveType(boolean isCurve, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCurve ? (byte) 1 : 0), stockInfo}, null, changeQuickRedirect, true, 4579, new Class[]{Boolean.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page value is fixed at 2 here; isCurve only chooses between the fenshi and fenbu
        // event names.
        HexinCBASUtil.sendOperateCbasWithPage(2, isCurve ? FENSHI_EVENT : FENBU_EVENT, stockInfo, true);
    }

    public static void logSslError(String responseData, String errorMsg, String stockCode) {
        if (PatchProxy.proxy(new Object[]{responseData, errorMsg, stockCode}, null, changeQuickRedirect, true, 4581, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With org.json, putting a null value removes the key, so a null responseData or stockCode
        // is simply absent from the uploaded object.
        JSONObject object = new JSONObject();
        try {
            object.put("errorMsg", errorMsg);
            object.put("responseData", responseData);
            object.put("stockCode", stockCode);
            // type 1 marks an SSL error and type 2 a request error; these literals match
            // TYPE_SSL_ERROR and TYPE_REQUEST_ERROR.
            object.put("type", 1);
        } catch (JSONException e) {
            HXLog.logLogger().e(ERROR_TAG, "pushSslErrorLog uploadJsonExceptionLog : {}", e);
        }
        // Runs even after a JSONException and uploads whatever keys were put before the failure.
        ElkLogUploadManager.logDebug(ERROR_TAG, object.toString());
    }

    public static void logRequestError(String errorCode, String responseData, String stockCode) {
        if (PatchProxy.proxy(new Object[]{errorCode, responseData, stockCode}, null, changeQuickRedirect, true, 4582, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // An errorCode of "500" becomes "errorCode = 500". A null one becomes "errorCode =
            // null", because string concatenation prints null.
            object.put("errorMsg", "errorCode = " + errorCode);
            object.put("responseData", responseData);
            object.put("stockCode", stockCode);
            object.put("type", 2);
        } catch (JSONException e) {
            HXLog.logLogger().e(ERROR_TAG, "pushSslErrorLog uploadRequestErrorLog : {}", e);
        }
        ElkLogUploadManager.logDebug(ERROR_TAG, object.toString());
    }
}
