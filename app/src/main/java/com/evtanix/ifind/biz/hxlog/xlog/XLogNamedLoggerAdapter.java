/*
 * Logger adapter that sends each event to two sinks: a file sink set from outside, which
 * XLogLoggerFactory fills with an XLogWriteLogger, and an inner logcat sink. write hands every
 * event to the file sink when one is set and HxLogan reports ready. It then writes to logcat only
 * if the base class's own check for that level passes. The isXxxEnabled overrides all return true
 * while write calls the super versions, so the level filter applies to console output alone.
 */
package com.evtanix.ifind.biz.hxlog.xlog;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.core.FormattingTuple;
import com.zenvivo.android.middleware.logger.core.NamedLoggerAdapter;
import com.zenvivo.android.middleware.logger.core.WriteAbleLogger;
import com.zenvivo.android.middleware.logger.event.Level;

public class XLogNamedLoggerAdapter extends NamedLoggerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Console sink, created in the constructor and never replaced.
     */
    private WriteAbleLogger mWriteAbleLogger;
    /**
     * File sink; while it is null, file output is skipped.
     */
    private WriteAbleLogger mFileAbleLogger;

    public XLogNamedLoggerAdapter(String name) {
        super(name);
        mWriteAbleLogger = new AndroidWriteLogger();
    }

    private void saveLogToFile(Level level, String tag, FormattingTuple formattingTuple) {
        if(PatchProxy.proxy(new Object[]{level, tag, formattingTuple}, this, changeQuickRedirect, false, 62076, new Class[]{Level.class, String.class, FormattingTuple.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both conditions are needed: a sink may have been set while the log was ready, and after
        // HxLogan.close readiness turns false, so writes stop without the sink being cleared.
        if (mFileAbleLogger != null && HxLogan.isLoggerReady()) {
            mFileAbleLogger.log(level, tag, formattingTuple);
        }
    }

    @Override
    public void write(Level level, String tag, FormattingTuple formattingTuple) {
        if(PatchProxy.proxy(new Object[]{level, tag, formattingTuple}, this, changeQuickRedirect, false, 62077, new Class[]{Level.class, String.class, FormattingTuple.class}, Void.TYPE).isSupported) {
            return;
        }

        saveLogToFile(level, tag, formattingTuple);
        // 控制台输出按父类的级别判断，本类的isXxxEnabled恒为true
        boolean levelEnable = false;
        // VERBOSE maps to the trace check. A level outside these five, such as NULL, leaves
        // levelEnable false, so the event can reach the file sink but never logcat. For example, a
        // DEBUG event goes to the file sink when the log is ready, and reaches logcat only if
        // super.isDebugEnabled() is true.
        switch (level) {
            case VERBOSE:
                levelEnable = super.isTraceEnabled();
                break;
            case DEBUG:
                levelEnable = super.isDebugEnabled();
                break;
            case INFO:
                levelEnable = super.isInfoEnabled();
                break;
            case WARN:
                levelEnable = super.isWarnEnabled();
                break;
            case ERROR:
                levelEnable = super.isErrorEnabled();
                break;
        }
        if (levelEnable) {
            mWriteAbleLogger.log(level, tag, formattingTuple);
        }
    }

    public void setFileAbleLogger(WriteAbleLogger writeAbleLogger) {
        this.mFileAbleLogger = writeAbleLogger;
    }

    @Override
    public boolean isDebugEnabled() {
        return  true;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    /**
     * An inner class, so it can use the outer adapter's getName() as the logcat tag; the caller's
     * tag goes into the message text instead.
     */
    public class AndroidWriteLogger implements WriteAbleLogger {

        private AndroidWriteLogger() {
        }

        @Override
        public void log(Level level, String tag, FormattingTuple formattingTuple) {
            if(PatchProxy.proxy(new Object[]{level, tag, formattingTuple}, this, changeQuickRedirect, false, 62078, new Class[]{Level.class, String.class, FormattingTuple.class}, Void.TYPE).isSupported) {
                return;
            }

            // Each level maps to the matching android.util.Log call with the tuple's throwable
            // attached; any other level is logged as verbose.
            switch (level) {
                case VERBOSE:
                    Log.v(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
                case DEBUG:
                    Log.d(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
                case INFO:
                    Log.i(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
                case WARN:
                    Log.w(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
                case ERROR:
                    Log.e(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
                default:
                    Log.v(getName(), formatMessage(tag, formattingTuple), formattingTuple.getThrowable());
                    break;
            }

        }

        public String formatMessage(String tag, FormattingTuple formattingTuple) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, formattingTuple}, this, changeQuickRedirect, false, 62079, new Class[]{String.class, FormattingTuple.class}, String.class);
            if(result.isSupported) {
                return (String) result.result;
            }

            // For adapter name net, tag Req and message ok, logcat shows tag net with the text Req
            // => ok.
            return tag + " => " + formattingTuple.getMessage();
        }
    }
}
