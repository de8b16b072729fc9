/*
 * Parses a trade-history reply into an optional ExData record plus error code and message, mapped
 * through both Gson and Moshi keys. The outer getters turn the record into display strings and
 * handle a missing record. Price and amount fall back to "--", while the time getters return null.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.data;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class HistoryResponse {

    /**
     * Null when the reply has no "ex_data" object; every derived getter checks this first.
     */
    @SerializedName("ex_data")
    @Json(name = "ex_data")
    private ExData exData;

    @SerializedName("error_code")
    @Json(name = "error_code")
    private String errorCode;

    @SerializedName("error_msg")
    @Json(name = "error_msg")
    private String errorMsg;

    /**
     * Formats the double with String.valueOf, so 12.5 becomes "12.5" and a whole 10 becomes
     * "10.0". Without a record the result is "--".
     */
    public String getCjjg() {
        return exData != null ? String.valueOf(exData.getCjjg()) : "--";
    }

    /**
     * Returns null, not "--", when there is no record.
     */
    public String getCjsj() {
        return exData != null ? exData.getCjsj() : null;
    }

    /**
     * Formats the int amount, so 300 becomes "300"; a missing amount key gives "0", not "--".
     */
    public String getCjsl() {
        return exData != null ? String.valueOf(exData.getCjsl()) : "--";
    }

    /**
     * Passes the raw cjrq and the pattern "yyyy-MM-dd" to DateUtil.convertDateString, then appends
     * two spaces and cjsj. If cjsj is null, string concatenation appends the text "null".
     */
    public String getCjTime() {
        if (exData != null) {
            return DateUtil.convertDateString(exData.cjrq, "yyyy-MM-dd") + "  " + exData.getCjsj();
        } else {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ExData getExData() {
        return exData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExData(ExData exData) {
        this.exData = exData;
    }

    /**
     * The fields have no annotations, so the reflective parsers map them by their own names (htbh,
     * cjrq, zqdm and so on). Renaming a field changes the key it reads.
     */
    public static class ExData {

        /**
         * 合同编号
         */
        String htbh;

        /**
         * 成交日期
         */
        String cjrq;

        /**
         * 证券代码
         */
        String zqdm;

        /**
         * 证券名称
         */
        String zqmc;

        /**
         * 成交价格
         */
        double cjjg;

        /**
         * 成交数量
         */
        int cjsl;

        /**
         * 成交时间
         */
        String cjsj;

        /**
         * Raw double; HistoryResponse.getCjjg formats it for display.
         */
        public double getCjjg() {
            return cjjg;
        }

        public String getCjrq() {
            return cjrq;
        }

        public String getCjsj() {
            return cjsj;
        }

        public int getCjsl() {
            return cjsl;
        }

        public String getHtbh() {
            return htbh;
        }

        public String getZqdm() {
            return zqdm;
        }

        public String getZqmc() {
            return zqmc;
        }

        public void setCjjg(double cjjg) {
            this.cjjg = cjjg;
        }

        public void setCjrq(String cjrq) {
            this.cjrq = cjrq;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public void setCjsl(int cjsl) {
            this.cjsl = cjsl;
        }

        public void setHtbh(String htbh) {
            this.htbh = htbh;
        }

        public void setZqdm(String zqdm) {
            this.zqdm = zqdm;
        }

        public void setZqmc(String zqmc) {
            this.zqmc = zqmc;
        }
    }
}
