/*
 * Turns strings and maps into org.json objects without throwing. toJsonObject always returns a
 * JSONObject, which is empty when the input is empty, not wrapped in braces, or can't be parsed.
 * getNestedString builds on it to follow a path of keys through nested objects, and mapToJson
 * copies map entries into a new object.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static JSONObject toJsonObject(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 47249, new Class[]{String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject json = null;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                json = new JSONObject();
            } else {
                jsonStr = jsonStr.trim();
                // Only text that, after trimming, starts with "{" and ends with "}" is parsed;
                // "[1,2]" or "null" give an empty object.
                if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
                    json = new JSONObject(jsonStr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves json null, so a malformed string also ends up as an empty object.
        if (json == null) {
            json = new JSONObject();
        }
        return json;
    }

    @Nullable
    public static String getNestedString(String jsonStr, String... keys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr, keys}, null, changeQuickRedirect, true, 47250, new Class[]{String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 没有指定键时原样返回输入
        if (keys == null || keys.length == 0) {
            return jsonStr;
        }
        int index = 0;
        JSONObject json = toJsonObject(jsonStr);
        // Every key except the last one selects a child object. A missing or non-object child
        // makes json null, and an empty key is skipped, staying at the current level. For
        // {"a":{"b":"x"}}, both the keys "a","b" and the keys "a","","b" return "x".
        while (index < keys.length - 1) {
            if (!(json == null || TextUtils.isEmpty(keys[index]))) {
                json = json.optJSONObject(keys[index]);
            }
            index++;
        }
        // Null is returned only when an intermediate object is missing or the last key is empty.
        if (json == null || TextUtils.isEmpty(keys[keys.length - 1])) {
            return null;
        }
        // optString returns "" when the last key is absent and turns non-string values into text,
        // so {"n":5} with the key "n" gives "5".
        return json.optString(keys[keys.length - 1]);
    }

    /**
     * Map -> Json
     */
    @NonNull
    public static JSONObject mapToJson(Map<String, ?> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 47251, new Class[]{Map.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        if (map == null || map.isEmpty()) {
            return object;
        }
        try {
            // A JSONException, such as one from a null key or a non-finite double, ends the loop.
            // Entries already copied stay, and entries that come later in the map's iteration
            // order are not copied.
            for (Map.Entry<String, ?> stringEntry : map.entrySet()) {
                object.put(stringEntry.getKey(), stringEntry.getValue());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
