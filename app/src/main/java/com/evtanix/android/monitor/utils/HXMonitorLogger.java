/*
 * Routes monitor logging through one replaceable MonitorLogImp held in a static field, and the
 * static log methods forward to it. The built-in implementation writes to Logcat only while the
 * enabled flag is true, and that flag starts false. Error calls and stack-trace calls also send a
 * record to ElkServiceInst.INSTANCE at the ERROR level, whatever the flag. Arguments are applied
 * with String.format only when some are given, and a null implementation turns every call into a
 * no-op.
 */
package com.evtanix.android.monitor.utils;

import android.util.Log;

import com.evtanix.android.monitor.elk.ElkServiceInst;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HXMonitorLogger {
    /**
     * Starts false, so nothing reaches Logcat until setEnabled(true). It does not affect what is
     * sent to ElkServiceInst.
     */
    private static boolean enabled;
    /**
     * Level label passed with every record sent to ElkServiceInst.
     */
    public static final String LEVEL_ERROR = "ERROR";
    /**
     * When set, the static methods and the built-in implementation's methods return early after
     * PatchProxy dispatches the call. The instance methods pass this so the dispatch can reach the
     * implementation object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日志记录器接口
     */
    public interface MonitorLogImp {

        void v(String tag, String msg, Object... objs);

        void d(String tag, String msg, Object... objs);

        void i(String tag, String msg, Object... objs);

        void w(String tag, String msg, Object... objs);

        void e(String tag, String msg, Object... objs);

        /**
         * Takes the throwable ahead of the message so its stack trace can be appended to the
         * formatted text.
         */
        void printErrStackTrace(String tag, Throwable tr, String msg, Object... objs);
    }

    /**
     * Starts as the anonymous implementation below. setLogImpl can replace it or set it to null.
     */
    private static MonitorLogImp logImpl;

    static {
        logImpl = new MonitorLogImp() {
            @Override
            public void v(String tag, String msg, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41993, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41993, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                if (enabled) {
                    // Formatting is skipped when no arguments are given, so a message holding a
                    // literal % passes as is. With arguments, msg must be a valid format string.
                    // The d, i and w methods below follow the same rule.
                    Log.v(tag, (objs == null || objs.length == 0) ? msg : String.format(msg, objs));
                }
            }

            @Override
            public void d(String tag, String msg, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41996, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41996, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                if (enabled) {
                    Log.d(tag, (objs == null || objs.length == 0) ? msg : String.format(msg, objs));
                }
            }

            @Override
            public void i(String tag, String msg, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41994, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41994, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                if (enabled) {
                    Log.i(tag, (objs == null || objs.length == 0) ? msg : String.format(msg, objs));
                }
            }

            @Override
            public void w(String tag, String msg, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41995, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41995, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                if (enabled) {
                    Log.w(tag, (objs == null || objs.length == 0) ? msg : String.format(msg, objs));
                }
            }

            @Override
            public void e(String tag, String msg, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41997, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, this, changeQuickRedirect, false, 41997, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                // Unlike the lower levels, the message is formatted before the enabled check,
                // because the remote record needs it too.
                msg = (objs == null || objs.length == 0) ? msg : String.format(msg, objs);
                if (enabled) {
                    Log.e(tag, msg);
                }
                // Sent on every error call, even while Logcat output is turned off.
                ElkServiceInst.INSTANCE.logSimple(LEVEL_ERROR, tag, msg);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... objs) {
                if (PatchProxy.isSupport(new Object[]{tag, tr, format, objs}, this, changeQuickRedirect, false, 41998, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tag, tr, format, objs}, this, changeQuickRedirect, false, 41998, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                format = (objs == null || objs.length == 0) ? format : String.format(format, objs);
                // A null message becomes empty so the concatenation below does not start with the
                // text null.
                if (format == null) {
                    format = "";
                }
                // Two spaces separate the message from the full stack trace text. With message
                // boom, the record reads boom, two spaces, then the trace lines.
                format = format + "  " + Log.getStackTraceString(tr);
                if (enabled) {
                    Log.e(tag, format);
                }
                ElkServiceInst.INSTANCE.logSimple(LEVEL_ERROR, tag, format);
            }
        };
    }

    public static MonitorLogImp getLogImpl() {
        return logImpl;
    }

    /**
     * Affects all later calls. Passing null silences logging entirely, including the remote error
     * records, because the static methods then skip the call.
     */
    public static void setLogImpl(MonitorLogImp custom) {
        logImpl = custom;
    }

    /**
     * This and the following static methods each forward one level to the current implementation
     * with the arguments unchanged.
     */
    public static void logVerbose(String tag, String msg, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41987, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41987, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.v(tag, msg, objs);
        }
    }

    public static void logDebug(String tag, String msg, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41991, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41991, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.d(tag, msg, objs);
        }
    }


    public static void logInfo(String tag, String msg, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41990, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41990, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.i(tag, msg, objs);
        }
    }

    public static void logWarn(String tag, String msg, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41989, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41989, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.w(tag, msg, objs);
        }
    }

    /**
     * Goes to e, so besides any Logcat output the formatted message also reaches ElkServiceInst.
     */
    public static void logError(String tag, String msg, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41988, new Class[]{String.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, objs}, null, changeQuickRedirect, true, 41988, new Class[]{String.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.e(tag, msg, objs);
        }
    }

    /**
     * Goes to printErrStackTrace, which tolerates a null format and appends the stack trace of tr.
     */
    public static void logErrorWithStack(String tag, Throwable tr, String format, Object... objs) {
        if (PatchProxy.isSupport(new Object[]{tag, tr, format, objs}, null, changeQuickRedirect, true, 41992, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, tr, format, objs}, null, changeQuickRedirect, true, 41992, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Void.TYPE);
            return;
        }
        if (logImpl != null) {
            logImpl.printErrStackTrace(tag, tr, format, objs);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Only gates Logcat output of the built-in implementation; a custom MonitorLogImp may ignore
     * it.
     */
    public static void setEnabled(boolean enabled) {
        HXMonitorLogger.enabled = enabled;
    }
}
