/*
 * Wraps one shared Gson instance with helpers that catch parse and write errors, log them, and
 * return an empty list or an empty string instead of throwing.
 */
package com.evtanix.permission.requester.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    public static final String TAG = "GsonUtil";

    private static final Gson gson = new Gson();

    @NonNull
    public static <T> List<T> fromJsonToList(@NonNull String json, @NonNull Class<T> cls) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, 107390, new Class[]{java.lang.String.class, java.lang.Class.class}, List.class);
        if (stck$r$proxyResult.isSupported) return (List<T>) stck$r$proxyResult.result;
        List<T> dataList;
        try {
            if (!TextUtils.isEmpty(json)) {
                // The JSON is first parsed as a list of raw elements, and each element is then
                // mapped with the given Class. A TypeToken built from List<T> would lose T to
                // erasure, so Gson would not know the element type.
                Type type = new TypeToken<List<JsonElement>>() {
                }.getType();
                List<JsonElement> jsonElementList = gson.fromJson(json, type);

                List<T> data = new ArrayList<>();
                // The JSON text "null" parses to a null list, so this loop throws and the catch
                // returns an empty list; an element that is JSON null is added as a null entry.
                for (JsonElement jsonElement : jsonElementList) {
                    T t = gson.fromJson(jsonElement, cls);
                    data.add(t);
                }
                dataList = data;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            // Any failure, even on the last element, discards the elements already mapped.
            Log.e(TAG, "fromJsonToList: ", e);
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    @NonNull
    public static String toJson(Object obj) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 107391, new Class[]{java.lang.Object.class}, String.class);
        if (stck$r$proxyResult.isSupported) return (String) stck$r$proxyResult.result;
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            Log.e(TAG, "toJson: ", e);
        }
        // Reached only when serialization throws.
        return "";
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
