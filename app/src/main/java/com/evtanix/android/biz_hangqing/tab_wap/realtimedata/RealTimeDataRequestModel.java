/*
 * Holds the request payload that Gson maps from the page's JSON. The key is echoed in every
 * response so the page can match them, requestParam drives the total request and requestChannel
 * the incremental one. Gson leaves absent fields null despite @NonNull, which is why the JS
 * interface checks each field with TextUtils.isEmpty before use.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * description: 请求模型
 */
public class RealTimeDataRequestModel {

    /**
     * Copied into every RealTimeDtatResponseModel made for this request.
     */
    @SerializedName("key")
    @NonNull
    private String key;

    /**
     * Passed to TotalDataRequestClient when the request client is built.
     */
    @SerializedName("requestParam")
    @NonNull
    private String requestParam;

    public RealTimeDataRequestModel(@NonNull String key, @NonNull String requestParam, @NonNull String requestChannel) {
        this.key = key;
        this.requestParam = requestParam;
        this.requestChannel = requestChannel;
    }

    /**
     * Passed to IncrementDataRequestClient when the request client is built.
     */
    @SerializedName("requestChannel")
    @NonNull
    private String requestChannel;

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public String getRequestChannel() {
        return requestChannel;
    }

    @NonNull
    public String getRequestParam() {
        return requestParam;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setRequestChannel(@NonNull String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void setRequestParam(@NonNull String requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * Used by the request client's constructor log.
     */
    @Override
    public String toString() {
        return "RealTimeDataRequestModel{" +
                "key='" + key + '\'' +
                ", requestParam='" + requestParam + '\'' +
                ", requestChannel='" + requestChannel + '\'' +
                '}';
    }
}
