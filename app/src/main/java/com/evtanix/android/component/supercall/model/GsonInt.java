/*
 * Lazily builds and caches one Gson instance, configured with a JsonSerializer registered under
 * Map.class. That serializer writes a Double as a JsonPrimitive holding its long value. Later
 * calls return the same cached instance.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonInt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getGson call builds it; afterwards every call returns this same
     * object.
     */
    private static Gson gson;

    public static Gson getGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35164, new Class[0], Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(Map.class, new JsonSerializer<Double>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public JsonElement serialize(Double aDouble, Type type, JsonSerializationContext jsonSerializationContext) {

                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aDouble, type, jsonSerializationContext}, this, changeQuickRedirect, false, 35165, new Class[]{Double.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
                    if (proxy.isSupported) {
                        return (JsonElement) proxy.result;
                    }
                    // longValue truncates toward zero, so 3.9 is written as 3 and -2.7 as -2, and
                    // no fraction appears in the output.
                    return new JsonPrimitive(Long.valueOf(aDouble.longValue()));
                }
            }).create();
        }
        return gson;
    }
}
