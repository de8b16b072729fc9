/*
 * Holds one response's funcid and its list of Condition entries, with each private field bound to
 * its JSON key for both Gson and Moshi through the paired annotations.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the key is absent from the JSON, so callers of getCondition must handle null
     * as well as an empty list.
     */
    @Json(name = "condition")
    @SerializedName("condition")
    private List<Condition> mCondition;
    @Json(name = "funcid")
    @SerializedName("funcid")
    private String mFuncid;

    public List<Condition> getCondition() {
        return this.mCondition;
    }

    public String getFuncid() {
        return this.mFuncid;
    }

    public void setCondition(List<Condition> condition) {
        this.mCondition = condition;
    }

    public void setFuncid(String funcid) {
        this.mFuncid = funcid;
    }
}
