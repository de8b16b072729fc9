/*
 * Gson target for an HTTP reply: a status code, an optional message and an optional list of
 * EQStock entries.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class WencaiHttpResponsePojo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A primitive int, so a reply without status_code parses as 0 rather than null.
     */
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("status_msg")
    @Nullable
    public String statusMsg;
    @SerializedName("stockList")
    @Nullable
    public List<EQStock> stockList;

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33491, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // stockList is printed through the list's own toString, which calls EQStock.toString for
        // each element.
        return "WencaiHttpResponsePojo{" +
                "statusCode=" + statusCode +
                ", statusMsg='" + statusMsg + '\'' +
                ", stockList=" + stockList +
                '}';
    }
}
