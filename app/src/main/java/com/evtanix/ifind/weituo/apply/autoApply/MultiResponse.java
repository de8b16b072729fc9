/*
 * Holds the result for one stock from a batch commit reply, as filled in by MultiCommitClient.
 * SUCCESS_CODE holds the value "0" for comparison with getCode.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

public class MultiResponse {
    public static final String SUCCESS_CODE = "0";

    private String stockCode;
    private String stockName;
    private String code;
    private String message;

    /**
     * Fields start as empty strings, so the getters return non-null values unless a setter is
     * passed null.
     */
    MultiResponse() {
        stockCode = "";
        stockName = "";
        code = "";
        message = "";
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
