/*
 * Gson-mapped holder for a seed string and a list of app entries, read from the JSON keys
 * "falconAppList" and "seed". Getters return the stored list itself, so it stays null when the key
 * is absent.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AssetsConfigInfo {
    @SerializedName("falconAppList")
    private List<BaseFalconAppBean> falconAppBeanList;
    @SerializedName("seed")
    private String seed;

    public List<BaseFalconAppBean> getFalconAppBeanList() {
        return falconAppBeanList;
    }

    public String getSeed() {
        return seed;
    }

    public void setFalconAppBeanList(List<BaseFalconAppBean> falconAppBeanList) {
        this.falconAppBeanList = falconAppBeanList;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

}
