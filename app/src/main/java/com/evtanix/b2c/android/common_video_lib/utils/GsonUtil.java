/*
 * Converts between JSON and Java objects through one shared Gson instance, reading from a
 * JsonElement, a Reader or a String and writing back to a String. The String readers first pass
 * checkParam, which logs a warning and makes them return null for null or empty input.
 * fromJsonString also turns a JsonSyntaxException into null, while the other readers let Gson's
 * exceptions reach the caller. Each method first consults PatchProxy and returns its result when
 * isSupported.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson instances are thread-safe, so this one static instance serves all callers.
     */
    private final static Gson gson = new Gson();
    private final static String TAG = "GsonUtil";


    /**
     * 类型 的  JsonElement 转 localBean
     */
    @Nullable
    public static <T> T fromJsonElement(@Nullable final JsonElement jsonElement, @NonNull final Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonElement, type}, null, changeQuickRedirect, true, 47235, new Class[]{JsonElement.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A null element returns null without calling Gson.
        if (jsonElement != null) {
            return gson.fromJson(jsonElement, type);
        }
        return null;
    }
    /**
     * json reader  转 localBean
     */
    @Nullable
    public static <T> T fromReader(@NonNull final Reader reader, @NonNull final Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader, cls}, null, changeQuickRedirect, true, 47231, new Class[]{Reader.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The reader is read but not closed here, so the caller still owns it. Empty input gives
        // null from Gson, and malformed input throws to the caller.
        return gson.fromJson(reader, cls);
    }
    /**
     * 类型 的 json reader  转 localBean
     */
    @Nullable
    public static <T> T fromReaderType(@NonNull final Reader reader, @NonNull final Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader, type}, null, changeQuickRedirect, true, 47232, new Class[]{Reader.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return gson.fromJson(reader, type);
    }
    /**
     * json string  转 localBean
     */
    @Nullable
    public static <T> T fromJsonString(@Nullable final String originJson, @NonNull final Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originJson, cls}, null, changeQuickRedirect, true, 47233, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Whitespace-only text passes checkParam and reaches Gson. Malformed JSON returns null, so
        // callers can't tell it apart from empty input.
        if (checkParam(originJson)) {
            try {
                return gson.fromJson(originJson, cls);
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * 类型 的  json string  转 localBean
     */
    @Nullable
    public static <T> T fromJsonStringType(@Nullable final String originJson, @NonNull final Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originJson, type}, null, changeQuickRedirect, true, 47234, new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (checkParam(originJson)) {
            // Unlike fromJsonString, a syntax error here is passed on to the caller as
            // JsonSyntaxException.
            return gson.fromJson(originJson, type);
        } else {
            return null;
        }
    }
    /**
     * json 转 list object
     */
    @Nullable
    public static <T> List<T> listFromJson(@Nullable final String originJson, @NonNull final Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originJson, cls}, null, changeQuickRedirect, true, 47236, new Class[]{String.class, Class.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (checkParam(originJson)) {
            // Parsing takes two steps: first into raw JsonElements, then each element into cls,
            // because a TypeToken for List<T> can't carry the runtime cls. Non-array JSON throws,
            // and the literal "null" makes the method return null.
            List<JsonElement> jsonElements = gson.fromJson(originJson, new TypeToken<List<JsonElement>>() {
            }.getType());
            if (jsonElements != null) {
                List<T> list = new ArrayList<>();
                for (JsonElement item : jsonElements) {
                    // A null item in the array becomes a null entry in the list.
                    list.add(gson.fromJson(item, cls));
                }
                return list;
            }
        }
        return null;
    }


    @NonNull
    public static String toJson(@NonNull final Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 47237, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gson serializes by the runtime class of o, so generic parameters of collections are not
        // used; toJsonType takes a declared type instead.
        return gson.toJson(o);
    }


    @NonNull
    public static String toJsonType(@NonNull final Object object, @NonNull final Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, type}, null, changeQuickRedirect, true, 47238, new Class[]{Object.class, Type.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The given type lets Gson use declared generic information, such as a List<Foo> type from
        // a TypeToken.
        return gson.toJson(object, type);
    }

    /**
     * 检验输入是否非空
     */
    private static boolean checkParam(String originJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originJson}, null, changeQuickRedirect, true, 47239, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only null and "" are rejected; "  " passes and goes on to parsing.
        boolean res = (originJson == null || "".equals(originJson)) ? false : true;
        if (!res) {
            VLog.getLogger().w(TAG, "GsonUtil_checkParam():input is null");
        }
        return res;
    }
}
