/*
 * Builds small JSON records for hummer results, invalid market ids and SSL errors, and hands each
 * one to ElkLogUploadManager.logDebug under its own business type. Each public method first calls
 * PatchProxy.proxy, and returns early when a registered Robust patch reports isSupported. It then
 * checks TraceLogHandler.isEnabled and fills a JSONObject whose keys come from the constants
 * below. Nothing reaches the server until ElkLogUploadManager.init has created its logger service,
 * because logDebug drops entries while that service is null. isValidMarketId also decides whether
 * logMarketIdInvalid writes anything.
 */
package com.evtanix.ifind.elk;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ELKLogUtils {

    /**
     * Robust hot-patch hook passed to every PatchProxy.proxy call in this class; while no patch is
     * set, the calls report unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ELKLogUtils";

    /**
     * Values written under RESULT_KEY: "1" when logHummerResult receives true, "0" otherwise.
     */
    private static final String RESULT_KEY = "result";
    private static final String SUCCESS_VALUE = "1";
    private static final String FAILURE_VALUE = "0";

    private static final String BUSINESS_NAME_KEY = "businessName";
    private static final String ERROR_MSG_KEY = "errorMsg";
    private static final String SUCCESS_MSG_KEY = "successMsg";
    private static final String VERSION_KEY = "version";
    private static final String LOG_LEVEL_KEY = "logLevel";
    private static final String HUMMER_TAG_KEY = "hummerTag";

    /**
     * Public business-type names; HUMMER_LOG_TYPE, MARKET_ID_INVALID_TYPE and SSL_ERROR_TYPE are
     * the bt values this class passes to logDebug.
     */
    public static final String JS_CALL_ERROR_TYPE = "jsCallError";

    public static final String BT_TIME_FORMAT_ERROR_TYPE = "bt_time_format_error";

    public static final String LOGIN_PROBLEM_TYPE = "login_problem";

    public static final String MARKET_ID_INVALID_TYPE = "market_id_invalid";
    public static final String SSL_ERROR_TYPE = "ssl_error";
    public static final String HUMMER_LOG_TYPE = "hummer_log";
    public static final String RENDER_ERROR_TYPE = "renderError";
    public static final String RENDER_SUCCESS_TYPE = "renderSuccess";

    public static boolean isValidMarketId(String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 62714, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // TextUtils.isEmpty covers both null and "", so those are rejected along with the
        // placeholders "-1", "null" and "--"; for example "17" is valid while "--" is not.
        if (!TextUtils.isEmpty(marketId) && !"-1".equals(marketId) && !"null".equals(marketId) && !"--".equals(marketId)) {
            return true;
        }
        return false;
    }

    public static void logHummerResult(boolean result, String businessName, String version, String msg, String logLevel, String tag) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), businessName, version, msg, logLevel, tag}, null, changeQuickRedirect, true, 62716, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TraceLogHandler.isEnabled()) {
            JSONObject structuredArgs = new JSONObject();
            try {
                structuredArgs.put(HUMMER_TAG_KEY, tag);
                // Success stores msg under successMsg and failure under errorMsg, so at most one
                // of the two keys appears; result=false with msg "timeout" gives result "0" and
                // errorMsg "timeout". A null msg leaves both keys out, because org.json drops a
                // key put with null.
                if (result) {
                    structuredArgs.put(RESULT_KEY, SUCCESS_VALUE);
                    structuredArgs.put(SUCCESS_MSG_KEY, msg);
                } else {
                    structuredArgs.put(RESULT_KEY, FAILURE_VALUE);
                    structuredArgs.put(ERROR_MSG_KEY, msg);
                }
                structuredArgs.put(BUSINESS_NAME_KEY, businessName);
                structuredArgs.put(VERSION_KEY, version);
                structuredArgs.put(LOG_LEVEL_KEY, logLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch, so if a put fails, the fields added before it are still
            // uploaded.
            ElkLogUploadManager.logDebug(HUMMER_LOG_TYPE, structuredArgs.toString());
        }
    }

    public static void logMarketIdInvalid(String tag, String stockInfoStr, String market, int hqMarketId, long serverTime, String userBehavior) {
        if (PatchProxy.proxy(new Object[]{tag, stockInfoStr, market, new Integer(hqMarketId), new Long(serverTime), userBehavior}, null, changeQuickRedirect, true, 62713, new Class[]{String.class, String.class, String.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes a record only when stockInfoStr is present and the market fails isValidMarketId;
        // market "-1" with non-null stock info is logged, while market "17" writes nothing.
        if (TraceLogHandler.isEnabled() && stockInfoStr != null && !isValidMarketId(market)) {
            JSONObject marketIdInvalidMsg = new JSONObject();
            try {
                marketIdInvalidMsg.put("stockInfo", stockInfoStr);
                marketIdInvalidMsg.put("tag", tag);
                marketIdInvalidMsg.put("HANGQING_STOCK_MARKETID", hqMarketId);
                marketIdInvalidMsg.put("userBehavior", userBehavior);
                // The device clock and the caller's serverTime are both stored, so the two times
                // can be compared in the uploaded record.
                marketIdInvalidMsg.put("systemDateTime", System.currentTimeMillis());
                marketIdInvalidMsg.put("serverDateTime", serverTime);
            } catch (JSONException e) {
                Log.e("ELKLogUtils", "pushMarketIdInvalidLog", e);
            }
            ElkLogUploadManager.logDebug(MARKET_ID_INVALID_TYPE, marketIdInvalidMsg.toString());
        }
    }

    public static void logSslError(@NonNull String message, @NonNull String url, int code, long serverTime) {
        if (PatchProxy.proxy(new Object[]{message, url, new Integer(code), new Long(serverTime)}, null, changeQuickRedirect, true, 62715, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TraceLogHandler.isEnabled()) {
            JSONObject json = new JSONObject();
            try {
                json.put("message", message);
                json.put("url", url);
                json.put("code", code);
                json.put("systemDateTime", System.currentTimeMillis());
                json.put("serverDateTime", serverTime);
            } catch (JSONException e) {
                Log.e("ELKLogUtils", "pushSslErrorLog: " + e.getMessage());
            }
            // As in the other methods, upload happens outside the try, so a partly filled object
            // is still sent.
            ElkLogUploadManager.logDebug(SSL_ERROR_TYPE, json.toString());
        }
    }
}
