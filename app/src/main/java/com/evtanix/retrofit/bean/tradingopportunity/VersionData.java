/*
 * Wraps a payload of any type with an integer version, taking the payload from either a "data" key
 * or a "result" key.
 */
package com.evtanix.retrofit.bean.tradingopportunity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class VersionData<DATA> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "data", alternate = {"result"})
    public DATA data;
    /**
     * Stays 0 when the JSON has no "version" key.
     */
    @SerializedName("version") public int version;

    public DATA getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
