/*
 * Static dispatch point for log records. write2 hands each record to the LogImp installed by
 * setImp, or to defaultImp when none is set; defaultImp prints through android.util.Log. flush and
 * close reach only an installed imp and do nothing otherwise. getLevel reports the installed imp's
 * level, or LEVEL_OFF when no imp is set.
 */
package com.zenvivo.android.b2c.xlog.core;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_ASSERT = 5;
    //任何日志都不输出
    public static final int LEVEL_OFF = 6;

    /**
     * Read only by defaultImp.getLogLevel; nothing in this class assigns it, so it stays
     * LEVEL_OFF.
     */
    private static int level = LEVEL_OFF;

    public interface LogImp {
        void write(int level, LogContentModel content);

        int getLogLevel();

        void appenderFlush(boolean bool);

        void appenderClose();
    }

    private static LogImp imp;

    private static LogImp defaultImp = new LogImp() {
        @Override
        public void write(int level, LogContentModel content) {
            // Maps the severity to the matching android.util.Log call; LEVEL_ASSERT, LEVEL_OFF and
            // any other value print nothing.
            switch (level) {
                case Log.LEVEL_VERBOSE:
                    android.util.Log.v(content.getTag(), content.getContent());
                    break;
                case Log.LEVEL_DEBUG:
                    android.util.Log.d(content.getTag(), content.getContent());
                    break;
                case Log.LEVEL_INFO:
                    android.util.Log.i(content.getTag(), content.getContent());
                    break;
                case Log.LEVEL_WARN:
                    android.util.Log.w(content.getTag(), content.getContent());
                    break;
                case Log.LEVEL_ERROR:
                    android.util.Log.e(content.getTag(), content.getContent());
                    break;
            }
        }

        @Override
        public int getLogLevel() {
            return level;
        }

        @Override
        public void appenderFlush(boolean bool) {

        }

        @Override
        public void appenderClose() {

        }
    };

    /**
     * Passing null sends write2 back to defaultImp and turns flush and close into no-ops.
     */
    public static void setImp(LogImp logImp) {
        imp = logImp;
    }

    public static void flush(boolean isSync) {
        if (null != imp) {
            imp.appenderFlush(isSync);
        }
    }

    public static void close() {
        if (null != imp) {
            imp.appenderClose();
        }
    }

    public static void write2(int level, LogContentModel content) {
        if (null != imp) {
            imp.write(level, content);
        }else {
            defaultImp.write(level, content);
        }
    }

    public static int getLevel() {
        // defaultImp is not consulted here, so with no installed imp the result is LEVEL_OFF.
        int level = LEVEL_OFF;
        if (null != imp) {
            level = imp.getLogLevel();
        }
        return level;
    }

    public static LogImp getImp() {
        return imp;
    }
}
