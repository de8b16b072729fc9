/*
 * Converts between Java objects and JSON text using one shared Gson instance. fromJson first calls
 * isValidJsonObject and deserializes only text whose top level is a JSON object, so arrays, bare
 * values and malformed text give null. Errors are logged through HXMonitorLogger and returned as
 * false or null instead of being thrown.
 */
package com.evtanix.android.monitor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Json处理工具
 */
public final class HXGsonUtils {

    private static final String logTag = "Monitor.Gson";
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXGsonUtils() {

    }

    /**
     * Gson实例
     */
    private static final Gson gson = new Gson();

    /**
     * 判断Json是否是一个Json对象
     *
     * @param json json字符串
     * @return true是一个Json对象，否则为false
     */
    public static boolean isValidJsonObject(final String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 41966, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        JsonElement jsonElement;
        try {
            // Malformed or null text throws and gives false; an empty string parses to a JSON
            // null, which is not an object, so it also gives false.
            jsonElement = new JsonParser().parse(json);
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
            return false;
        }
        // Only a top-level object passes: "{\"a\":1}" gives true, while "[1]" or "1" gives false.
        return jsonElement != null && jsonElement.isJsonObject();
    }

    /**
     * 将对象转为Json字符串
     *
     * @param obj Json对象
     * @return Json字符串
     */
    public static String toJson(final Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 41964, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String json = null;
        try {
            // For a null obj, Gson produces the text "null", not a null reference.
            json = gson.toJson(obj);
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
        }
        return json;
    }

    /**
     * 将Json字符串转为对象
     *
     * @param json Json字符串
     * @return Json对象，出现异常时返回null
     */
    public static <T> T fromJson(final String json, final Class<T> type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 41965, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        T result = null;
        try {
            // The text is parsed twice, once here to check its shape and again by gson.fromJson.
            if (isValidJsonObject(json)) {
                // Field types that do not match the target class make Gson throw; the error is
                // logged and null is returned.
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
        }
        return result;
    }
}
