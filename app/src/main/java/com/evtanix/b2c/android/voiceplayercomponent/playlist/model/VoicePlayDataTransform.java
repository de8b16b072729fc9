/*
 * Lets other models supply a seq and convert into a VoicePlayData.
 */
package com.evtanix.b2c.android.voiceplayercomponent.playlist.model;

import androidx.annotation.Keep;

/**
 * - 这里可以对model进行一个转换
 */
@Keep
public interface VoicePlayDataTransform {

    String getSeq();

    VoicePlayData toVoicePlayData();
}
