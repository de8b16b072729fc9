/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.devtools.utils;

import com.didi.hummer.core.util.HMGsonUtil;

import java.lang.reflect.Type;

/** JSON of the dev tools: f/fromJson parse, h/toJson write. */
public class GsonUtil {

    public static String toJson(Object src) {
        return HMGsonUtil.toJson(src);
    }

    public static String h(Object src) {
        return toJson(src);
    }

    public static <T> T fromJson(String json, Type type) {
        return HMGsonUtil.fromJson(json, type);
    }

    public static <T> T f(String json, Type type) {
        return fromJson(json, type);
    }
}
