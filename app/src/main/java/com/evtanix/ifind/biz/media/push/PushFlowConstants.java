/*
 * Config-map keys read by YaseaPushFlowImp.setConfig, which casts each value: booleans for
 * audio-only and hardware encoder, listener objects for the three listeners, and ScreenParams for
 * both resolutions.
 */
package com.evtanix.ifind.biz.media.push;

public class PushFlowConstants {

    public static final String AUDIO_ONLY = "config_audio_only";

    public static final String SRS_ENCODE_LISTENER = "config_srs_encode_listener";

    public static final String RTMP_LISTENER = "config_rtmp_listener";

    public static final String SRS_RECORD_LISTENER = "config_srs_record_listener";

    public static final String PREVIEW_RESOLUTION = "config_preview_resolution";

    public static final String OUTPUT_RESOLUTION = "config_output_resolution";

    public static final String HARDWARE_ENCODER = "config_hardware_encoder";
}
