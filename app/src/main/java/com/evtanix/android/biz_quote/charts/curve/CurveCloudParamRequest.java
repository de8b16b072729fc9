/*
 * Fetches indicator parameters for curve charts over HTTP, decrypts the body with DES and parses
 * the JSON into a CurveCloudDataModel. requestCurveData does the request and decryption, then
 * hands the plain text to parseCurveData together with the key naming which indicator object to
 * read, such as macdKey. When a step fails, the result is null rather than an exception.
 */
package com.evtanix.android.biz_quote.charts.curve;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.baselib.http.HttpTools;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.DESCrypt;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 曲线云参数请求类
 */
public class CurveCloudParamRequest {
    public static final String codeKey = "code";

    public static final String msgKey = "msg";

    public static final String stockCodeKey = "stockcode";

    /**
     * Values a caller can pass as the key argument to pick the indicator object in the response.
     */
    public static final String macdKey = "macd";// 代表macd
    public static final String kdjKey = "kdj";// 代表kdj
    public static final String wrKey = "wr";// 代表wr
    public static final String rsiKey = "rsi";// 代表rsi
    public static final String mKey = "M";
    public static final String difLKey = "DIF_L";
    public static final String difSKey = "DIF_S";
    /**
     * Each element of the items array is an object whose date and type strings are read with
     * dateKey and typeKey.
     */
    public final static String itemsKey = "items";

    public final static String dateKey = "date";
    public final static String typeKey = "type";


    /**
     * 网络请求数据
     */
    public static CurveCloudDataModel requestCurveData(final String requestUrl,String key) {
        Log.info("AM_CHARGE", "CurveCloudParamRequest_startRequest:url=" + requestUrl);
        try {
            HashMap<String, String> headers = new HashMap<>();
            // do not cache
            headers.put("Cache-Control", "max-age=0");
            // 使用HxHttpTools提供的DNS服务
            HttpTools.ResponseBytesMessage msg = HttpTools.requestBytesWithDefaults(requestUrl, headers, true, HxHttpTools.httpTcpDnsService());
            if (msg != null) {
                if (msg.contentBytes != null) {
                    // new String(bytes) decodes with the platform default charset.
                    String content = new String(msg.contentBytes);
                    UserInfoProvider userInfoProvider = UserInfoProvider.INSTANCE;
                    // The provider's value replaces the built-in fallback key only when it is
                    // exactly 8 characters long, the key length DES uses.
                    String key2 = "changeme";
                    if (userInfoProvider.getOptionalDefault() != null && userInfoProvider.getOptionalDefault().length() == 8) {
                        key2 = userInfoProvider.getOptionalDefault();
                    }
                    String decryptContent = new DESCrypt(key2).decrypt(content);
                    Log.info("AM_CHARGE", "CurveCloudParamRequest_startRequest:content=" + decryptContent);
                  // Any exception from decryption or parsing is caught below, so the caller gets
                  // null instead.
                  return  parseCurveData(decryptContent,key);
                } else {
                    Log.warnLocal("AM_CHARGE", "CurveCloudParamRequest_startRequest:msg.contentBytes==null, responseCode=" + msg.responseCode, true);
                }
            } else {
                Log.debug("AM_CHARGE", "CurveCloudParamRequest_startRequest:msg==null");
            }
        } catch (Exception e) {
            Log.debug("AM_CHARGE", "CurveCloudParamRequest_startRequest:Exception:" + e.getMessage());
            Log.printStackTrace(e);
        }

        return null;
    }

    /**
     * 解析返回数据
     */
    static CurveCloudDataModel parseCurveData(String content,String key) {

        JSONObject result = null;
        try {
            result = new JSONObject(content);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        if (result == null) {
            return null;
        }
        // optString yields an empty string for a missing key, so these three are never null.
        String code = result.optString(codeKey);
        String msg = result.optString(msgKey);
        String stockCode = result.optString(stockCodeKey);


        // Unlike the top-level fields, these stay null when the response has no object under key.
        String m = null;
        String difS =  null;
        String difL =  null;
        ArrayList<String> itemDates = null;
        ArrayList<String> itemTypes = null;

        JSONArray itemsArray = null;
        JSONObject tempItem = result.optJSONObject(key);
        if (tempItem != null) {
            m = tempItem.optString(mKey);
            difS =  tempItem.optString(difSKey);
            difL =  tempItem.optString(difLKey);
            // A missing or empty items array leaves both lists null rather than empty.
            if ((itemsArray = tempItem.optJSONArray(itemsKey)) != null && itemsArray.length() > 0) {
                itemDates = new ArrayList<>();
                itemTypes = new ArrayList<>();
                for (int i = 0, len = itemsArray.length(); i < len; i++) {
                    // optJSONObject returns null for an entry that is not an object, and the
                    // dereference below then throws; when the call comes from requestCurveData,
                    // that exception is caught there and null is returned.
                    JSONObject oj = itemsArray.optJSONObject(i);
                    itemDates.add(i, oj.optString(dateKey));
                    itemTypes.add(i, oj.optString(typeKey));
                }
            } else {
                itemDates = null;
                itemTypes = null;
            }
        }

       return new CurveCloudDataModel(code, msg, stockCode, m, difL, difS, itemDates, itemTypes);
    }

}
