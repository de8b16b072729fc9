/*
 * Inherits the shared voice-assistant constants and adds SAMPLE_RATE, fixed at 8000.
 */
package com.evtanix.android.biz_sub_voice_assistant.assistant;

public class VAContants extends com.evtanix.ifind.tool.constants.VAContants {
    public static final int SAMPLE_RATE = 8000;
}
