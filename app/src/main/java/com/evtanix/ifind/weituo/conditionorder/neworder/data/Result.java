/*
 * Gson/Moshi model for a response's function id and its list of Statistic entries, which
 * NewOrderFirstPageModel reads.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

import java.util.List;

@KeepNotProguard
public class Result {

    /**
     * Each field carries both a Gson and a Moshi name, so either library maps the same JSON keys.
     */
    @SerializedName("funcid")
    @Json(name = "funcid")
    private String mFuncid;
    @SerializedName("statistics")
    @Json(name = "statistics")
    private List<Statistic> mStatistics;

    public String getFuncid() {
        return mFuncid;
    }

    public void setFuncid(String funcid) {
        mFuncid = funcid;
    }

    public List<Statistic> getStatistics() {
        return mStatistics;
    }

    public void setStatistics(List<Statistic> statistics) {
        mStatistics = statistics;
    }

}
