/*
 * Constants for step beans: -1 sentinels for an absent time, code and length, a null default
 * string, and numbered call states.
 */
package com.evtanix.plat.okhttphook;

public class HttpStateInfo {
    public static final long NO_START_TIME = -1L;
    public static final int NO_CODE = -1;
    public static final long NO_LENGTH = -1L;
    public static final String DEFAULT_STRING = null;
    public static final int STATE_STARTED = 1;
    public static final int STATE_ENDED = 2;
    public static final int STATE_FAILED = 3;
}
