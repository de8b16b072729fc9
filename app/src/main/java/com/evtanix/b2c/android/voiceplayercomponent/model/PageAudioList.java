/*
 * Gson-mapped page of AudioInfo entries plus a total_count that is 0 when absent.
 */
package com.evtanix.b2c.android.voiceplayercomponent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageAudioList implements Serializable {
    @SerializedName("total_count")
    public int total_count;

    @SerializedName("audio_list")
    public List<AudioInfo> audio_list;

}
