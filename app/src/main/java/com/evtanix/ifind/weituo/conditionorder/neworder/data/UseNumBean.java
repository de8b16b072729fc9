/*
 * Maps one usage-count response to fields under the same JSON keys for Moshi and Gson: a date
 * string, a method string and a nested result object, which is deserialized into mResult.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

/**
 * 使用次数Bean
 */
@KeepNotProguard
public class UseNumBean {

    @Json(name = "date")
    @SerializedName("date")
    private String mDate;

    @Json(name = "method")
    @SerializedName("method")
    private String mMethod;

    /**
     * Stays null when the response has no result key.
     */
    @Json(name = "result")
    @SerializedName("result")
    private Result mResult;

    public String getDate() {
        return mDate;
    }

    public String getMethod() {
        return mMethod;
    }

    public Result getResult() {
        return mResult;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }
}
