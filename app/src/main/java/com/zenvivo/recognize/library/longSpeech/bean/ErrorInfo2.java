/*
 * Holds an error as a numeric code plus a message string, read and written only through plain
 * getters and setters.
 */
package com.zenvivo.recognize.library.longSpeech.bean;

public class ErrorInfo2 {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
