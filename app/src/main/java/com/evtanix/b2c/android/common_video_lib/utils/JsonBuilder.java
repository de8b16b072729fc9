/*
 * Fluent builder around one org.json JSONObject: create() starts an empty object, each put method
 * adds a key and returns the same builder for chaining, and getJson() hands out that object. A put
 * with a null or empty key is ignored. A JSONException from the object is swallowed, so a rejected
 * value is simply left out. A nested JsonBuilder passed to putObject is stored as its JSONObject.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final JSONObject json;

    public static JsonBuilder create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47242, new Class[0], JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        return new JsonBuilder();
    }


    private JsonBuilder() {
        json = new JSONObject();
    }

    /**
     * Returns the live object, not a copy, so later puts change what earlier callers of getJson
     * already hold.
     */
    public JSONObject getJson() {
        return json;
    }

    public JsonBuilder putInt(String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 47243, new Class[]{String.class, Integer.TYPE}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                // A key that is already present is overwritten, so putInt("a", 1).putInt("a", 2)
                // leaves a = 2.
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 47244, new Class[]{String.class, Long.TYPE}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public JsonBuilder putFloat(String key, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 47245, new Class[]{String.class, Float.TYPE}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                // The float is widened to double, so 0.1f is stored as 0.10000000149011612. NaN or
                // an infinite value makes put throw, and the key is then left out.
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public JsonBuilder putBoolean(String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47246, new Class[]{String.class, Boolean.TYPE}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public JsonBuilder putDouble(String key, double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Double(value)}, this, changeQuickRedirect, false, 47247, new Class[]{String.class, Double.TYPE}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                // NaN or an infinite double makes put throw, so the key is left out instead of the
                // value being stored.
                json.put(key, value);
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 47248, new Class[]{String.class, Object.class}, JsonBuilder.class);
        if (result.isSupported) {
            return (JsonBuilder) result.result;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                // A nested JsonBuilder is unwrapped to its JSONObject. Any other value goes to
                // put(String, Object), which removes the key when the value is null.
                if (value instanceof JsonBuilder) {
                    json.put(key, ((JsonBuilder) value).getJson());
                } else {
                    json.put(key, value);
                }
            }
        } catch (JSONException e) {
        }
        return this;
    }
}
