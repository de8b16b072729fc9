/*
 * Wraps one shared Gson instance for JSON conversion, catching exceptions, logging them through
 * LocalFalconLogger and returning null instead. Before converting, parseRoot pre-parses the text
 * with JsonParser. fromJson accepts only a JSON object root, while fromJsonType also accepts an
 * array.
 */
package com.zenvivo.android.b2c.falcon.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public final class FalconGsonUtils {

    private static Gson gson = new Gson();

    private FalconGsonUtils() {
    }

    private static boolean isJsonObjectString(String json) {
        JsonElement r = parseRoot(json);
        return r != null && r.isJsonObject();
    }

    /**
     * Only a JSON object or array counts; primitives and unparsable text return false.
     */
    private static boolean isJsonObjectOrArrayString(String json) {
        JsonElement r = parseRoot(json);
        return r != null && (r.isJsonObject() || r.isJsonArray());
    }

    /**
     * Any exception while parsing is logged and yields null, which both check methods treat as not
     * JSON.
     */
    private static JsonElement parseRoot(String json) {
        try {
            return new JsonParser().parse(json);
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
            return null;
        }
    }

    /**
     * A null object is handed to Gson, which serializes it as the text null.
     */
    public static String toJson(Object object) {
        String re = null;
        try {
            Gson theGson = gson;
            if (theGson != null) {
                re = theGson.toJson(object);
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return re;
    }

    public static <T> T fromJson(String json, Class<T> t) {
        T re = null;
        try {
            // The text is parsed twice, once here to check that the root is an object and once by
            // Gson; an array or primitive root returns null without a conversion attempt.
            if (isJsonObjectString(json)) {
                Gson theGson = gson;
                if (theGson != null) {
                    re = theGson.fromJson(json, t);
                }
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return re;
    }

    public static <T> T fromJsonType(String json, Type type) {
        T re = null;
        try {
            if (isJsonObjectOrArrayString(json)) {
                Gson theGson = gson;
                if (theGson != null) {
                    re = theGson.fromJson(json, type);
                }
            }
        } catch (Exception e) {
            LocalFalconLogger.logException(e);
        }
        return re;
    }

}
