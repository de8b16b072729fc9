/*
 * Mutable code and message pair; SocketSession hands one with code -2305 to TtsDataManager when a
 * packet body will not fit in memory.
 */
package com.zenvivo.customSynthesize.library.bean;

/**
 * 合成过程中的状态或错误：状态码与说明
 */
public class TtsResult {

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
}
