/*
 * Gson-mapped root of the assets config file: a seed string plus the list of BaseBusinessBean
 * entries, which callers can check with checkValidate and convert into Business objects.
 */
package com.evtanix.android.bank.nativewebview.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * <p>Description: assets目录下配置文件对应的javaBean </p>
 */

@Keep
public class NwAssetsConfigInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("seed")
    private String seed;
    /**
     * Stays null when the JSON has no businessList key, since Gson leaves absent fields unset.
     */
    @SerializedName("businessList")
    private List<BaseBusinessBean> businessList;

    public List<BaseBusinessBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BaseBusinessBean> businessList) {
        this.businessList = businessList;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
