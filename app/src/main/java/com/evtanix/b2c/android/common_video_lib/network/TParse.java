/*
 * Converts a response data string into a value of the first type argument declared on a given
 * client class. Boxed java.lang types are converted directly through Boolean parsing or MathUtils.
 * Every other type goes to Gson, with an empty input replaced by "[]" or "{}" for list and map
 * types. parse wraps the work so that any exception ends as null.
 */
package com.evtanix.b2c.android.common_video_lib.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.common_video_lib.utils.GenericTypeUtil;
import com.evtanix.b2c.android.common_video_lib.utils.MathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

/**
 * 通过 参数 DATA 类型进行解析
 * 简单类型直接转换，其余类型对接口返回的JSON串直接结合 GSON 进行解析，从而得到对应的对象。
 *
 */
public class TParse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exceptions from type lookup, number conversion or Gson are printed and swallowed, so
     * malformed JSON returns null rather than throwing.
     */
    public static <T> T parse(String result, Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result,clazz}, null, changeQuickRedirect, true, 47104, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        try {
            return parseValue(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String defaultJsonFor(String result, Type type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result,type}, null, changeQuickRedirect, true, 47106, new Class[]{String.class, Type.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Non-empty text is returned unchanged; only null or "" gets a default, chosen by
        // substring match on the type's string form. For example, java.util.List<Foo> gives "[]"
        // and so an empty list, a Map gives "{}", and any other type gives null.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        String realType = String.valueOf(type);
        if (realType.contains("java.util.List") || realType.contains("java.util.ArrayList")) {
            return "[]";
        } else if (realType.contains("java.lang.Object") || realType.contains("java.util.Map")
                || realType.contains("java.util.HashMap")) {
            return "{}";
        }
        return null;
    }

    private static <T> T parseValue(String result, Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result,clazz}, null, changeQuickRedirect, true, 47105, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Type type = GenericTypeUtil.getTypeArgument(clazz, 0);
        String realType = String.valueOf(type);
        // The literal text null is treated as absent, so a String result becomes "" and Gson types
        // fall back to defaultJsonFor.
        if ("null".equals(result)) {
            result = null;
        }

        // A plain Class prints as class java.lang.Integer; parameterized types and Object lack
        // this form and go to Gson, as do java.lang types not listed below.
        if (realType.startsWith("class java.lang.") && !realType.contains("java.lang.Object")) {
            if (realType.contains("java.lang.String")) {
                return result == null ? (T) "" : (T) result;
            } else if (realType.contains("java.lang.Boolean")) {
                // parseBoolean ignores case, so "TRUE" and "1" give true, while "0", "yes" or null
                // give false.
                return (T) Boolean.valueOf(Boolean.parseBoolean(result)
                        || "1".equals(result));
            } else if (realType.contains("java.lang.Integer")) {
                return (T) Integer.valueOf(MathUtils.toInt(result));
            } else if (realType.contains("java.lang.Double")) {
                return (T) Double.valueOf(MathUtils.toDouble(result));
            } else if (realType.contains("java.lang.Float")) {
                return (T) Float.valueOf(MathUtils.toFloat(result));
            } else if (realType.contains("java.lang.Long")) {
                return (T) Long.valueOf(MathUtils.toLong(result));
            } else if (realType.contains("java.lang.Short")) {
                // Narrowing keeps the low bits: an int of 300 becomes the byte 44, and 40000
                // becomes the short -25536.
                return (T) Short.valueOf((short) MathUtils.toInt(result));
            } else if (realType.contains("java.lang.Byte")) {
                return (T) Byte.valueOf((byte) MathUtils.toInt(result));
            }
        }

        // result为空时按类型使用默认JSON
        String data = defaultJsonFor(result, type);
        return (T) GsonUtils.fromJson(data, type);
    }

}
