/*
 * Generic Gson-mapped wrapper for a status code, a message and a payload of type T. Success here
 * depends on the status code alone, so callers must still null-check getData.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class HkUsRemoteDataBean<T> {

    private static final int DEFAULT_STATUS_CODE = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据体
     */
    @SerializedName("data")
    private T data;
    /**
     * 错误码
     */
    @SerializedName("status_code")
    private int statusCode;
    /**
     * 错误描述
     */
    @SerializedName("status_msg")
    private String statusMsg;

    @Nullable
    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * True only for status 0; a reply without status_code leaves the int at its default 0 and so
     * also counts as success.
     */
    public boolean isSuccess(){
        return getStatusCode() == DEFAULT_STATUS_CODE;
    }
    public void setData(T data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
