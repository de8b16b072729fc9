/*
 * Generic holder for an HTTP response read by Gson: the payload comes from "data" or "config",
 * plus status_code and status_msg.
 */
package com.evtanix.ifind.elk;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * http请求返回的数据
 */
public class ResponseData<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson accepts either name; if both appear in one response, the one read last wins.
     */
    @SerializedName( alternate = {"config"}, value = "data")
    private T data;

    /**
     * Stays 0 when the response has no status_code.
     */
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_msg")
    private String statusMsg;

    /**
     * Has no SerializedName, so Gson matches it by its field name extraData.
     */
    private Object extraData;

    public int getStatusCode() {
        return statusCode;
    }

    public T getData() {
        return data;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatusMsg(String message) {
        statusMsg = message;
    }

    public void setExtraData(Object object) {
        extraData = object;
    }
}
