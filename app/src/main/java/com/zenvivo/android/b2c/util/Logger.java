/*
 * Defines a logging sink whose nine methods do nothing unless a subclass overrides them: two
 * overloads each for debug, error and info, and three forms of warn. The shared default forwards
 * each call to android.util.Log at the matching priority. andThen and andBefore return a new
 * Logger that sends every call to two loggers in a fixed order. Because those results are Loggers
 * too, they can be chained again to combine any number of outputs.
 */
package com.zenvivo.android.b2c.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 日志抽象。
 * <p>
 * 可通过 {@link #andThen} 组合多个日志输出目标。
 */
public abstract class Logger {

    /**
     * Created once when the class loads and returned to every getDefault caller; DefaultLogger
     * keeps no state of its own.
     */
    @NonNull
    private static final Logger DEFAULT = new DefaultLogger();

    /**
     * 获取默认日志实现，输出到 android.util.Log。
     */
    @NonNull
    public static Logger getDefault() {
        return DEFAULT;
    }

    /**
     * 链式组合，用于添加其他日志输出目标。
     * <p>
     * current code executes before chained
     *
     * @param after 后续 log
     */
    @NonNull
    public Logger andThen(@NonNull Logger after) {
        // Rejecting null here raises NullPointerException when the chain is built rather than on
        // the first logged message.
        Objects.requireNonNull(after);

        // return a logger which executes current before chained
        return new Logger() {
            @Override
            public void debug(@NonNull String tag, @NonNull String message) {
                // Logger.this is the logger andThen was called on; it runs first and after runs
                // second, in every overload. Example: a.andThen(b).andThen(c) logs to a, then b,
                // then c. If the first call throws, the second is not reached.
                Logger.this.debug(tag, message);
                after.debug(tag, message);
            }

            @Override
            public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                // The throwable, possibly null, is passed unchanged to both loggers.
                Logger.this.debug(tag, message, throwable);
                after.debug(tag, message, throwable);
            }

            @Override
            public void error(@NonNull String tag, @NonNull String message) {
                Logger.this.error(tag, message);
                after.error(tag, message);
            }

            @Override
            public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                Logger.this.error(tag, message, throwable);
                after.error(tag, message, throwable);
            }

            @Override
            public void info(@NonNull String tag, @NonNull String message) {
                Logger.this.info(tag, message);
                after.info(tag, message);
            }

            @Override
            public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                Logger.this.info(tag, message, throwable);
                after.info(tag, message, throwable);
            }

            @Override
            public void warn(@NonNull String tag, @NonNull String message) {
                Logger.this.warn(tag, message);
                after.warn(tag, message);
            }

            @Override
            public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                Logger.this.warn(tag, message, throwable);
                after.warn(tag, message, throwable);
            }

            @Override
            public void warn(@NonNull String tag, @Nullable Throwable throwable) {
                // The message-less warn is forwarded as well, so each of the nine overloads
                // reaches both loggers. A logger that does not override an overload contributes
                // nothing for it, because the base body is empty.
                Logger.this.warn(tag, throwable);
                after.warn(tag, throwable);
            }
        };

    }

    /**
     * 反向链式组合。
     * <p>
     * chained code executes before current
     *
     * @param before 之前 log
     */
    @NonNull
    public Logger andBefore(@NonNull Logger before) {
        // The same fail-fast null check, applied to the logger that will run first.
        Objects.requireNonNull(before);

        // return a logger which executes chained before current
        return new Logger() {
            @Override
            public void debug(@NonNull String tag, @NonNull String message) {
                // Mirror of andThen: before runs first, then the logger andBefore was called on.
                // Example: a.andBefore(b) logs to b then a, the same order as b.andThen(a), so
                // a.andBefore(b).andThen(c) gives b, a, c.
                before.debug(tag, message);
                Logger.this.debug(tag, message);
            }

            @Override
            public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                before.debug(tag, message, throwable);
                Logger.this.debug(tag, message, throwable);
            }

            @Override
            public void error(@NonNull String tag, @NonNull String message) {
                before.error(tag, message);
                Logger.this.error(tag, message);
            }

            @Override
            public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                before.error(tag, message, throwable);
                Logger.this.error(tag, message, throwable);
            }

            @Override
            public void info(@NonNull String tag, @NonNull String message) {
                before.info(tag, message);
                Logger.this.info(tag, message);
            }

            @Override
            public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                before.info(tag, message, throwable);
                Logger.this.info(tag, message, throwable);
            }

            @Override
            public void warn(@NonNull String tag, @NonNull String message) {
                before.warn(tag, message);
                Logger.this.warn(tag, message);
            }

            @Override
            public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
                before.warn(tag, message, throwable);
                Logger.this.warn(tag, message, throwable);
            }

            @Override
            public void warn(@NonNull String tag, @Nullable Throwable throwable) {
                before.warn(tag, throwable);
                Logger.this.warn(tag, throwable);
            }
        };
    }

    /**
     * Maps each level to the android.util.Log call of the same priority (debug to Log.d, error to
     * Log.e, info to Log.i, warn to Log.w) and passes the tag through unchanged.
     */
    private static final class DefaultLogger extends Logger {

        @Override
        public void debug(@NonNull String tag, @NonNull String message) {
            Log.d(tag, message);
        }

        @Override
        public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
            // A null throwable is allowed here; android.util.Log then prints the message with no
            // stack trace.
            Log.d(tag, message, throwable);
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message) {
            Log.e(tag, message);
        }

        @Override
        public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
            Log.e(tag, message, throwable);

        }

        @Override
        public void info(@NonNull String tag, @NonNull String message) {
            Log.i(tag, message);
        }

        @Override
        public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
            Log.i(tag, message, throwable);

        }

        @Override
        public void warn(@NonNull String tag, @NonNull String message) {
            Log.w(tag, message);
        }

        @Override
        public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
            Log.w(tag, message, throwable);
        }

        @Override
        public void warn(@NonNull String tag, @Nullable Throwable throwable) {
            // Uses the Log.w overload that takes only a tag and a throwable, logging the stack
            // trace with no message text.
            Log.w(tag, throwable);
        }
    }

    /**
     * Protected, so instances come only from subclasses, such as DefaultLogger and the anonymous
     * loggers built by andThen and andBefore, which override the empty base methods.
     */
    protected Logger() {}

    // ====================== DEBUG ======================

    /**
     * log debug
     *
     * @param tag     标签
     * @param message string messages
     */
    public void debug(@NonNull String tag, @NonNull String message) {
    }

    /**
     * log debug
     *
     * @param tag       标签
     * @param message   string messages
     * @param throwable throwable
     */
    public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
    }

    // ====================== ERROR ======================

    /**
     * log error
     *
     * @param tag     标签
     * @param message string message
     */
    public void error(@NonNull String tag, @NonNull String message) {
    }

    /**
     * log error
     *
     * @param tag       标签
     * @param message   string message
     * @param throwable throwable
     */
    public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
    }

    // ====================== INFO ======================

    /**
     * log info
     *
     * @param tag     标签
     * @param message string message
     */
    public void info(@NonNull String tag, @NonNull String message) {
    }

    /**
     * log info
     *
     * @param tag       标签
     * @param message   string message
     * @param throwable throwable
     */
    public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
    }

    // ====================== WARNING ======================

    /**
     * log warn
     *
     * @param tag     标签
     * @param message string message
     */
    public void warn(@NonNull String tag, @NonNull String message) {
    }

    /**
     * log warn
     *
     * @param tag       标签
     * @param message   string message
     * @param throwable throwable
     */
    public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
    }

    /**
     * log warn
     *
     * @param tag       标签
     * @param throwable throwable
     */
    public void warn(@NonNull String tag, @Nullable Throwable throwable) {
    }
}
