/*
 * Gson model of the install response, holding a code, a message and a boolean data flag; its
 * isExpired result is passed to onSuccess by TechInstallHelper.handleResult.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.install;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class TechInstallResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    //-13:过期
    public boolean isExpired() {
        return code == -13;
    }

    public boolean getData() {
        return data;
    }


    /**
     * Only code 0 counts as success. This never agrees with isExpired, so code -13 gives false
     * here.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
