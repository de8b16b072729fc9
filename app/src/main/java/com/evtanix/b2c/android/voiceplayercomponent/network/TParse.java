/*
 * Converts a JSON string into the type given by the first type argument of a supplied class, as
 * AbsHttpClient.parseData does with its subclass. parseTyped converts boxed java.lang scalars by
 * hand and passes every other type to GsonUtils, after defaultJsonFor fills in empty input; parse
 * maps any exception to null.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.GenericTypeUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.MathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

/**
 * Description:  根据客户端指定的泛型类型将数据解析为具体的实体对象
 */
public class TParse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any exception, such as malformed JSON, is printed and becomes null, so callers cannot tell
     * bad input from a null result.
     */
    public static <T> T parse(String json, Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 49172, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            return parseTyped(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the input, or for empty input an empty JSON array or object matching the type.
     */
    private static String defaultJsonFor(String json, Type type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 49174, new Class[]{String.class, Type.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        // Matching works on the type's string form, so java.util.List<Foo> with empty input gives
        // "[]" and Gson builds an empty list, while a plain custom class gives null.
        String template = String.valueOf(type);
        if (template.contains("java.util.List") || template.contains("java.util.ArrayList")) {
            return "[]";
        } else if (template.contains("java.lang.Object")
                || template.contains("java.util.Map") || template.contains("java.util.HashMap")) {
            return "{}";
        }
        return null;
    }


    private static <T> T parseTyped(String json, Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 49173, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Type type = GenericTypeUtil.getTypeArgument(clazz, 0);
        // The string form, e.g. "class java.lang.Integer", drives every check below by substring.
        String template = String.valueOf(type);

        // The literal text null counts as a missing value, so a String result becomes "" and the
        // other branches receive null.
        if ("null".equals(json)) {
            json = null;
        }

        // Only boxed java.lang classes other than Object are handled here; parameterized types,
        // Object and unlisted java.lang classes such as Character fall through to Gson.
        if (type instanceof Class && template.contains("java.lang.") && !template.contains("java.lang.Object")) {

            if (template.contains("java.lang.String")) {
                return json == null ? (T) "" :  (T) json;
            }

            if (template.contains("java.lang.Boolean")) {
                // parseBoolean accepts "true" in any case; "1" is also true, and anything else,
                // null included, is false.
                return (T) Boolean.valueOf(Boolean.parseBoolean(json) || "1".equals(json));
            }

            if (template.contains("java.lang.Integer")) {
                return (T) Integer.valueOf(MathUtils.toInt(json));
            }

            if (template.contains("java.lang.Double")) {
                return (T) Double.valueOf(MathUtils.toDouble(json));
            }

            if (template.contains("java.lang.Float")) {
                return (T) Float.valueOf(MathUtils.toFloat(json));
            }

            if (template.contains("java.lang.Long")) {
                return (T) Long.valueOf(MathUtils.toLong(json));
            }

            // Short and Byte narrow an int, so out-of-range values wrap: 300 as a Byte becomes 44.
            if (template.contains("java.lang.Short")) {
                return (T) Short.valueOf((short) MathUtils.toInt(json));
            }

            if (template.contains("java.lang.Byte")) {
                return (T) Byte.valueOf((byte) MathUtils.toInt(json));
            }
        }

        return (T) GsonUtils.fromJson(defaultJsonFor(json, type), type);
    }
}
