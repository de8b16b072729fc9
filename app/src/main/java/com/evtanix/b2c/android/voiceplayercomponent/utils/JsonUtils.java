/*
 * Reads a string from JSON text along a path of nested object keys. getString parses through
 * toJsonObject, steps into one child object per key except the last, then reads the last key with
 * optString.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class JsonUtils {

    /**
     * 获取json串中的value
     *
     * @param json 输入的json
     * @param key  需查找的字段
     * @return 对应key的value值，未指定key时返回原json
     */
    @Nullable
    public static String getString(String json, String... key) {
        if (key == null || key.length == 0) {
            return json;
        }
        JSONObject jsonObject = toJsonObject(json);
        // Empty keys along the path are skipped. A missing or non-object level makes jsonObject
        // null for the rest of the walk, so the result is null.
        for (int i = 0; i < key.length - 1; i++) {
            if (jsonObject != null && !TextUtils.isEmpty(key[i])) {
                jsonObject = jsonObject.optJSONObject(key[i]);
            }
        }
        return jsonObject != null && !TextUtils.isEmpty(key[key.length - 1]) ?
                jsonObject.optString(key[key.length - 1]) : null;
    }


    /**
     * 将字符串转换为JsonObject，若字符串不是json格式则返回null
     *
     * @param str json串
     * @return 解析错误则返回null
     */
    @Nullable
    public static JSONObject toJsonObject(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            str = str.trim();
            // Only text wrapped in braces after trimming is parsed, so a JSON array such as [1]
            // returns null.
            if (str.startsWith("{") && str.endsWith("}")) {
                return new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
