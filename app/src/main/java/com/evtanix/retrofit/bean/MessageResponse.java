/*
 * Generic envelope for server replies: an int code, a message and a payload of type T, plus
 * request and trace ids and a time. Each annotated field accepts several key spellings on input,
 * so one class can read replies that name the same value differently; requestId and traceId match
 * only their exact field names.
 */
package com.evtanix.retrofit.bean;

import com.google.gson.annotations.SerializedName;

public class MessageResponse<T> {
    @SerializedName(value = "code", alternate = {"errorcode", "error_code", "errcode", "ErrCode"})
    public int code;
    @SerializedName(value = "message", alternate = {"msg", "errormsg", "error_msg", "errmsg", "ErrMsg"})
    public String message;
    @SerializedName(value = "data", alternate = {"result", "Data"})
    public T data;
    public String requestId;
    public String traceId;
    @SerializedName(value = "time", alternate = {"date"})
    public double time;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Labels the payload as "result" and wraps code in quotes, so a code of 0 prints as code='0'.
     */
    @Override
    public String toString() {
        return "MessageResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", result=" + data +
                '}';
    }
}
