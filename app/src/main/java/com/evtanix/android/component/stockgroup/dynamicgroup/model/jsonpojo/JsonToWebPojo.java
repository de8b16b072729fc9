/*
 * Gson-mapped message with action, name, modified name, query and result strings, each a plain
 * public field with no validation.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonToWebPojo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("action")
    public String action;
    @SerializedName("modifiedName")
    public String modifiedName;
    @SerializedName("name")
    public String name;
    @SerializedName("query")
    public String query;
    @SerializedName("result")
    public String result;

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the text built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33489, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Quotes every field, so a missing value shows as null and is told apart from an empty
        // string.
        return "JsonToWebPojo{" +
                "action='" + action + '\'' +
                ", modifiedName='" + modifiedName + '\'' +
                ", name='" + name + '\'' +
                ", query='" + query + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
