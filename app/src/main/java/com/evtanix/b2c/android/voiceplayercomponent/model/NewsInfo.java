/*
 * Gson-mapped news item with title and content text, left null when the JSON omits them.
 */
package com.evtanix.b2c.android.voiceplayercomponent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsInfo implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
