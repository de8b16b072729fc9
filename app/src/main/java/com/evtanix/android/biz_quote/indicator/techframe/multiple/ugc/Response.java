/*
 * Generic Gson envelope for service replies: a status code, message and trace id around a typed
 * data payload. @Keep preserves the class for reflection-based mapping.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Response<T> {
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_msg")
    private String statusMsg;

    @SerializedName("trace_id")
    private String traceId;

    private T data;

    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Status 0 means success. A reply without status_code also reads as success, since the int
     * field stays 0.
     */
    public boolean isStatusCodeOK() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        // traceId is left out of this text.
        return "Response{" +
                "statusCode=" + statusCode +
                ", statusMsg='" + statusMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
