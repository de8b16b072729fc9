/*
 * Returns a new VoiceBean with fixed speed, volume, pitch and style on every call, so no two
 * callers share an instance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import com.zenvivo.customSynthesize.library.bean.VoiceBean;

public class VoiceBeanCreate {

    public static VoiceBean create() {
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.setSpeed(50);
        voiceBean.setVolume(100);
        voiceBean.setPitch(0);
        voiceBean.setStyle(0);
        return voiceBean;
    }
}
