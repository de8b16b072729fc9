/*
 * Looks up fields by name through reflection and makes them accessible, using one of two lookup
 * paths chosen by platform version. getFieldByName is the entry point. On API 28 and above, or on
 * an API 27 preview, it calls Class.getDeclaredField reflectively on the given class only.
 * Otherwise it walks the class and its superclasses and caches each hit in a shared map guarded by
 * that map's lock. get instead reads a value through ReflectFiled, and every method first asks
 * PatchProxy, with the static changeQuickRedirect, for a registered replacement, returning that
 * result when isSupported is true.
 */
package com.evtanix.performancemonitor.message.reflect;

import android.os.Build;

import com.evtanix.performancemonitor.PMLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过反射获取类字段的封装类
 */
public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for the low-version path, keyed by getMapKey; entries are never removed, and every
     * read and write happens while holding this map's monitor.
     */
    private static final Map<String, Field> fieldMaps = new HashMap<>();

    private ReflectUtils() {
    }

    private static boolean checkVersion() {
        // True from API 28 upward and also on a 27 preview build (PREVIEW_SDK_INT above 0); a
        // released 27 build takes the low-version path.
        return Build.VERSION.SDK_INT >= 28 || (Build.VERSION.SDK_INT == 27 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<?> clazz, String fieldName, Object instance) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName, instance}, null, changeQuickRedirect, true, 107189, new Class[]{Class.class, String.class, Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // Lookup and read are left to ReflectFiled, and anything it throws reaches the caller
        // through the throws clause.
        ReflectFiled<T> reflectFiled = new ReflectFiled<>(clazz, fieldName);
        return reflectFiled.get(instance);
    }

    public static Field getFieldByName(Class<?> clazz, String fieldName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 107190, new Class[]{Class.class, String.class}, Field.class);
        if (patchProxyResult.isSupported) {
            return (Field) patchProxyResult.result;
        }
        // Failures on the high-version path come back as null; the low-version call is not wrapped
        // here, so anything other than NoSuchFieldException from getDeclaredField reaches the
        // caller.
        if (checkVersion()) {
            try {
                return getFieldByNameHighVersion(clazz, fieldName);
            } catch (Exception ex) {
                return null;
            }
        } else {
            return getFieldByNameLowVersion(clazz, fieldName);
        }
    }

    private static Field getFieldByNameHighVersion(Class<?> clazz, String fieldName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 107191, new Class[]{Class.class, String.class}, Field.class);
        if (patchProxyResult.isSupported) {
            return (Field) patchProxyResult.result;
        }
        try {
            // getDeclaredField is itself fetched as a Method of Class and invoked on clazz, so
            // only fields declared by clazz are found, never inherited ones, and nothing is
            // cached.
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field field = (Field) getDeclaredField.invoke(clazz, fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception ex) {
            PMLog.e("ths_sign_info", "getFieldByNameHighVersion", ex);
            return null;
        }
    }

    private static Field getFieldByNameLowVersion(Class<?> clazz, String fieldName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 107192, new Class[]{Class.class, String.class}, Field.class);
        if (patchProxyResult.isSupported) {
            return (Field) patchProxyResult.result;
        }
        // The key uses the requested class, so a field found on a superclass is cached under the
        // subclass that asked for it.
        String mapKey = getMapKey(clazz, fieldName);
        Class<?> realCls = clazz;
        Field field;
        synchronized (fieldMaps) {
            field = fieldMaps.get(mapKey);
            if (null != field) {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            }
            // Climbs one superclass per NoSuchFieldException; when no class up to Object matches,
            // realCls becomes null, the loop ends and null is returned, and the miss is not
            // cached.
            while (realCls != null) {
                try {
                    field = realCls.getDeclaredField(fieldName);
                    if (null != field) {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        synchronized (fieldMaps) {
                            fieldMaps.put(mapKey, field);
                        }
                        break;
                    }
                } catch (NoSuchFieldException e) {
                    realCls = realCls.getSuperclass();
                }
            }
            return field;
        }
    }

    private static String getMapKey(Class<?> clazz, String fieldName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 107193, new Class[]{Class.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Class.toString adds the kind of type, so String.class with "value" gives "class
        // java.lang.String#value".
        return new StringBuilder().append(clazz.toString()).append("#")
                .append(fieldName).toString();
    }
}
