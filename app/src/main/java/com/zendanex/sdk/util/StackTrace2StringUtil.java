/*
 * Turns a throwable's printed stack trace into a String through a StringWriter, for logging; a
 * null throwable gives an empty string.
 */
package com.zendanex.sdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常堆栈转字符串，供日志输出
 */
public class StackTrace2StringUtil {

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
