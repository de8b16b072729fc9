/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/** JSON through Gson: a/fromJson parse, g/toJson write, d/c tell a JSON object/array text. */
public class HMGsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T a(String json, Type type) {
        return fromJson(json, type);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static String g(Object src) {
        return toJson(src);
    }

    /** Whether the text is a JSON object. */
    public static boolean d(String json) {
        try {
            return JsonParser.parseString(json).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text is a JSON array. */
    public static boolean c(String json) {
        try {
            return JsonParser.parseString(json).isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
