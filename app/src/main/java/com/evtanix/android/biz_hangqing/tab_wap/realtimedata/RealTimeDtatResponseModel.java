/*
 * Carries one result to the page: a status (0 data, -1 bad parameters, -2 parse error), a source
 * type (0 total, 1 incremental), the request key, and the data or error text as a raw string. The
 * JS interface turns it into JSON, parsing data as a JSON object.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RealTimeDtatResponseModel {

    /**
     * 0-成功
     */
    private int statusCode;
    /**
     * 0-全量行情 1-增量行情
     */
    private int dataType;
    /**
     * 同请求模型中的key
     */
    @NonNull
    private String key;
    /**
     * 数据
     */
    @Nullable
    private String data;

    /**
     * For errors, data holds the message or the raw payload instead of quote data.
     */
    public RealTimeDtatResponseModel(int statusCode, int dataType, @NonNull String key, @Nullable String data) {
        this.statusCode = statusCode;
        this.dataType = dataType;
        this.key = key;
        this.data = data;
    }

    @Nullable
    public String getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setData(@Nullable String data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
