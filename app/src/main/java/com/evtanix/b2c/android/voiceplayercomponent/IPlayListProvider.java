/*
 * Supplies the list of VoicePlayModel items that make up a play list.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface IPlayListProvider {

    List<VoicePlayModel> getPlayList();
}
