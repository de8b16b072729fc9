package com.evtanix.b2c.android.voiceplayercomponent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An icon image URL paired with the client URL it leads to.
 */
public class VisualInfo implements Serializable {

    @SerializedName("icon_url")
    public String icon_url;

    @SerializedName("client_url")
    public String client_url;

}
