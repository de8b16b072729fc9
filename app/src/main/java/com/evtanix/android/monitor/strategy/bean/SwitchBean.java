/*
 * Gson-mapped integer switches for main, gather and upload, read from the JSON keys switch,
 * gather_switch and up_switch. Each field starts at 1 through its initializer. Gson uses the
 * implicit no-arg constructor, so a key missing from the JSON leaves its switch at 1.
 */
package com.evtanix.android.monitor.strategy.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SwitchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three defaults are 1. The class itself only stores and returns these values and never
     * interprets them.
     */
    private static final int DEFAULT_SWITCH = 1;
    private static final int DEFAULT_UP_SWITCH = 1;
    private static final int DEFAULT_GATHER_SWITCH = 1;

    /**
     * 总开关
     */
    @SerializedName("switch")
    private int mainSwitch = DEFAULT_SWITCH;

    /**
     * 采集开关
     */
    @SerializedName("gather_switch")
    private int gatherSwitch = DEFAULT_GATHER_SWITCH;

    /**
     * 上报开关
     */
    @SerializedName("up_switch")
    private int upSwitch = DEFAULT_UP_SWITCH;

    public int getGatherSwitch() {
        return gatherSwitch;
    }

    public int getMainSwitch() {
        return mainSwitch;
    }

    public int getUpSwitch() {
        return upSwitch;
    }

    public void setGatherSwitch(int gatherSwitch) {
        this.gatherSwitch = gatherSwitch;
    }

    public void setMainSwitch(int mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public void setUpSwitch(int upSwitch) {
        this.upSwitch = upSwitch;
    }
}
