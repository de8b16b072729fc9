/*
 * A Moshi adapter object whose @FromJson and @ToJson methods carry a SparseArray<Object> through a
 * HashMap<Integer, Object> and hand that map to MoshiUtil. Both methods use String, so Moshi reads
 * and writes the array as a JSON string whose text is itself a JSON object.
 */
package com.evtanix.ifind.tool.util.gson;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SparseArrayAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values are typed Object, so they come back as whatever Moshi's Object adapter builds, e.g.
     * Double for numbers.
     */
    private final Type intKeyMapType = Types.newParameterizedType(HashMap.class, Integer.class, Object.class);

    SparseArrayAdapter() {}

    @FromJson
    SparseArray<Object> fromJson(String contentString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentString}, this, changeQuickRedirect, false, 86394, new Class[]{String.class}, SparseArray.class);
        if (result.isSupported) {
            return (SparseArray<Object>) result.result;
        }
        SparseArray<Object> ret = new SparseArray<>();
        // Empty text, or a parse that MoshiUtil turns into null, yields an empty array, never
        // null.
        if (TextUtils.isEmpty(contentString)) {
            return ret;
        }
        Map<Integer, Object> hashMap = MoshiUtil.fromJson(contentString, intKeyMapType);
        if (hashMap == null) {
            return ret;
        }
        for (Map.Entry<Integer, Object> entry : hashMap.entrySet()) {
            ret.put(entry.getKey(), entry.getValue());
        }
        return ret;
    }

    @ToJson
    String toJson(SparseArray<Object> from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 86393, new Class[]{SparseArray.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null in gives null out; otherwise entries are copied by index into a map and serialized
        // under MoshiUtil's lenient switch.
        if (from == null) {
            return null;
        }
        Map<Integer, Object> hashMap = new HashMap<>();
        for (int i = 0, size = from.size(); i < size; i++) {
            hashMap.put(from.keyAt(i), from.valueAt(i));
        }
        return MoshiUtil.toJson(hashMap, intKeyMapType);
    }
}
