/*
 * Holds an IM message payload whose data object carries one randomNumber string, extending
 * BaseImBean2; Gson and Moshi annotations both bind the keys data and randomNumber.
 */
package com.evtanix.android.component.supercall.model.luyan;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.model.BaseImBean2;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMLuyanFlowKey extends BaseImBean2 {

    @SerializedName("data")
    @Json(name = "data")
    public Data data;

    public static class Data {
        @SerializedName("randomNumber")
        @Json(name = "randomNumber")
        public String randomNumber;
    }

}
