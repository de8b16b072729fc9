/*
 * Turns the label feed's JSON into a map from code to count for one stock. The payload holds a
 * list of entries, each with a stockcode and a value that is itself a JSON string.
 * parseUpAndDownMap decodes the list, and fillUpAndDownMap keeps only the entries whose stockcode
 * equals the requested code. It decodes each kept value as a string-to-integer map and merges it
 * into the result.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpAndDownDataUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "UpAndDownDataUtils";

    private UpAndDownDataUtils() {
    }

    /**
     * Gson reads the upanddownlabel key through SerializedName and Moshi through Json, so either
     * library maps the same field.
     */
    @KeepNotProguard
    public static class UpAndDownLabelList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -8419508632608396344L;
        @SerializedName("upanddownlabel")
        @Json(name = "upanddownlabel")
        private List<UpAndDownLabel> upAndDownLabel;

        UpAndDownLabelList() {
        }

        public List<UpAndDownLabel> getUpAndDownLabel() {
            return upAndDownLabel;
        }

        public void setUpAndDownLabel(List<UpAndDownLabel> upAndDownLabel) {
            this.upAndDownLabel = upAndDownLabel;
        }

        @KeepNotProguard
        public static class UpAndDownLabel implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final long serialVersionUID = 2731102472961928452L;
            @SerializedName("stockcode")
            @Json(name = "stockcode")
            private String stockCode;
            /**
             * Holds nested JSON text rather than a number; fillUpAndDownMap parses it a second
             * time.
             */
            @SerializedName("value")
            @Json(name = "value")
            private String value;

            UpAndDownLabel() {
            }

            public String getStockCode() {
                return stockCode;
            }

            public String getValue() {
                return value;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Returns a new map, empty when GsonUtil returns null or the list is missing; entries for
     * other stock codes add nothing. When several matching entries share a key, the later one wins
     * through putAll.
     */
    public static Map<String, Integer> parseUpAndDownMap(@NonNull String stockCode, @Nullable String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, data}, null, changeQuickRedirect, true, 76049, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Log.i(TAG, "parseData stockCode = " + stockCode + "json= " + data);
        Map<String, Integer> upAndDownMap = new HashMap<>();
        UpAndDownLabelList list = GsonUtil.fromJsonClass(data, UpAndDownLabelList.class);
        if (list != null && list.getUpAndDownLabel() != null) {
            for (UpAndDownLabelList.UpAndDownLabel item : list.getUpAndDownLabel()) {
                fillUpAndDownMap(item, stockCode, upAndDownMap);
            }
        }
        return upAndDownMap;
    }

    /**
     * equals is called on the requested code, so an entry with a null stockcode simply fails to
     * match. Example: a matching entry whose value is {"A":3} puts A mapped to 3.
     */
    private static void fillUpAndDownMap(@Nullable UpAndDownLabelList.UpAndDownLabel item, String stockCode, Map<String, Integer> upAndDownMap) {
        if (PatchProxy.proxy(new Object[]{item, stockCode, upAndDownMap}, null, changeQuickRedirect, true, 76050, new Class[]{UpAndDownLabelList.UpAndDownLabel.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            if (stockCode.equals(item.getStockCode())) {
                // The anonymous TypeToken subclass keeps the generic Map<String, Integer> type at
                // runtime, so Gson can build a map with Integer values.
                TypeToken<Map<String, Integer>> typeToken = new TypeToken<Map<String, Integer>>() {

                };
                Map<String, Integer> parseUpAndDown = GsonUtil.fromJsonType(item.getValue(), typeToken.getType());
                if (parseUpAndDown != null) {
                    Log.i(TAG, "parseUpAndDown map = " + parseUpAndDown);
                    upAndDownMap.putAll(parseUpAndDown);
                }
            }
        }
    }
}
