/*
 * Gson model of a response with a status code and message, whose data holds a list of tech-cover
 * ad entries.
 */
package com.evtanix.android.biz_quote.charts.indicatorcover;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.adnew.NewAdModel;

import java.util.List;

public class TechCoverNormalData {
    /**
     * Stays -1 when the body lacks "status_code".
     */
    @SerializedName("status_code")
    public int statusCode = -1;
    @SerializedName("status_msg")
    public String statusMsg;
    @SerializedName("data")
    public TechCoverNormalDataChild data;

    public class TechCoverNormalDataChild {
        /**
         * Filled from either key; the list stays null when neither key is present.
         */
        @SerializedName(value =  "zhibiaozdw", alternate = {"zhedangwei"})
        List<NewAdModel.TechCoverAd> techCoverAds;
    }
}
