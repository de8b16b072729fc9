/*
 * Contract for navigating to a radio by id and name, or to one audio within a radio.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.content.Context;

public interface RadioVoiceJumpAction {
    void jumpToRadio(Context context, String radioId, String radioName);
    void jumpToAudio(Context context, String radioId, String audioId);
}
