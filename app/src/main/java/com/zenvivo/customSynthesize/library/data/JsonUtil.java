/*
 * Reads one top-level field of a JSON object; malformed JSON prints its stack trace before the
 * fallback value is returned.
 */
package com.zenvivo.customSynthesize.library.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合成应答 JSON 的取值；解析失败或没有该字段时返回 "" 或 0
 */
public class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(byte[] json, String key) {
        try {
            // new String(json) decodes with the platform default charset, which is UTF-8 on
            // Android.
            return new JSONObject(new String(json)).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getInt(String json, String key) {
        try {
            // optInt also converts a numeric string, so {"code":"7"} gives 7.
            return new JSONObject(json).optInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
