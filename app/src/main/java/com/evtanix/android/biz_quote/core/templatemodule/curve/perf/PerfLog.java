/*
 * Forwards debug, formatted debug, info and error messages to the HXLog quote logger. Above API
 * level O_MR1 every call is logged. On O_MR1 and below, a call is logged only while QuoteConfigure
 * reports CPU perf as not allowed, and is dropped otherwise.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.perf;

import android.os.Build;

import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

public class PerfLog {
    public static void debug(String tag, String message) {
        // The strict ">" sends API 27 (O_MR1) itself into the gated branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            HXLog.quoteLogger().d(tag, message);
        } else {
            // The flag is read again on each call, so a change in the setting applies from the
            // next message on.
            if (!QuoteConfigure.getInstance().isCpuPerfAllowed()) {
                HXLog.quoteLogger().d(tag, message);
            }
        }
    }

    public static void debugFormat(String tag, String format, Object... arg) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // The format and arguments go to the logger's d as they are, under the same gate as
            // the other methods.
            HXLog.quoteLogger().d(tag, format, arg);
        } else {
            if (!QuoteConfigure.getInstance().isCpuPerfAllowed()) {
                HXLog.quoteLogger().d(tag, format, arg);
            }
        }
    }

    public static void info(String tag, String message) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            HXLog.quoteLogger().i(tag, message);
        } else {
            if (!QuoteConfigure.getInstance().isCpuPerfAllowed()) {
                HXLog.quoteLogger().i(tag, message);
            }
        }
    }

    public static void error(String tag, String message) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            HXLog.quoteLogger().e(tag, message);
        } else {
            if (!QuoteConfigure.getInstance().isCpuPerfAllowed()) {
                HXLog.quoteLogger().e(tag, message);
            }
        }
    }

}
