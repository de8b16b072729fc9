/*
 * Shared constants for the voice player: preference file names and keys, time conversion factors,
 * text and page limits, UI delays, key prefixes, intent extra keys and values, and local broadcast
 * action names. @Keep tells androidx-aware shrinking rules to keep the class and its members.
 */
package com.evtanix.b2c.android.voiceplayercomponent.constants;

import androidx.annotation.Keep;

@Keep
public final class VoicePlayerConstants {

    public static final String SP_NAME_VOICE_PLAYER_STORAGE = "sp_name_voice_player_storage";

    public static final String SP_NAME_POP = "sp_name_voice_pop";

    public static final int INVALID_ID = -1;

    public static final int MILLIS_OF_0NE_SECOND = 1000;

    public static final int SECONDS_OF_0NE_MINUS = 60;

    public static final int MILLIS_ONE_WORD = 200;

    public static final int MOUNT_OF_TEN = 10;

    public static final int PAGE_NO_MORE_SIZE = 10;

    /**
     * 65535 is 2^16 − 1, the largest unsigned 16-bit value.
     */
    public static final int MAX_VOICE_TEXT_LENGTH = 65535;

    public static final float DEFAULT_SPEED = 1.0f;

    public static final int DELAY_APPLY_UPDATE_PROGRESS = 150;

    public static final int DELAY_SHOW_POP = 350;

    /**
     * Only holds static constants, so instantiation is blocked.
     */
    private VoicePlayerConstants() {
    }

    /**
     * The audio and radio prefixes differ, so keys built from the same id with each prefix never
     * collide.
     */
    public static final String PREFIX_AUDIO_KEY = "a_pc_";

    public static final String PREFIX_RADIO_KEY = "r_pc_";

    public static final String VOICE_COLLECT_APPID = "YOUR_VOICE_COLLECT_APPID";

    public static final String VOICE_COLLECT_APPKEY = "YOUR_VOICE_COLLECT_APPKEY";

    public static final String SP_KEY_VOICE_CUSTOM = "sp_key_voice_custom";

    public static final String SP_KEY_VOICE_MODEL = "sp_key_voice_model";

    public static final String SP_KEY_VOICE_NAME = "sp_key_voice_name";

    public static final String SP_KEY_VOICE_SPEED = "sp_key_voice_speed";

    public static final String VOICE_MODEL_FEMALE_STANDARD = "voice_female_xiaomei";

    public static final String VOICE_NAME_FEMALE_STANDARD = "甜美女生";
    public static final String SP_KEY_TODAY_SHOW_COLLECT_POP = "sp_key_voice_today_more_pop";

    /**
     * This is the ideographic full stop (U+3002), not the ASCII period.
     */
    public static final String VOICE_SPLIT_FLAG = "。";

    public static final String KEY_NAME_IMG_URL = "imgUrl";

    public static final String EXTRA_KEY_ACTION_TYPE = "actionType";
    public static final String EXTRA_KEY_ALLOW_CLOSE_PLAYER = "args_allow_close_player";

    /**
     * These are the two int values defined here for the EXTRA_KEY_ACTION_TYPE extra.
     */
    public static final int EXTRA_VALUE_OPEN_PLAYER = 4;

    public static final int EXTRA_VALUE_PLAY_VOICE = 2;

    public static final String SP_KEY_VISUAL_ENTER_POP = "sp_key_visual_enter_pop";

    public static final String BROAD_CAST_LOGIN_CHANGE = "BROAD_CAST_LOGIN_CHANGE";

    public static final String BROAD_CAST_CLOSE_PLAYER = "BROAD_CAST_CLOSE_PLAYER";

    public static final String SP_KEY_LAST_LISTEN = "sp_key_last_listen";

    public static final String SP_KEY_SHOW_COLLECT_POP = "sp_key_voice_collect_pop";
}
