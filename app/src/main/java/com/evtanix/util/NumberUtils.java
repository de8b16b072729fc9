/*
 * Parses numeric strings into BigDecimal and the primitive types, and compares them after
 * expanding the ten-thousand unit character 万. Every public method first asks PatchProxy, through
 * the shared changeQuickRedirect field, for a replacement result. When isSupported is true it
 * returns that result; otherwise it runs its own body. The typed converters all go through
 * toBigDecimal and then reparse its plain string, so they accept scientific notation but throw on
 * text BigDecimal rejects. The OrDefault variants turn such failures into the caller's default.
 */
package com.evtanix.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

/**
 * Number转化工具类
 *
 */
public class NumberUtils {
    private static final String LOG_TAG = "NumberUtils";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 比较两个字符串数值的大小
     *
     * @param str1
     * @param str2
     * @return
     */
    public static int compare(String str1, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str1, str2}, (Object)null, changeQuickRedirect, true, 111047, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        } else {
            // Both sides are expanded first, so compare("2万", "15000") compares 20000 with 15000
            // and returns 1. An empty or null side counts as 0, and text that is still not a
            // number after expansion makes new BigDecimal throw NumberFormatException.
            return (new BigDecimal(expandTenThousand(str1))).compareTo(new BigDecimal(expandTenThousand(str2)));
        }
    }

    /**
     * 字符串转化为double
     *
     * @param str
     * @return
     */
    public static double toDouble(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111052, new Class[]{String.class}, Double.TYPE);
        // Going through the plain string means "1E3" becomes "1000" and returns 1000.0; null or
        // non-numeric input throws from toBigDecimal.
        return proxy.isSupported ? ((Double)proxy.result).doubleValue() : Double.valueOf(toBigDecimal(str).toPlainString());
    }

    /**
     * 字符串转化为float
     *
     * @param str
     * @return
     */
    public static float toFloat(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111050, new Class[]{String.class}, Float.TYPE);
        return proxy.isSupported ? ((Float)proxy.result).floatValue() : Float.valueOf(toBigDecimal(str).toPlainString());
    }

    /**
     * 字符串转化为float, 如果转化异常，返回默认值
     *
     * @param str
     * @return
     */
    public static float toFloatOrDefault(String str, float def) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, def}, (Object)null, changeQuickRedirect, true, 111051, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float)proxy.result).floatValue();
        } else {
            float result;
            try {
                // Any exception from parsing, including one for null or non-numeric text, is
                // caught below and replaced by def.
                result = Float.valueOf(toBigDecimal(str).toPlainString());
            } catch (Exception e) {
                e.printStackTrace();
                result = def;
            }

            return result;
        }
    }

    /**
     * 字符串转化为int
     *
     * @param str
     * @return
     */
    public static int toInt(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111048, new Class[]{String.class}, Integer.TYPE);
        // Integer.valueOf rejects any fractional part, even a zero one. "12" gives 12, but "12.0"
        // stays "12.0" in plain form and throws NumberFormatException, as does a value outside the
        // int range.
        return proxy.isSupported ? ((Integer)proxy.result).intValue() : Integer.valueOf(toBigDecimal(str).toPlainString());
    }

    /**
     * 字符串转化为int, 如果转化异常，返回默认值
     *
     * @param str
     * @return
     */
    public static int toIntOrDefault(String str, int def) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, def}, (Object)null, changeQuickRedirect, true, 111055, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        } else if (str != null && str.length() != 0) {
            int result;
            try {
                result = Integer.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
                result = def;
            }

            return result;
        } else {
            return def;
        }
    }

    /**
     * 字符串转化为long
     *
     * @param str
     * @return
     */
    public static long toLong(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111049, new Class[]{String.class}, Long.TYPE);
        // As with toInt, a fractional plain form such as "5.5" or a value beyond the long range
        // throws NumberFormatException.
        return proxy.isSupported ? ((Long)proxy.result).longValue() : Long.valueOf(toBigDecimal(str).toPlainString());
    }

    /**
     * 字符串转化为BigDecimal
     *
     * @param str
     * @return
     */
    public static BigDecimal toBigDecimal(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111054, new Class[]{String.class}, BigDecimal.class);
        // new BigDecimal(String) throws NumberFormatException on text it cannot parse, such as
        // "3万"; callers with that form must pass it through expandTenThousand first.
        return proxy.isSupported ? (BigDecimal)proxy.result : new BigDecimal(str);
    }

    public static String toPlainString2(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object)null, changeQuickRedirect, true, 111053, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String)proxy.result : toBigDecimal(str).toPlainString();
    }

    /**
     * 去掉"万"并放大10000倍（整数在末尾补"0000"），空字符串返回"0"
     */
    public static String expandTenThousand(String param) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, (Object)null, changeQuickRedirect, true, 111046, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            String defValue = "0";
            if (!TextUtils.isEmpty(param)) {
                String valueTen = new String(param);
                String digits = valueTen.replace("万", "");
                // Worked cases: "3万" has no decimal point and becomes "30000" by appending four
                // zeros; "1.5万" has its point moved four places to give "15000"; "12" has no unit
                // and is returned unchanged. The unit is removed wherever it appears, not only at
                // the end.
                return param.contains("万") ? (digits.contains(".") ? new BigDecimal(digits).movePointRight(4).toPlainString() : digits + "0000") : param;
            } else {
                return defValue;
            }
        }
    }
}
