/*
 * Integer severity levels spaced ten apart, from verbose at 0 up to error at 40, plus a fixed
 * substitute-logger name.
 */
package com.zenvivo.android.middleware.logger.event;

public class EventConstants {
    static public final int ERROR_LEVEL = 40;
    static public final int WARN_LEVEL = 30;
    static public final int INFO_LEVEL = 20;
    static public final int DEBUG_LEVEL = 10;
    static public final int VERBOSE_LEVEL = 0;
    static public final String SUBSTITUTE_LOGGER_NAME = "NA/SubstituteLogger";



}
