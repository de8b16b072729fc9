/*
 * Gson model of a response that carries a status code, a message and one ad record with its image
 * address, jump address and two caption texts.
 */
package com.evtanix.android.biz_quote.charts.indicatorcover;

import com.google.gson.annotations.SerializedName;

public class PlatformTechCoverData {
    /**
     * Starts at -1, so a body without "code" leaves -1 rather than 0.
     */
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public PlatformTechAd data;

    public static class PlatformTechAd {
        @SerializedName("id")
        public int adId;
        /**
         * Accepts either the snake_case or the camelCase key; if both appear, the last one read
         * wins.
         */
        @SerializedName(value = "ad_url", alternate = {"adUrl"})
        public String adUrl;
        @SerializedName(value = "ad_jump_url",alternate = {"adJumpUrl"})
        public String adJumpUrl;
        @SerializedName("ad_url_main_text")
        public String adUrlMainText;
        @SerializedName("ad_url_sub_text")
        public String adUrlSubText;
    }

}
