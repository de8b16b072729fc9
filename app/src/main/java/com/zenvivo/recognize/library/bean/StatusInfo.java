/*
 * Mutable holder pairing a numeric status code with its message, with a plain getter and setter
 * for each.
 */
package com.zenvivo.recognize.library.bean;

/**
 * 状态信息：状态码与说明
 */
public class StatusInfo {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
