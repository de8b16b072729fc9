/*
 * Serializable record of when the ad identified by adId was last shown. lastShowTime stays 0 until
 * it is set.
 */
package com.evtanix.ifind.weituo.model;

import java.io.Serializable;

public class EffectInfo implements Serializable {
    private long lastShowTime = 0L;
    private String adId;
    /**
     * Equals the initial lastShowTime of 0.
     */
    public static final int DEFAULT_TIME = 0;

    public String getAdId() {
        return adId;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    @Override
    public String toString() {
        return "EffectInfo{" +
                "lastShowTime=" + lastShowTime +
                ", adId='" + adId + '\'' +
                '}';
    }
}
