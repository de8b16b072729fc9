/*
 * Turns an array of arbitrary script values into strings element by element, keeping positions and
 * nulls.
 */
package com.zenvivo.android.b2c.falcon.util;

/**
 * Invoker 参数转换工具
 */
public final class InvokerParamUtil {

    private InvokerParamUtil() {
    }

    /**
     * 脚本传入的数组转为字符串数组，null 元素保持为 null
     */
    public static String[] toStringArray(Object[] values) {
        // values must be non-null; the result has exactly its length.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return result;
    }
}
