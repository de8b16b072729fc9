/*
 * Builds the line-based and pipe-joined strings used for business requests. buildParams writes a
 * count line followed by numbered ctrlid/ctrlvalue pairs. buildPlaceholderParams writes the same
 * layout with positional format specifiers in place of values, so that format can fill them later
 * through String.format. The join helpers render arrays, lists or a repeated value separated by
 * "|", returning an empty string for null or empty input. Each method first consults PatchProxy
 * and returns its result when isSupported is true.
 */
package com.evtanix.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

/**
 * 构造业务请求串用到的工具方法。
 *
 */
public class RequestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String NEWLINE = "\r\n";
    public static final String CTRL_COUNT = "ctrlcount";
    public static final String CTRL_ID = "ctrlid";
    public static final String CTRL_VALUE = "ctrlvalue";
    public static final String EQUALS = "=";
    public static final String UNDERSCORE = "_";
    public static final String PIPE = "|";
    public static final String PERCENT = "%";
    public static final String FORMAT_SUFFIX = "$s";

    /**
     * 组织业务请求串常量串
     */
    public static String buildParams(int[] rows, String... values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rows, values}, (Object)null, changeQuickRedirect, true, 111057, new Class[]{int[].class, String[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else if (rows.length != values.length) {
            // Each row id needs exactly one value, so mismatched lengths throw before anything is
            // built. A null array fails even earlier, with NullPointerException, when its length
            // is read.
            throw new IllegalArgumentException("ids.length != args.length.");
        } else {
            StringBuffer buffer = new StringBuffer();
            int count = rows.length;
            buffer.append("ctrlcount").append("=").append(count);

            for(int index = 0; index < count; ++index) {
                // Entries are separated by CRLF and numbered from 0. For example, rows {1038,
                // 1363} with values {"a", "b"} give ctrlcount=2, ctrlid_0=1038, ctrlvalue_0=a,
                // ctrlid_1=1363 and ctrlvalue_1=b, each on its own line.
                buffer.append("\r\n").append("ctrlid").append("_").append(index).append("=").append(rows[index]);
                buffer.append("\r\n").append("ctrlvalue").append("_").append(index).append("=").append(values[index]);
            }

            return buffer.toString();
        }
    }

    /**
     * 组织业务请求串常量串
     *
     * @param rows  业务请求行，如1038，1363等
     * @return 返回业务请求串格式如 “ctrlcount=2 ctrlid_0=1038 ctrlvalue_0=%1$s ctrlid_1=1363 ctrlvalue_1=%2$s ”
     */
    public static String buildPlaceholderParams(int[] rows) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rows}, (Object)null, changeQuickRedirect, true, 111058, new Class[]{int[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            int count = rows.length;
            buffer.append("ctrlcount").append("=").append(count);

            for(int index = 0; index < count; ++index) {
                buffer.append("\r\n").append("ctrlid").append("_").append(index).append("=").append(rows[index]);
                // The specifier is 1-based while the entry index is 0-based, so ctrlvalue_0 holds
                // %1$s and ctrlvalue_1 holds %2$s. The nth argument passed to format later fills
                // the nth row.
                buffer.append("\r\n").append("ctrlvalue").append("_").append(index).append("=").append("%").append(index + 1).append("$s");
            }

            return buffer.toString();
        }
    }

    /**
     * 格式化字符
     *
     * @param format 格式
     * @param args 参数
     * @return 格式化后的字符串
     */
    public static String format(String format, String... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format, args}, (Object)null, changeQuickRedirect, true, 111059, new Class[]{String.class, String[].class}, String.class);
        // Specifiers are resolved by String.format. Filling the placeholder string for rows {1038}
        // with "x" yields ctrlvalue_0=x, and supplying too few arguments for the placeholders
        // throws MissingFormatArgumentException.
        return proxy.isSupported ? (String)proxy.result : String.format(format, args);
    }

    public static String joinInts(int[] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, (Object)null, changeQuickRedirect, true, 111064, new Class[]{int[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            if(values != null) {
                int length = values.length;

                for(int index = 0; index < length; ++index) {
                    int value = values[index];
                    // A separator is added only once the buffer already holds text. Each appended
                    // int contributes at least one character, so {1, 2, 3} becomes "1|2|3".
                    if (buffer.length() != 0) {
                        buffer.append("|");
                    }

                    buffer.append(value);
                }
            }

            return buffer.toString();
        }
    }

    public static <T> String joinRepeated(T v, int num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, num}, (Object)null, changeQuickRedirect, true, 111065, new Class[]{Object.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();

            // A num of 0 or less leaves the loop unrun and returns an empty string;
            // joinRepeated("?", 3) returns "?|?|?".
            for(int index = 0; index < num; ++index) {
                if (index != 0) {
                    buffer.append("|");
                }

                buffer.append(v);
            }

            return buffer.toString();
        }
    }

    /**
     * List连接生成字符串
     *
     * @param values List数据
     * @return 返回连接后字符串
     */
    public static <T> String joinList(List<T> values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, (Object)null, changeQuickRedirect, true, 111060, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            if (values != null) {
                Iterator<T> iterator = values.iterator();
                boolean first = true;

                while(iterator.hasNext()) {
                    T value = iterator.next();
                    if (!first) {
                        buffer.append("|");
                    }

                    first = false;
                    // Elements are appended through StringBuffer.append(Object), so a null element
                    // becomes the text "null".
                    buffer.append(value);
                }
            }

            return buffer.toString();
        }
    }

    public static <T> String joinListFormatted(List<T> values, RequestUtils.ValueFormatter<T> vf) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values, vf}, (Object)null, changeQuickRedirect, true, 111061, new Class[]{List.class, RequestUtils.ValueFormatter.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            if (values != null) {
                Iterator<T> iterator = values.iterator();
                boolean first = true;

                while(iterator.hasNext()) {
                    T value = iterator.next();
                    if (!first) {
                        buffer.append("|");
                    }

                    first = false;
                    // Each element's text comes from the formatter. A null vf throws
                    // NullPointerException here as soon as the list has an element, but it is
                    // never touched for a null or empty list.
                    buffer.append(vf.value(value));
                }
            }

            return buffer.toString();
        }
    }

    public static <T> String joinRepeatedList(List<T> values, T v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values, v}, (Object)null, changeQuickRedirect, true, 111062, new Class[]{List.class, Object.class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            // Only the list's size is used, not its elements. A three-element list with v "0"
            // gives "0|0|0", and a null list gives an empty string.
            return joinRepeated(v, values == null ? 0 : values.size());
        }
    }

    public static <T> String joinArray(T[] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, (Object)null, changeQuickRedirect, true, 111063, new Class[]{Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            StringBuffer buffer = new StringBuffer();
            if(values != null) {
                int length = values.length;

                for(int index = 0; index < length; ++index) {
                    T value = values[index];
                    // Separators are placed by index rather than by buffer length, so an
                    // empty-string first element still gets one: {"", "b"} gives "|b".
                    if (index != 0) {
                        buffer.append("|");
                    }

                    buffer.append(value);
                }
            }

            return buffer.toString();
        }
    }

    /**
     * Converts one list element into the text that joinListFormatted appends in its place.
     */
    public interface ValueFormatter<T> {

        public String value(T t);
    }
}
