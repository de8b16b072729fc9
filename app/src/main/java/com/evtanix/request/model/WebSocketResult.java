/*
 * Plain value object describing a web socket outcome: an error code, a message, a response type
 * and whether the remote side dropped the connection.
 */
package com.evtanix.request.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class WebSocketResult {
    /**
     * The four response type values, 0 to 3, available for setResponseType.
     */
    public static final int RESPONSE_TYPE_0 = 0;
    public static final int RESPONSE_TYPE_1 = 1;
    public static final int RESPONSE_TYPE_2 = 2;
    public static final int RESPONSE_TYPE_3 = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 返回的信息
     */
    private String responseMessage;
    /**
     * 响应类型
     */
    private int responseType;

    /**
     * 远端是否断连的
     */
    private boolean remote;

    /**
     * 当前为 true 标识为远端断连的
     */
    public boolean isRemote() {
        return remote;
    }

    /**
     * 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 返回的信息
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * 响应类型
     */
    public int getResponseType() {
        return responseType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * The ResponseType annotation is only a marker here; it lists no allowed values, so any int is
     * accepted.
     */
    public void setResponseType(@ResponseType int responseType) {
        this.responseType = responseType;
    }

    /**
     * Source retention means the annotation is gone after compilation and has no effect at run
     * time.
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseType {
    }
}
