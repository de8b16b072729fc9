/*
 * Keeps one shared Gson instance for converting between JSON text and objects. A parse failure
 * becomes a logged stack trace and a null result.
 */
package com.evtanix.android.bank.nativewebview.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * <p>Description: 配置与缓存的 JSON 转换</p>
 */
public class NWGSonUtils {
    private static final Gson GSON = new Gson();

    /**
     * @return the object, null when json is empty or malformed
     */
    public static <T> T string2Obj(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LocalWebViewLogger.printStackTrace(e);
            return null;
        }
    }

    public static <T> T string2Obj(String json, Class<T> clazz) {
        return string2Obj(json, (Type) clazz);
    }

    public static String obj2String(Object obj) {
        // A null object gives null, not Gson's "null" text.
        return obj == null ? null : GSON.toJson(obj);
    }
}
