/*
 * Logs through static methods: d and e pass through log, which drops messages above the global
 * level and gives the rest to a handler that can be swapped. The level and the handler are
 * volatile statics, so a change made on one thread is seen by other threads on their next call.
 */
package org.zendanex.droid;

import android.util.Log;

/**
 * Log of the media SDK: messages at or above the set level go to the handler, android.util.Log
 * by default.
 */
public class Logger {

  /** Levels from quiet to verbose: a level lets through itself and every level before it. */
  public enum LogLevel {
    LOG_NONE,
    LOG_ERROR,
    LOG_WARN,
    LOG_DEBUG,
    LOG_TRACE
  }

  public interface LogHandlerInterface {
    void OnLog(LogLevel logLevel, String tag, String message);
  }

  /**
   * Sends each level to the matching android.util.Log call, and LOG_TRACE, or LOG_NONE if passed,
   * falls through to verbose.
   */
  private static final LogHandlerInterface DEFAULT_HANDLER =
      new LogHandlerInterface() {
        @Override
        public void OnLog(LogLevel logLevel, String tag, String message) {
          switch (logLevel) {
            case LOG_ERROR:
              Log.e(tag, message);
              break;
            case LOG_WARN:
              Log.w(tag, message);
              break;
            case LOG_DEBUG:
              Log.d(tag, message);
              break;
            default:
              Log.v(tag, message);
              break;
          }
        }
      };

  /**
   * Starts at LOG_NONE, so nothing is logged until setLogLevel raises it.
   */
  private static volatile LogLevel sLogLevel = LogLevel.LOG_NONE;
  private static volatile LogHandlerInterface sHandler = DEFAULT_HANDLER;

  public static void setLogLevel(LogLevel level) {
    sLogLevel = level;
  }

  public static void setHandler(LogHandlerInterface handler) {
    sHandler = handler;
  }

  public static void setDefaultHandler() {
    sHandler = DEFAULT_HANDLER;
  }

  public static void d(String tag, String message) {
    log(LogLevel.LOG_DEBUG, tag, message);
  }

  public static void e(String tag, String message) {
    log(LogLevel.LOG_ERROR, tag, message);
  }

  public static void e(String tag, String message, Throwable throwable) {
    // The stack trace follows a newline, and a null throwable logs the message alone.
    log(LogLevel.LOG_ERROR, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
  }

  private static void log(LogLevel level, String tag, String message) {
    // Reading the handler once into a local keeps a concurrent setHandler(null) from slipping in
    // between the check and the call. A message passes when its ordinal is no higher than the set
    // level, so LOG_WARN (2) passes LOG_ERROR (1) but not LOG_DEBUG (3).
    LogHandlerInterface handler = sHandler;
    if (level.ordinal() <= sLogLevel.ordinal() && handler != null) {
      handler.OnLog(level, tag, message);
    }
  }
}
