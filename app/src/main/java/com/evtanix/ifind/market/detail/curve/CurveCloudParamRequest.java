/*
 * Fetches an encrypted indicator-parameter payload over HTTP, decrypts it with DESCrypt keyed by
 * the user session id, and turns the JSON into a CurveCloudDataModel for one indicator.
 * requestCloudData performs the fetch and decryption, then hands the plaintext to parseCloudData.
 * parseCloudData picks the sub-object named by the key argument, such as macd or kdj. Fetch,
 * decryption and JSON parse failures are logged and end in a null return instead of an exception.
 */
package com.evtanix.ifind.market.detail.curve;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.util.HttpTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurveCloudParamRequest {


    public static final String KEY_MACD = "macd";
    public static final String KEY_KDJ = "kdj";
    public static final String KEY_RSI = "rsi";
    public static final String KEY_WR = "wr";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_STOCK_CODE = "stockcode";
    public static final String KEY_M = "M";
    public static final String KEY_DIF_S = "DIF_S";
    public static final String KEY_DIF_L = "DIF_L";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_DATE = "date";
    public static final String KEY_TYPE = "type";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronous request for the given url; key names the indicator block to extract. Returns
     * null when the response or its body is missing, or when anything inside the try throws,
     * including the sid lookup or decryption.
     */
    public static CurveCloudDataModel requestCloudData(String url, String key) {
        // PatchProxy checks whether a hot patch replaces this method; when isSupported is set, the
        // patch's result is returned and the body below is skipped. Every other method here starts
        // with the same guard.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 72173, new Class[]{String.class, String.class}, CurveCloudDataModel.class);
        if (patchProxyResult.isSupported) {
            return (CurveCloudDataModel) patchProxyResult.result;
        }
        Log.info("AM_CHARGE", "CurveCloudParamRequest_startRequest:url=" + url);
        try {
            HashMap<String, String> header = new HashMap<>();
            // max-age=0 asks caches along the way to revalidate, so stale parameters are not
            // served.
            header.put("Cache-Control", "max-age=0");
            HttpTools.ResponseBytesMessage msg = HttpTools.getBytes(url, header, true);
            if (msg != null) {
                if (msg.contentBytes != null) {
                    // The body is decoded with the platform default charset before it is
                    // decrypted.
                    String content = new String(msg.contentBytes);
                    // The session id is fetched from the ifind module through the module manager;
                    // a null result falls back to the default key below.
                    String sid = (String) HxModuleManager.getInstance().getResult("ifind",
                            new ModuleEvent(6, "get_user_info_sid"));
                    // sid 不是 8 位时使用默认密钥
                    String sessionId = "YOUR_KEY";
                    if (sid != null && sid.length() == 8) {
                        sessionId = sid;
                    }
                    DESCrypt desCrypt = new DESCrypt(sessionId);
                    String decryptData = desCrypt.decrypt(content);
                    Log.info("AM_CHARGE", "CurveCloudParamRequest_startRequest:content=" + decryptData);
                    return parseCloudData(decryptData, key);
                } else {
                    Log.warn("AM_CHARGE", "CurveCloudParamRequest_startRequest:msg.contentBytes==null, responseCode=" + msg.responseCode);
                }
            } else {
                Log.error("AM_CHARGE", "CurveCloudParamRequest_startRequest:msg==null");
            }
        } catch (Exception e) {
            Log.error("AM_CHARGE", "CurveCloudParamRequest_startRequest:Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Top-level code, msg and stockcode come from optString, so absent fields become empty
     * strings. A missing block for key leaves mValue, difS, difL, dates and types all null
     * instead.
     */
    static CurveCloudDataModel parseCloudData(String content, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content, key}, null, changeQuickRedirect, true, 72174, new Class[]{String.class, String.class}, CurveCloudDataModel.class);
        if (patchProxyResult.isSupported) {
            return (CurveCloudDataModel) patchProxyResult.result;
        }
        String code, msg, mValue, difS, difL, stockCode;
        ArrayList<String> dates = null;
        ArrayList<String> types = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves jsonObject null, and that becomes a null result here instead of
        // propagating.
        if (jsonObject == null) {
            return null;
        }
        code = jsonObject.optString(KEY_CODE);
        msg = jsonObject.optString(KEY_MSG);
        stockCode = jsonObject.optString(KEY_STOCK_CODE);
        JSONObject dataObject = jsonObject.optJSONObject(key);
        if (dataObject != null) {
            mValue = dataObject.optString(KEY_M);
            difS = dataObject.optString(KEY_DIF_S);
            difL = dataObject.optString(KEY_DIF_L);
            JSONArray itemsArray = dataObject.optJSONArray(KEY_ITEMS);
            if (itemsArray != null) {
                int length = itemsArray.length();
                // Lists are created only for a non-empty array, so "items": [] yields null lists,
                // not empty ones.
                if (length > 0) {
                    dates = new ArrayList<>();
                    types = new ArrayList<>();
                }
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = itemsArray.optJSONObject(i);
                    if (dates != null) {
                        // For items [{date:a,type:x},{date:b,type:y}] the loop yields dates [a,b]
                        // and types [x,y], so index i pairs each date with its type; a missing
                        // field adds an empty string.
                        dates.add(i, itemObject.optString(KEY_DATE));
                    }
                    if (types != null) {
                        types.add(i, itemObject.optString(KEY_TYPE));
                    }
                }
            }
        } else {
            mValue = null;
            difS = null;
            difL = null;
        }
        return new CurveCloudDataModel(code, msg, stockCode, mValue, difL, difS, dates, types);
    }
}
