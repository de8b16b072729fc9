/*
 * Loads the native indicator library and toggles its logging. init must succeed before
 * enableNativeLog or any handler instance can reach native code; until then an error is logged
 * instead.
 */
package com.zenvivo.android.formula;

public class FormulaInit {
    private static final String TAG = "FormulaInit";

    /**
     * 开启指标jni日志
     *
     * @param enable true=输出，否则禁止输出
     */
    public static void enableNativeLog(boolean enable) {
        if (FormulaParserCalculateNative.libraryLoaded) {
            FormulaParserCalculateNative.enableNativeLog(enable);
        } else {
            FormulaSdkLog.error(TAG, "enableNativeLog():load library failed");
        }
    }

    /**
     * 初始化指标jni库
     */
    public static void init() throws Exception {
        FormulaParserCalculateNative.loadLibrary();
    }
}
