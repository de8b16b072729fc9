/*
 * One stock's apply result, held as strings. getSuccessCode turns the flag "1" into 2, the value
 * the data manager treats as success, and any other flag into 0. getTips picks which message to
 * display.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.text.TextUtils;

public class StockApplyResponse {
    public String successFlag; //1：成功
    public String stockName;
    public String sgResult;//申购结果
    public String finalSgResult;
    public String entrustStatus; //委托状态

    public StockApplyResponse(String name) {
        this.stockName = name;
    }

    public int getSuccessCode() {
        // Example: "1" gives 2; "0", an empty string or null gives 0.
        return !TextUtils.isEmpty(successFlag) && TextUtils.equals(successFlag, "1") ? 2 : 0;
    }

    /**
     * The message shown with this stock's result: the final apply result when the server gave one,
     * otherwise the apply result.
     */
    public String getTips() {
        return !TextUtils.isEmpty(finalSgResult) ? finalSgResult : sgResult;
    }

    public String getFinalSgResult() {
        return finalSgResult;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public String getSgResult() {
        return sgResult;
    }

    public String getStockName() {
        return stockName;
    }

    public String getEntrustStatus() {
        return entrustStatus;
    }

    public void setFinalSgResult(String finalSgResult) {
        this.finalSgResult = finalSgResult;
    }

    public void setSuccessFlag(String isSucess) {
        this.successFlag = isSucess;
    }

    public void setSgResult(String sgResult) {
        this.sgResult = sgResult;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setEntrustStatus(String entrustStatus) {
        this.entrustStatus = entrustStatus;
    }
}
