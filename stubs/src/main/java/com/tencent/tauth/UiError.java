/*
 * Stand-in for the QQ open SDK (tauth; no registry serves it). Sharing and sign-in go through the
 * QQ app and its servers; they are not rebuilt: every request ends in an error to its listener.
 */
package com.tencent.tauth;

/** An error reported by the SDK. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
