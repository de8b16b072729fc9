/*
 * Serializable, Gson-mapped audio item that converts to and from the player's VoicePlayData.
 * toAudioInfo and toVoicePlayData copy the same ten fields in opposite directions. audio_id goes
 * into the VoicePlayData constructor and comes back from seq. listen_num and source are copied in
 * neither direction, so a round trip through VoicePlayData drops them. getListenKey and getSeq
 * both derive identifiers from audio_id.
 */
package com.evtanix.b2c.android.voiceplayercomponent.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class AudioInfo implements Serializable, VoicePlayDataTransform {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("audio_id")
    public String audio_id;
    @SerializedName("origin_url")
    public String origin_url;
    @SerializedName("radio_id")
    public String radio_id;
    @SerializedName("radio_name")
    public String radio_name;
    @SerializedName("radio_type")
    public int radio_type;
    @SerializedName("audio_name")
    public String audio_name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("cover")
    public String cover;
    @SerializedName("release_time")
    public long release_time;
    public int listen_num;
    @SerializedName("source")
    public String source;
    @SerializedName("from")
    public int from;

    /**
     * Prefixes audio_id; e.g. audio_id 42 gives a_pc_42, and a null audio_id gives a_pc_null.
     */
    public String getListenKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48900, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "a_pc_" + audio_id;
    }

    @Override
    public String getSeq() {
        return audio_id;
    }

    public static AudioInfo toAudioInfo(VoicePlayData voicePlayData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voicePlayData}, null, changeQuickRedirect, true, 48902, new Class[]{VoicePlayData.class}, AudioInfo.class);
        if (result.isSupported) {
            return (AudioInfo) result.result;
        }
        // Null input yields null rather than an empty AudioInfo, so callers must check the result.
        if (voicePlayData == null) {
            return null;
        }

        // listen_num and source keep their defaults, 0 and null.
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.audio_id = voicePlayData.seq;
        audioInfo.origin_url = voicePlayData.originUrl;
        audioInfo.audio_name = voicePlayData.title;
        audioInfo.cover = voicePlayData.logoImg;
        audioInfo.intro = voicePlayData.intro;
        audioInfo.release_time = voicePlayData.releaseTime;
        audioInfo.radio_id = voicePlayData.radioId;
        audioInfo.radio_name = voicePlayData.radioName;
        audioInfo.radio_type = voicePlayData.radioType;
        audioInfo.from = voicePlayData.from;
        return audioInfo;
    }

    @NonNull
    @Override
    public VoicePlayData toVoicePlayData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48901, new Class[0], VoicePlayData.class);
        if (result.isSupported) {
            return (VoicePlayData) result.result;
        }
        // A new object is built even when audio_id and every other field are null.
        VoicePlayData voicePlayData = new VoicePlayData(audio_id);
        voicePlayData.title = audio_name;
        voicePlayData.originUrl = origin_url;
        voicePlayData.logoImg = cover;
        voicePlayData.intro = intro;
        voicePlayData.releaseTime = release_time;
        voicePlayData.radioId = radio_id;
        voicePlayData.radioName = radio_name;
        voicePlayData.radioType = radio_type;
        voicePlayData.from = from;
        return voicePlayData;
    }
}
