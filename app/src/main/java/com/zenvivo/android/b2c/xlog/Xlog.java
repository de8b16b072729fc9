/*
 * Log.LogImp backed by native code: every method except write is a JNI entry point into the
 * library that Logan loads, so calling any of them earlier fails with UnsatisfiedLinkError.
 * XLogConfigBuilder.open calls the static setters and appenderOpen, then installs a new Xlog as
 * the implementation behind Log. After that, each write turns one LogContentModel into a single
 * JSON-format native write.
 */
package com.zenvivo.android.b2c.xlog;

import android.os.Looper;

import com.zenvivo.android.b2c.xlog.core.Log;
import com.zenvivo.android.b2c.xlog.core.LogContentModel;
import com.zenvivo.android.b2c.xlog.servicetime.TimeStampCreator;

// Xlog is wrapper for log for c++
public final class Xlog implements Log.LogImp {

    public static final int AppednerModeSync = 1;
    public static final int AppednerModeAsync = 0;

    public static native void setLogLevel(int level);

    public static native void setConsoleLogOpen(boolean f);

    public static native void setMaxFileSize(long fileSize);

    public static native void setMaxAliveTime(long aliveSeconds);

    public static native void logWriteWithDefaultFormat(
            final int level,
            final String tag,
            final String filename,
            final String funcName,
            final int line,
            final int pid,
            final long tid,
            final long timestamp,
            final String message);

    public static native void setAppenderMode(int mode);

    public static native void logWriteWithJSONFormat(
            final int level,
            final int logLevelInJson,
            final String module,
            final String host,
            final String method,
            final String tag,
            final String message,
            final long timestamp,
            final String threadName,
            final long threadId,
            final long maintThreadId);

    /**
     * Called from XLogConfigBuilder.open, with extraInfo passed in the pubkey slot and
     * appenderMode as useAsyncThreadAsAppender.
     */
    public static native void appenderOpen(int level, int mode, String mmapDir, String logDir, String nameprefix,
                                           int useAsyncThreadAsAppender, String pubkey);

    @Override
    public native void appenderClose();

    @Override
    public native void appenderFlush(boolean isSync);

    @Override
    public native int getLogLevel();

    @Override
    public void write(int priority, LogContentModel model) {
        // The model's fields fill the JSON parameters in order: category as module, sessionId as
        // host and userId as method. The timestamp comes from TimeStampCreator at write time, and
        // the main thread's id from Looper is passed next to the model's thread id.
        logWriteWithJSONFormat(priority,
                model.getLevel(),
                model.getCategory(),
                model.getSessionId(),
                model.getUserId(),
                model.getTag(),
                model.getContent(),
                TimeStampCreator.getInstance().getTimeStamp(),
                model.getThreadName(),
                model.getThreadId(),
                Looper.getMainLooper().getThread().getId()
        );
    }
}
