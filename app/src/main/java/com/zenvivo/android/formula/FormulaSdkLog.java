/*
 * Gates all SDK logging behind one static flag that starts false, so nothing reaches Logcat until
 * setEnabled(true) is called.
 */
package com.zenvivo.android.formula;

import android.util.Log;

public class FormulaSdkLog {
    private static final String TAG_PREFIX = "FormulaSdkLog_";
    private static boolean enabled;

    public static void debug(String subTag, String msg) {
        if (enabled) {
            // Each tag is prefixed, so subTag "FormulaInit" logs under
            // "FormulaSdkLog_FormulaInit".
            Log.d(TAG_PREFIX + subTag, msg);
        }
    }

    public static void error(String subTag, String msg) {
        if (enabled) {
            Log.e(TAG_PREFIX + subTag, msg);
        }
    }

    public static void info(String subTag, String msg) {
        if (enabled) {
            Log.i(TAG_PREFIX + subTag, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        // The flag is a plain static field shared by all callers.
        FormulaSdkLog.enabled = enabled;
    }

    public static void warn(String subTag, String msg) {
        if (enabled) {
            Log.w(TAG_PREFIX + subTag, msg);
        }
    }
}
