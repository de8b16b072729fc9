/*
 * Holds a parsed JSON response whose payload carries three lists of time and amount points, read
 * from the keys trd, tkn and gvn. NewBaseResponseModel's type argument binds that payload to Data,
 * and each list element is a MarketSentiment holding one time string and one integer amount.
 */
package com.evtanix.ifind.market.bond.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@KeepNotProguard
public class MarketSentimentResponseModel extends NewBaseResponseModel<MarketSentimentResponseModel.Data> {

    /**
     * Payload object; a list stays null when its key is absent from the JSON, so callers must
     * check before iterating.
     */
    @KeepNotProguard
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("trd")
        private List<MarketSentiment> trd;
        @SerializedName("tkn")
        private List<MarketSentiment> tkn;
        @SerializedName("gvn")
        private List<MarketSentiment> gvn;

        public List<MarketSentiment> getTrd() {
            return trd;
        }

        public List<MarketSentiment> getTkn() {
            return tkn;
        }

        public List<MarketSentiment> getGvn() {
            return gvn;
        }

        public void setTrd(List<MarketSentiment> trd) {
            this.trd = trd;
        }

        public void setTkn(List<MarketSentiment> tkn) {
            this.tkn = tkn;
        }

        public void setGvn(List<MarketSentiment> gvn) {
            this.gvn = gvn;
        }
    }


    /**
     * One point; time keeps the raw JSON string, and amount becomes 0 when its key is missing.
     */
    @KeepNotProguard
    public class MarketSentiment {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 时间
         */
        @SerializedName("time")
        private String time;

        /**
         * 数量
         */
        @SerializedName("amount")
        private int amount;

        public int getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
