/*
 * Generic response envelope decoded by Gson: a string flag, a status code, a status message, and a
 * payload whose type is given by the Data parameter.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FalconHttpBean<Data> {
    @SerializedName("flag")
    private String flag;
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_msg")
    private String statusMsg;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * The flag is kept as a string and counts as on only for the exact text "true"; "TRUE", "1" or
     * null all give false.
     */
    public boolean isEnable() {
        return "true".equals(flag);
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
