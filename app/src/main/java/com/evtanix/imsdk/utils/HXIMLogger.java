/*
 * Singleton logger that routes leveled messages to a pluggable listener, which by default writes
 * to android.util.Log under this class's simple name as the tag. Callers get the instance through
 * get(), then call debug, error, info or warn. Each call first lets an installed patch take over,
 * then checks the debug flag and the current listener. The overloads that take a tag log under the
 * listener's tag and fold the caller's tag into the message text. setDebug(false) silences every
 * level, and setLoggerListener swaps the output or, with null, removes it.
 */
package com.evtanix.imsdk.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXIMLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked creation in get() publishes a fully built instance
     * to other threads.
     */
    private static volatile HXIMLogger ourInstance;
    /**
     * Gates every level, error and warn included, not only debug output; it starts out true.
     */
    private boolean debug = true;

    private HXIMLogger() { }

    /**
     * Output sink for the logger: getTag supplies the log tag for every message, and each level
     * method receives a tag, a message and an optional Throwable.
     */
    public interface OnApkLoggerListener {

        String getTag();

        void debug(String tag, String msg, Throwable tr);

        void error(String tag, String msg, Throwable tr);

        void info(String tag, String msg, Throwable tr);

        void warn(String tag, String msg, Throwable tr);
    }

    /**
     * Default sink: forwards each level to the matching android.util.Log call and tags messages
     * "HXIMLogger". Each of its methods first offers the call to an installed patch, which can
     * suppress or replace it.
     */
    private OnApkLoggerListener loggerListener = new OnApkLoggerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void debug(String tag, String msg, Throwable tr) {
            if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101814, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d(tag, msg, tr);
        }

        @Override
        public void error(String tag, String msg, Throwable tr) {
            if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101815, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e(tag, msg, tr);
        }

        @Override
        public String getTag() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101813, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return HXIMLogger.class.getSimpleName();
        }

        @Override
        public void info(String tag, String msg, Throwable tr) {
            if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101816, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i(tag, msg, tr);
        }

        @Override
        public void warn(String tag, String msg, Throwable tr) {
            if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101817, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.w(tag, msg, tr);
        }
    };

    /**
     * Returns the singleton and creates it under the class lock on first use; the second null
     * check inside the lock keeps two racing threads from each building an instance.
     */
    public static HXIMLogger get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101804, new Class[0], HXIMLogger.class);
        if (result.isSupported) {
            return (HXIMLogger) result.result;
        }
        if (ourInstance == null) {
            synchronized (HXIMLogger.class) {
                if (ourInstance == null) {
                    ourInstance = new HXIMLogger();
                }
            }
        }
        return ourInstance;
    }

    public void debug(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, this, changeQuickRedirect, false, 101805, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            // Read into a local so that a concurrent setLoggerListener(null) between the null
            // check and the two calls cannot cause a NullPointerException.
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String tag = listener.getTag();
                listener.debug(tag, msg, tr);
            }
        }
    }

    /**
     * Logs under the listener's tag rather than the given one, and prefixes the given tag to the
     * message with a space. With the default listener, tag "Chat" and msg "sent" log "Chat sent"
     * under the tag "HXIMLogger".
     */
    public void debug(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101806, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String loggerTag = listener.getTag();
                listener.debug(loggerTag, tag + " " + msg, tr);
            }
        }
    }

    /**
     * Same as debug(tag, msg, tr) except that it always passes a null Throwable, so no stack trace
     * is attached.
     */
    public void debugNoException(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 101807, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String loggerTag = listener.getTag();
                listener.debug(loggerTag, tag + " " + msg, null);
            }
        }
    }

    /**
     * Like every level, this is skipped when debug is false; with debug on, it logs msg unchanged
     * under the listener's tag.
     */
    public void error(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, this, changeQuickRedirect, false, 101808, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String tag = listener.getTag();
                listener.error(tag, msg, tr);
            }
        }
    }

    /**
     * Folds the tag into the message as debug(tag, msg, tr) does, and sends the result at error
     * level.
     */
    public void error(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, this, changeQuickRedirect, false, 101809, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String loggerTag = listener.getTag();
                listener.error(loggerTag, tag + " " + msg, tr);
            }
        }
    }

    /**
     * Error-level counterpart of debugNoException: the tag is prefixed to msg and the Throwable is
     * null.
     */
    public void errorNoException(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 101810, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String loggerTag = listener.getTag();
                listener.error(loggerTag, tag + " " + msg, null);
            }
        }
    }

    /**
     * Info level has only this untagged form; msg passes through unchanged under the listener's
     * tag.
     */
    public void info(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, this, changeQuickRedirect, false, 101811, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String tag = listener.getTag();
                listener.info(tag, msg, tr);
            }
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Turning this off drops all later messages at every level until it is turned on again.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Replaces the default Log-backed sink; passing null turns every later log call into a silent
     * no-op.
     */
    public void setLoggerListener(OnApkLoggerListener loggerListener) {
        this.loggerListener = loggerListener;
    }

    /**
     * Warn level has only this untagged form and goes through the same patch, debug and listener
     * checks as the others.
     */
    public void warn(String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{msg, tr}, this, changeQuickRedirect, false, 101812, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (debug) {
            OnApkLoggerListener listener = this.loggerListener;
            if (listener != null) {
                String tag = listener.getTag();
                listener.warn(tag, msg, tr);
            }
        }
    }
}
