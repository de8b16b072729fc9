/*
 * Limits on how often an ad may be shown or clicked, read from JSON by Gson through the serialized
 * names; the field names differ from the JSON keys, so for example the key showDate fills
 * showDayMax.
 */
package com.evtanix.android.component.ads;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端据此做展示上限和点击上限的控制
 */
public class FatigueDegree {

    /**
     * Each limit starts at -1, which Gson leaves in place when the JSON omits that key, since the
     * field initialisers run in the implicit no-argument constructor.
     */
    @SerializedName("everyDayClick")
    private int dayClickMax = -1;

    @SerializedName("click")
    private int clickMax = -1;

    @SerializedName("everyDayShow")
    private int dayShowMax = -1;

    @SerializedName("show")
    private int showMax = -1;

    @SerializedName("showDate")
    private int showDayMax = -1;

    public int getDayClickMax() {
        return dayClickMax;
    }

    public void setDayClickMax(int dayClickMax) {
        this.dayClickMax = dayClickMax;
    }

    public int getClickMax() {
        return clickMax;
    }

    public void setClickMax(int clickMax) {
        this.clickMax = clickMax;
    }

    public int getDayShowMax() {
        return dayShowMax;
    }

    public void setDayShowMax(int dayShowMax) {
        this.dayShowMax = dayShowMax;
    }

    public int getShowMax() {
        return showMax;
    }

    public void setShowMax(int showMax) {
        this.showMax = showMax;
    }

    public int getShowDayMax() {
        return showDayMax;
    }

    public void setShowDayMax(int showDayMax) {
        this.showDayMax = showDayMax;
    }

    @Override
    public String toString() {
        // Prints the Java field names, not the JSON keys.
        return "FatigueDegree{" +
                "dayClickMax=" + dayClickMax +
                ", clickMax=" + clickMax +
                ", dayShowMax=" + dayShowMax +
                ", showMax=" + showMax +
                ", showDayMax=" + showDayMax +
                '}';
    }
}
