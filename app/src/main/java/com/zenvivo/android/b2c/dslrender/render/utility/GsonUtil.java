package com.zenvivo.android.b2c.dslrender.render.utility;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.dslrender.Logger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static CustomizedObjectTypeAdapter objectTypeAdapter = new CustomizedObjectTypeAdapter();
    private static CustomizedObjectArrayTypeAdapter objectArrayTypeAdapter = new CustomizedObjectArrayTypeAdapter();

    /**
     * Map, List and Object[] targets go through the customized adapters; every other type is
     * wrapped by the null-on-failure factory.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Map.class, objectTypeAdapter)
            .registerTypeAdapter(List.class, objectTypeAdapter)
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), objectTypeAdapter)
            .registerTypeAdapter(new TypeToken<List<Object>>() {
            }.getType(), objectTypeAdapter)
            .registerTypeAdapter(new TypeToken<Object[]>() {
            }.getType(), objectArrayTypeAdapter)
            .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
            .create();

    /**
     * Returns null on any parse error, so null means both "JSON null" and "bad input".
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T t;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            t = null;
        }

        return t;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Null, empty or malformed input yields false rather than an exception.
     */
    public static boolean isJsonArray2(String json) {
        try {
            return new JsonParser().parse(json).isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonObject2(String json) {
        try {
            return new JsonParser().parse(json).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonPrimitive2(String json) {
        try {
            return new JsonParser().parse(json).isJsonPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A literal "null" document counts as invalid because parsing yields null.
     */
    public static boolean isValidJson(String json) {
        boolean valid = false;
        try {
            if (gson.fromJson(json, Object.class) != null) {
                valid = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return valid;
    }

    @Nullable
    public static Map<String, Object> jsonToMap(@NonNull String content) {
        try {
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Returns null for a "null" document as well as, via the catch, for malformed content.
            return gson.fromJson(content, type);
        } catch (Exception e) {
            // The full content is logged, so large payloads end up in the log line.
            Logger.e("GsonUtil", "jsonToMap error,json=" + content +
                    ",stack=" + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Serialization failures become a null string instead of an exception.
     */
    public static String toJson(Object jsonObject) {
        String json;
        try {
            json = gson.toJson(jsonObject);
        } catch (Exception e) {
            json = null;
        }

        return json;
    }

}
