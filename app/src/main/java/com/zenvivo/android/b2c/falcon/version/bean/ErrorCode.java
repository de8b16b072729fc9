/*
 * Immutable pair of an integer error code and its message, both set once by the constructor, with
 * no setters.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

/**
 * 错误描述的统一类
 */
public class ErrorCode {

    /**
     * 错误码描述
     */
    private String message;

    /**
     * 错误码
     */
    private int code;

    public ErrorCode(int code, String message) {
        this.message = message;
        this.code = code;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    public String getMessage() {
        return message;
    }
}
