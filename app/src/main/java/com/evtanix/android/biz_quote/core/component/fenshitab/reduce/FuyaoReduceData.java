/*
 * Gson model of the reduce payload whose getters turn a missing or null field into an empty
 * string. Callers such as FuyaoReduceBean.isReduceEnabled can therefore compare values without
 * null checks.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.reduce;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FuyaoReduceData {

    @SerializedName("reduction_reason")
    private String reductionReason;
    @SerializedName("reduction_restriction")
    private String reductionRestriction;
    /**
     * stockName and thsCode have no getters; they are read only by toString.
     */
    @SerializedName("stock_name")
    private String stockName;
    @SerializedName("hq_code")
    private String hqCode;
    @SerializedName("ths_code")
    private String thsCode;
    @SerializedName("rules")
    private String rules;

    @NonNull
    public String getHqCode() {
        return hqCode == null ? "" : hqCode;
    }

    @NonNull
    public String getReductionReason() {
        return reductionReason == null ? "" : reductionReason;
    }

    @NonNull
    public String getReductionRestriction() {
        return reductionRestriction == null ? "" : reductionRestriction;
    }

    @NonNull
    public String getRules() {
        return rules == null ? "" : rules;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so a missing field shows as null here but
        // as an empty string through its getter.
        return "FuyaoReduceData{" +
                "reductionReason='" + reductionReason + '\'' +
                ", reductionRestriction='" + reductionRestriction + '\'' +
                ", stockName='" + stockName + '\'' +
                ", hqCode='" + hqCode + '\'' +
                ", thsCode='" + thsCode + '\'' +
                ", rules='" + rules + '\'' +
                '}';
    }
}
