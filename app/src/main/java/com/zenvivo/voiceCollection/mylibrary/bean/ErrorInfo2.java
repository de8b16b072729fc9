/*
 * Carries an error code and a message through plain getters and setters; toString prints both
 * values.
 */
package com.zenvivo.voiceCollection.mylibrary.bean;

/**
 * 错误信息：错误码和说明，说明为空表示没有错误
 */
public class ErrorInfo2 {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorInfo2{code=" + code + ", message=" + message + "}";
    }
}
