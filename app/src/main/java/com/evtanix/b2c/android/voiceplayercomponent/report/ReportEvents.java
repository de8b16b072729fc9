/*
 * Holds event-name constants for reporting. The fixed names share the voice_float_ prefix, and the
 * format strings take two values through String.format: %s for text and %d for integers.
 */
package com.evtanix.b2c.android.voiceplayercomponent.report;

public class ReportEvents {

    private static final String VOICE_FLOAT_PREFIX = "voice_float_";
    public static final String ALL_EVENT = VOICE_FLOAT_PREFIX + "diantai.all"; // 点击全部
    public static final String COLLECT_EVENT = VOICE_FLOAT_PREFIX + "diantai.shoucang"; // 点击收藏
    public static final String PLAY_EVENT_FORMAT = "voice_float_new_%s_%s.bofang";
    public static final String OVER_EVENT_FORMAT = "voice_float_new_%s_%s.over";
    public static final String PLAYTIME_FORMAT = "playtime_%d_%d";
}
