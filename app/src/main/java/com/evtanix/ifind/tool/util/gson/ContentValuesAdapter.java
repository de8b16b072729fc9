/*
 * Moshi adapter that stores a ContentValues as one JSON string. toJson copies the value set into a
 * HashMap and serializes it with MoshiUtil. fromJson parses that string back with the same map
 * type and rebuilds the entries, turning each decoded value into a null, Boolean, Long, Double or
 * String.
 */
package com.evtanix.ifind.tool.util.gson;

import android.content.ContentValues;
import android.text.TextUtils;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A ContentValues is written as a JSON string value. That string holds the JSON of a
 * HashMap<String, Object>, embedded and escaped, like SparseArrayAdapter does.
 */
public class ContentValuesAdapter {
    /**
     * Shared by both directions, so the embedded string is written and read as the same map shape.
     */
    private final Type stringKeyMapType = Types.newParameterizedType(HashMap.class, String.class, Object.class);

    ContentValuesAdapter() {}

    @FromJson
    ContentValues fromJson(String contentString) {
        ContentValues ret = new ContentValues();
        // Null or empty input gives an empty ContentValues, not null, and so does a null map from
        // MoshiUtil below.
        if (TextUtils.isEmpty(contentString)) {
            return ret;
        }
        Map<String, Object> hashMap = MoshiUtil.fromJson(contentString, stringKeyMapType);
        if (hashMap == null) {
            return ret;
        }
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                ret.putNull(entry.getKey());
            } else if (value instanceof Boolean) {
                ret.put(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number) {
                // Example: 3.0 passes the rint test and is stored as 3L, while 2.5 stays a Double.
                double number = ((Number) value).doubleValue();
                // JSON numbers come back as Double: whole numbers go back in as Long
                if (number == Math.rint(number) && !Double.isInfinite(number)) {
                    ret.put(entry.getKey(), (long) number);
                } else {
                    ret.put(entry.getKey(), number);
                }
            } else {
                // Any other value, such as a nested map or list, is stored as its String.valueOf
                // text.
                ret.put(entry.getKey(), String.valueOf(value));
            }
        }
        return ret;
    }

    @ToJson
    String toJson(ContentValues from) {
        if (from == null) {
            return null;
        }
        Map<String, Object> hashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : from.valueSet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        return MoshiUtil.toJson(hashMap, stringKeyMapType);
    }
}
