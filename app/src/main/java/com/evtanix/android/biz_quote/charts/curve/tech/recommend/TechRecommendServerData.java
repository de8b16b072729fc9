/*
 * Gson model for the recommendation server's reply: a status code, a message, and a data block
 * whose array holds items of type T along with a total and next_recommend_time. Its getters and
 * setters only read and write fields. uploadRecommendClickEvent reads data.nextRecommendTime and
 * stores it as the expiry that isRecommendExpired compares with server time.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class TechRecommendServerData<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "data")
    private ArrayData<T> data;
    @SerializedName(value = "message")
    private String message;

    /**
     * Gson fills each field from the key named in its SerializedName; a key missing from the JSON
     * leaves the Java default, null for the list and 0 for the numbers.
     */
    public static class ArrayData<T> {

        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName(value = "array")
        private List<T> array;
        @SerializedName(value = "next_recommend_time")
        private long nextRecommendTime;
        @SerializedName(value = "total")
        private int total;

        public List<T> getArray() {
            return array;
        }

        /**
         * Once stored by setRecommendExpires, this value is compared with
         * DateUtil.getServiceMillis(), so it is read on that same time scale.
         */
        public long getNextRecommendTime() {
            return nextRecommendTime;
        }

        public int getTotal() {
            return total;
        }

        public void setArray(List<T> array) {
            this.array = array;
        }

        public void setNextRecommendTime(long nextRecommendTime) {
            this.nextRecommendTime = nextRecommendTime;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public int getCode() {
        return code;
    }

    public ArrayData<T> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayData<T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
