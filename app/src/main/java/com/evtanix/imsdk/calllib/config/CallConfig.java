package com.evtanix.imsdk.calllib.config;

/**
 * Time limits of a call, set in seconds and kept in milliseconds.
 */
public class CallConfig {
    private static int sCallOutTime = 60 * 1000;
    private static int sAnswerOutTime = 60 * 1000;

    /** Time a call may take to get through before it is given up. */
    public static void setsCallOutTime(int seconds) {
        sCallOutTime = seconds * 1000;
    }

    /** Time an outgoing call may take to get through, in milliseconds. */
    public static int getsCallOutTime() {
        return sCallOutTime;
    }

    /** Time an incoming call rings before it counts as unanswered, in milliseconds. */
    public static int getsAnswerOutTime() {
        return sAnswerOutTime;
    }

    public static void setsAnswerOutTime(int seconds) {
        sAnswerOutTime = seconds * 1000;
    }
}
