/*
 * Turns JSON text into plain Java maps, lists and strings, and turns such maps and lists back into
 * org.json objects. parseJson tests the text as an object, then as an array, and recurses into
 * each member. Every leaf comes out in its string form, and text that is neither an object nor an
 * array is returned unchanged. parseJsonList and parseJsonMap call it and keep the result only
 * when the top level has the wanted shape, while convertToJson walks maps and lists the other way.
 */
package com.evtanix.ifind.tool.common.json;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class JsonParse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for null input, or for text whose top level is not an array, such as "{}" or
     * "abc".
     */
    public static List<Object> parseJsonList(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 84911, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (json == null) {
            return null;
        }
        Object obj = parseJson(json);
        if (obj != null && obj instanceof List) {
            return (List<Object>) obj;
        }
        return null;
    }

    /**
     * Same as parseJsonList but for objects: "{\"a\":1}" gives a map of a to "1", while "[1]"
     * gives null.
     */
    public static Map<String, Object> parseJsonMap(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 84912, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (json == null) {
            return null;
        }
        Object obj = parseJson(json);
        if (obj != null && obj instanceof Map) {
            return (Map<String, Object>) obj;
        }
        return null;
    }

    /**
     * Example: "{\"a\":1,\"b\":[2,\"x\"]}" yields a to "1" and b to the list "2", "x"; numbers and
     * booleans survive only as their text.
     */
    public static Object parseJson(final String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 84913, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (result == null) {
            return null;
        }
        try {
            if (isJsonObject(result)) {
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject json = new JSONObject(result);

                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = json.optString(key);
                    // The member's text is tested, not its JSON type, so a string value that
                    // itself holds JSON, such as "[1]", is also expanded, here into a list holding
                    // "1".
                    if (isJsonObject(value) || isJsonArray(value)) {
                        map.put(key, parseJson(value));
                    } else {
                        map.put(key, value);
                    }
                }
                return map;
            } else if (isJsonArray(result)) {
                List<Object> list = new ArrayList<Object>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned into text first, so nested objects and arrays
                        // recurse through the same checks and scalars come back as strings.
                        list.add(parseJson("" + jsonArray.opt(i)));
                    }
                } catch (Exception e) {
                    Log.d("array---error", e.getMessage() + "--" + e.getLocalizedMessage());
                }
                return list;
            }
        } catch (Exception e) {
            Log.d("RegexUtil--regexJson", e.getMessage() + "");
        }
        // Reached for non-null text that is neither an object nor an array, such as "42" or "abc",
        // and after the outer catch logs an error; the input String itself is returned.
        return result;
    }

    /**
     * Decides by attempting a full parse; the parsed object is dropped, and parseJson parses the
     * text again to use it.
     */
    private static boolean isJsonObject(final String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 84914, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (result == null) {
            return false;
        }
        try {
            // 如果是json对象，则不会抛异常
            JSONObject json = new JSONObject(result);
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private static boolean isJsonArray(final String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 84915, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (result == null) {
            return false;
        }
        try {
            // 如果是json数组，则不会抛异常
            JSONArray json = new JSONArray(result);
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Maps become JSONObject and lists become JSONArray, recursively; any other value, null
     * included, is handed back unchanged. Leaves keep their type, so
     * convertToJson(parseJsonMap("{\"a\":1}")) gives {"a":"1"} with a string value.
     */
    public static Object convertToJson(Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 84916, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        try {
            if (value instanceof Map) {
                Set<Map.Entry> set = ((Map) value).entrySet();
                Iterator<Map.Entry> iterator = set.iterator();
                JSONStringer json = new JSONStringer().object();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    // A null key or other stringer error lands in the catch, so the method throws
                    // instead of returning JSON.
                    json = json.key((String) entry.getKey()).value(convertToJson((Object) entry.getValue()));
                }
                // The nested JSONObject and JSONArray results are written into the stringer as
                // values, and the finished text is parsed back into a JSONObject.
                return new JSONObject(new JSONTokener(json.endObject().toString()));
            } else if (value instanceof List) {
                List<Object> list = (List<Object>) value;
                JSONStringer array = new JSONStringer().array();
                for (int i = 0; i < list.size(); i++) {
                    array = array.value(convertToJson(list.get(i)));
                }
                return new JSONArray(new JSONTokener(array.endArray().toString()));
            }
            return value;
        } catch (Exception e) {
            // Every failure, including a non-String key failing the cast, is rethrown unchecked as
            // an IllegalArgumentException that wraps the cause.
            throw new IllegalArgumentException(e);
        }

    }
}
