/*
 * Small JSON helpers built on two libraries. getJsonObject reads a nested org.json object that
 * must exist and throws otherwise. getJsonArray reads a Gson array and returns null when it is
 * missing or empty. formatJson re-serialises a JSON object string with Gson pretty printing. Each
 * method first lets a PatchProxy redirect take over the call.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从json中取出key对应的JSONObject，当value不存在时抛出异常
     * @throws JSONException 当json为null、value对应json为null或value不存在时，抛出异常
     */
    public static JSONObject getJsonObject(JSONObject object, String key) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object, key}, null, changeQuickRedirect, true, 80866, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject)  proxyResult.result;
        }

        if (object == null) {
            throw new JSONException("json object can not be null, the key is " + key);
        }
        // optString gives the value as text whatever its type, so a nested object is re-parsed
        // from its string form; text that is not a JSON object makes the constructor throw
        // JSONException.
        String jsonObject = object.optString(key);
        if (TextUtils.isEmpty(jsonObject)) {
            throw new JSONException("receive json object don't have key " + key);
        }
        return new JSONObject(jsonObject);
    }

    /**
     * Returns null instead of throwing when the object or key is missing or empty, when the value
     * is not an array, or when the array has no elements, so callers need only a null check.
     */
    public static JsonArray getJsonArray(String key, JsonObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, jsonObject}, null, changeQuickRedirect, true, 80868, new Class[]{String.class, JsonObject.class}, JsonArray.class);
        if (proxyResult.isSupported) {
            return (JsonArray)  proxyResult.result;
        }

        // 检查基础条件
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        // 检查是否有 key 元素并且元素是否是数组类型
        JsonElement element = jsonObject.get(key);
        if (element == null || !element.isJsonArray()) {
            return null;
        }

        // 元素是数组类型，直接获取
        JsonArray jsonArray = element.getAsJsonArray();
        if (jsonArray == null || jsonArray.size() <= 0) {
            // 数组为空
            return null;
        }

        return jsonArray;
    }
    //需要处理的json
    public static String formatJson(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 80867, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input gives an empty string; any other input must be a JSON object,
        // otherwise parsing or getAsJsonObject throws.
        if (TextUtils.isEmpty(json)){
            return "";
        }
        JsonObject jsonObject = new JsonParser().parse(json.trim()).getAsJsonObject();
        // Pretty printing writes each member on its own indented line.
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        return gson.toJson(jsonObject);
    }
}
