/*
 * Mutable pair of an int code and a message; the response parser uses 200 for success, 1000 for a
 * null argument and 1002 for a parse failure.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;

public class ErrorInfo {
    @NonNull
    private int errorCode;

    @NonNull
    private String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * ErrorInfo(1002, "x") prints as ErrorInfo{errorCode=1002, errorMsg='x'}.
     */
    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + this.errorCode + ", errorMsg='" + this.errorMsg + '\'' + '}';
    }
}
