/*
 * Holds one process-wide FieldCallback in a volatile static field and passes each getFieldId call
 * to it.
 */
package com.zenvivo.android.formula.callbacks;

/**
 * 指标公式解析时的回调：公式中引用的字段（函数名）由应用换成字段 id。
 * 回调在进程内只有一个，后设置的替换先设置的。
 */
public class FormulaParseCallbackSet {

    public interface FieldCallback {
        /**
         * @return 字段 id，没有对应字段时为 0
         */
        int getFieldId(String funcName, String indicatorKey);
    }

    private static volatile FieldCallback fieldCallback;

    private FormulaParseCallbackSet() {
    }

    public static void setFieldCallback(FieldCallback callback) {
        fieldCallback = callback;
    }

    /**
     * 解析公式（native 解析库）遇到字段引用时调用，没有设置回调时为 0。
     */
    public static int getFieldId(String funcName, String indicatorKey) {
        // Read into a local once, so a setFieldCallback(null) on another thread between the check
        // and the call cannot cause a NullPointerException.
        FieldCallback callback = fieldCallback;
        return callback == null ? 0 : callback.getFieldId(funcName, indicatorKey);
    }
}
