/*
 * Sends a user id, account and phone number, joined as "id-account-phone", encrypted and
 * URL-encoded under a "data=" prefix, as a form POST to a configured URL on a pool thread. If the
 * reply is empty or lacks errorcode "0", that exact request string is written to a per-user cache
 * file. retryUploadUserInfo later posts the cached string again and deletes the file once a reply
 * reports success. postParams performs the blocking exchange and returns the body only for HTTP
 * 200, otherwise null.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MoniGoldAccountInfoUploadUtil {
    public static final String DATA_PARAM_PREFIX = "data=";
    public static final String ERROR_CODE_KEY = "errorcode";
    public static final String ERROR_MSG_KEY = "errormsg";
    /**
     * Cache file names are this prefix plus the user id, e.g. user "42" gives "monigold_42".
     */
    public static final String FILE_KEY_PREFIX = "monigold_";
    public static final String LOG_TAG = "MoniGoldAccountInfoManager";
    /**
     * Formats user id, account and phone in that order, e.g. ("42", "A7", "555") gives
     * "42-A7-555".
     */
    public static final String SIGN_TEMPLATE = "%1$s-%2$s-%3$s";
    public static final String SUCCESS_CODE = "0";
    /**
     * Applied to both the connect and the read phase, so each phase gives up after about 6
     * seconds.
     */
    public static final int TIMEOUT_MS = 6000;
    public static final int BUFFER_SIZE = 1024;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logs the raw reply and deletes the cache file only for a successful reply. An empty or
     * failing reply keeps the file for a later retry.
     */
    public static void clearSavedUserInfo(String resultJson, String userId) {
        if (PatchProxy.proxy(new Object[]{resultJson, userId}, null, changeQuickRedirect, true, 95804, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(LOG_TAG, resultJson);
        if (!TextUtils.isEmpty(resultJson) && isResultSuccess(resultJson)) {
            FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), "monigold_" + userId);
        }
    }

    /**
     * Null or empty input returns null. Otherwise the result is the DESCrypt ciphertext,
     * URL-encoded as UTF-8 when requested. If encryption throws, the result is an empty string. If
     * only the URL encoding throws, the unencoded ciphertext is returned.
     */
    public static String encryptParams(String plainText, boolean isNeedUrlEncode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainText, new Byte(isNeedUrlEncode ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 95807, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(plainText)) {
            return null;
        }
        DESCrypt crypt = new DESCrypt("CHANGEME");
        String encrypted = "";
        try {
            encrypted = crypt.encrypt(plainText);
            if (isNeedUrlEncode) {
                encrypted = URLEncoder.encode(encrypted, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Success requires an errorcode equal to "0". optString turns a numeric 0 into "0", so
     * {"errorcode":0} counts as success. Empty input, invalid JSON or a missing key give false,
     * and the errormsg is logged on any parsed failure.
     */
    public static boolean isResultSuccess(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 95805, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean success = false;
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.optString(ERROR_CODE_KEY);
            String errorMsg = jsonObject.optString(ERROR_MSG_KEY);
            if (TextUtils.equals(errorCode, SUCCESS_CODE)) {
                success = true;
            }
            if (!success) {
                Log.i(LOG_TAG, "errormsg:" + errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * The user id is read once here, so the file deleted later belongs to the user current at call
     * time. Nothing is sent when no payload is cached.
     */
    public static void retryUploadUserInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String userId = TradeProxy.getUserId();
        final String cachedUserData = FileUtils.readCacheString("monigold_" + userId, HXCommonContext.getAppContext());
        Log.i(LOG_TAG, "reUploadUserinfo  --  userData：" + cachedUserData);
        if (TextUtils.isEmpty(cachedUserData)) {
            return;
        }
        final String uploadUrl = TradeProxy.getUrlByKey("moni_gold_userinfo_upload_url", true);
        HexinThreadPool.getThreadPool().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95810, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The cached string already carries the "data=" prefix and encryption, so it is
                // posted unchanged.
                clearSavedUserInfo(postParams(cachedUserData, uploadUrl), userId);
            }
        });
    }

    /**
     * An empty or null reply (exception or non-200 status) and an unsuccessful reply both store
     * the payload. A successful reply writes nothing and leaves any older cache file untouched.
     */
    public static void saveUserInfoIfNotUploaded(String resultJson, String cryptUserData, String userId) {
        if (PatchProxy.proxy(new Object[]{resultJson, cryptUserData, userId}, null, changeQuickRedirect, true, 95803, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(resultJson)) {
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), "monigold_" + userId, cryptUserData);
        } else if (!isResultSuccess(resultJson)) {
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), "monigold_" + userId, cryptUserData);
        }
    }

    public static void uploadUserInfo(String phoneNumber, String account) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, account}, null, changeQuickRedirect, true, 95802, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String userId = TradeProxy.getUserId();
        // The formatted text always contains two dashes, so encryptParams never sees empty input
        // here and never returns null at this point.
        final String requestParams = "data=" + encryptParams(String.format("%1$s-%2$s-%3$s", userId, account, phoneNumber), true);
        final String uploadUrl = TradeProxy.getUrlByKey("moni_gold_userinfo_upload_url", true);
        // postParams blocks for up to the timeouts, so the exchange runs on the pool and this
        // method returns at once.
        HexinThreadPool.getThreadPool().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95809, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                saveUserInfoIfNotUploaded(postParams(requestParams, uploadUrl), requestParams, userId);
            }
        });
    }

    /**
     * Content-Length is computed from params.getBytes() in the default charset, and those same
     * bytes are written, so the header matches the body.
     */
    public static String postParams(String params, String requestUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, requestUrl}, null, changeQuickRedirect, true, 95808, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String response = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
            httpURLConnection.setConnectTimeout(TIMEOUT_MS);
            httpURLConnection.setReadTimeout(TIMEOUT_MS);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(params.getBytes().length));
            httpURLConnection.connect();
            httpURLConnection.getOutputStream().write(params.getBytes());
            httpURLConnection.getOutputStream().flush();
            httpURLConnection.getOutputStream().close();
            // Any status other than 200 leaves response null, the same as an exception, and
            // callers treat that as a failure.
            if (httpURLConnection.getResponseCode() == 200) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    // Reads in 1024-byte chunks until the stream returns -1 at its end.
                    int read = httpURLConnection.getInputStream().read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                httpURLConnection.getInputStream().close();
                // The body is decoded with the platform default charset.
                response = new String(byteArrayOutputStream.toByteArray());
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection is released on success, on a non-200 status and on an exception
            // alike.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return response;
    }
}
