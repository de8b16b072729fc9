/*
 * Parses and edits recognition results held as JSON text. Every helper parses the string again and
 * falls back to the input, 0 or an empty string when parsing fails, so callers never see a
 * JSONException.
 */
package com.zenvivo.recognize.library.longSpeech.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果 JSON 工具：结果形如 {"data":[{"text":..,"bg":毫秒,"ed":毫秒}],"tl":时长,"type":..}
 */
public class JsonUtils2 {

    private JsonUtils2() {
    }

    /**
     * 把 data 中每一项的 bg、ed 加上 offset 毫秒；无法解析时原样返回
     */
    public static String shiftTimestamps(String json, int offset) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray data = object.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        shift(item, "bg", offset);
                        shift(item, "ed", offset);
                    }
                }
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    private static void shift(JSONObject item, String key, int offset) throws JSONException {
        Object value = item.opt(key);
        // Numeric values are widened to long before the offset is added; numeric strings stay
        // strings, and other values are left unchanged.
        if (value instanceof Number) {
            item.put(key, ((Number) value).longValue() + offset);
        } else if (value instanceof String) {
            try {
                item.put(key, String.valueOf(Long.parseLong((String) value) + offset));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public static int getIntField(String json, String key) {
        try {
            // A missing or non-numeric key gives 0, the same as invalid JSON.
            return new JSONObject(json).optInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String putStringField(String json, String key, String value) {
        try {
            // Replaces any existing value; on a parse error the input comes back unchanged.
            return new JSONObject(json).put(key, value).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    public static int getIntFieldFromBytes(byte[] bytes, String key) {
        // The bytes are decoded with the platform's default charset.
        return getIntField(new String(bytes), key);
    }

    public static String getStringFieldFromBytes(byte[] bytes, String key) {
        try {
            return new JSONObject(new String(bytes)).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
