/*
 * Mutable holder pairing a frame id with a request type and a request string, with a getter and
 * setter for each.
 */
package com.evtanix.app;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Frame 请求相关的结构
 */
public class EQFrameRequestStruct {
 public static ChangeQuickRedirect changeQuickRedirect;
    private int frameId;
    private String requestStr;
    private int requestType;

    /**
     * Arguments run frame id, request type, request string, an order that differs from the field
     * declarations; nothing is validated.
     */
    public EQFrameRequestStruct(int frameId, int requestType, String requestStr) {
        this.frameId = frameId;
        this.requestType = requestType;
        this.requestStr = requestStr;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public String getRequestStr() {
        return this.requestStr;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setRequestStr(String requestStr) {
        this.requestStr = requestStr;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
