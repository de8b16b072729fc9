/*
 * Holds the update_time string of a short-sale ratio change reply, mapped by Gson.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class HkUsShortSaleRatioChangeBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;

    @Nullable
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Tests only for null, so an empty string still counts as having an update time.
     */
    public boolean hasUpdateTime(){
        return updateTime!=null;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
