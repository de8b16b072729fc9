package com.evtanix.ifind.share.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.google.gson.annotations.SerializedName;

/**
 * One share target read from the share configuration file: its key, the name and icon shown in
 * the share panel, the app id of the platform, and the class that performs the share.
 */
@KeepNotProguard
public class ShareConfig {

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    /**
     * Name of the drawable resource of the icon.
     */
    @SerializedName("drawableRes")
    private String drawableRes;

    @SerializedName("appId")
    private String appId;

    /**
     * Full name of the BaseShareImp subclass that performs this share.
     */
    @SerializedName("className")
    private String className;

    /**
     * Group of the target; the portrait panel puts each group in its own row.
     */
    @SerializedName("type")
    private String type;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(String drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getAppId() {
        return appId;
    }

    public String getClassName() {
        return className;
    }

    public String getType() {
        return type;
    }
}
