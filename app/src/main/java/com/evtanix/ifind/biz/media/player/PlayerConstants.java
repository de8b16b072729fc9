/*
 * Keys for the config map passed to IPlayer.setConfig; of these MediaPlayerImp reads only KEY_URL
 * and KEY_PLAY_IMMEDIATELY, so the rest have no effect there.
 */
package com.evtanix.ifind.biz.media.player;

public class PlayerConstants {

    public final static String KEY_URL = "config_url";
    public final static String KEY_HEADERS = "config_headers";
    /**
     * MediaPlayerImp casts this value straight to Boolean, so it must be a Boolean.
     */
    public final static String KEY_PLAY_IMMEDIATELY = "config_play_immediately";
    public final static String KEY_PLAY_SCREEN_ON = "config_play_screen_on";
    public final static String KEY_HARDWARE_DECODER = "config_hardware_decoder";
    public final static String KEY_BUFFER_SIZE = "config_buffer_size";
    public final static String KEY_NEED_SWITCH_URL = "config_need_switch_url";
    public final static String KEY_IP_ADDRESS = "config_ip_address";

    public final static String KEY_MEDIACODEC = "pld_mediacodec";
    public final static String KEY_IS_LIVING_STREAM = "is_living_stream";//是否为直播流
    public final static String KEY_START_POSITION = "start_position";//起始位置


}
