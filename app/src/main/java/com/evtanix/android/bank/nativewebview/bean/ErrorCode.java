/*
 * An immutable pair of an integer code and a message, printed by toString as code, colon, message,
 * so code 3 with "x" gives "3:x".
 */
package com.evtanix.android.bank.nativewebview.bean;

/**
 * <p>Description: H5离线化错误码及说明</p>
 */
public class ErrorCode {
    private final int code;
    private final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
