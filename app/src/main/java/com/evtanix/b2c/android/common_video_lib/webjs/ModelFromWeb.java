/*
 * Holds a page request parsed from JSON. fromJson2 reads the "method" name, flattens the "params"
 * object into a string map and keeps its raw JSON text, and the getters read that map back. The
 * constructor is package-private, so instances come only from fromJson2 or other code in this
 * package.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import android.text.TextUtils;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelFromWeb {
    public static final int NO_VALUE = -1;

    /**
     * TAG_NAME is a compile-time constant, so it already holds "ModelFromWeb" here even though it
     * is declared below.
     */
    private static final String TAG = ModelFromWeb.TAG_NAME;

    public static final String TAG_NAME = "ModelFromWeb";

    public static final String KEY_METHOD = "method";
    public static final String KEY_PARAMS = "params";

    public String callbackMethod;
    public HashMap<String, String> params = new HashMap<>();
    public String paramsJson;

    ModelFromWeb() {
    }

    /**
     * 解析 json 返回bean
     */
    public static ModelFromWeb fromJson2(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(json);
            ModelFromWeb data = new ModelFromWeb();
            // optString yields "" when "method" is missing, so callbackMethod is never null on a
            // returned object.
            data.callbackMethod = jsonObject.optString(KEY_METHOD);

            // A missing or non-object "params" returns early, leaving params empty and paramsJson
            // null.
            JSONObject paramsObj = jsonObject.optJSONObject(KEY_PARAMS);
            if (paramsObj == null) {
                return data;
            }
            data.paramsJson = paramsObj.toString();
            Iterator<String> iterator = paramsObj.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is stored as text, so {"id":"12","n":3} becomes {id=12, n=3} with
                // both values as strings. Nested objects become their JSON string.
                data.params.put(key, paramsObj.optString(key));
            }
            return data;
        } catch (JSONException e) {
            VLog.getLogger().e(TAG, "fromJson(): ", e);
            return null;
        }
    }

    public int getIntParam(String key) {
        int value = ModelFromWeb.NO_VALUE;
        if (params != null) {
            final String valueStrOld= params.get(key);
            // isDigitsOnly rejects "-5" and "1.5", so these give NO_VALUE. No accepted string can
            // be negative, so -1 always means absent or unreadable.
            if (valueStrOld != null && TextUtils.isDigitsOnly(valueStrOld)) {
                try {
                    value = Integer.parseInt(valueStrOld);
                } catch (NumberFormatException e) {
                    VLog.getLogger().w(TAG, "getModelFromWebInt()", e);
                    value = ModelFromWeb.NO_VALUE;
                }
            }
        }

        return value;
    }

    public String getParam(String key) {
        if (params != null) {
            return params.get(key);
        } else {
            return null;
        }
    }

    /**
     * The output labels the map "hashMap" and leaves out paramsJson.
     */
    @Override
    public String toString() {
        return "ModelFromWeb{" +
                "callbackMethod='" + callbackMethod + '\'' +
                ", hashMap=" + params +
                '}';
    }
}
