/*
 * Reads the type arguments that a class fixes on its generic superclass or on one of its generic
 * interfaces. It falls back to Object.class whenever no parameterized type or matching argument is
 * found. For class A extends Base<String, Integer>, getTypeArgument(A.class, 1) returns
 * Integer.class.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Type getTypeArgument(Class<?> source, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(index)}, null, changeQuickRedirect, true, 47229, new Class[]{Class.class, Integer.TYPE}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // A typeIndex of -1 skips the interfaces and reads only the superclass.
        return resolveTypeArgument(source, -1, index);
    }

    public static Type resolveTypeArgument(Class<?> source, int typeIndex, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(typeIndex), new Integer(index)}, null, changeQuickRedirect, true, 47230, new Class[]{Class.class, Integer.TYPE, Integer.TYPE}, Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // Only the direct superclass is examined; arguments bound higher up the hierarchy are not
        // found and give Object.class.
        Type type = source.getGenericSuperclass();
        if (typeIndex >= 0) {
            Type[] types = source.getGenericInterfaces();
            // 使用指定接口的泛型类型，否则沿用父类的泛型类型
            if (types.length != 0 && typeIndex < types.length && types[typeIndex] instanceof ParameterizedType) {
                type = types[typeIndex];
            }
        }
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] actual = ((ParameterizedType) type).getActualTypeArguments();
        // A negative or too-large index returns Object.class instead of throwing.
        return index < actual.length && index >= 0 ? actual[index] : Object.class;
    }
}
