/*
 * Parses the server's JSON reply to a chunk upload; only a status_code of 0 counts as success.
 */
package com.zenvivo.android.b2c.xlog.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class XLogResponse {
    /**
     * Stays -1 when the reply lacks status_code or fails to parse, so such replies are failures.
     */
    private int code = -1;
    private String message;
    private String data;

    /**
     * Uses -100, which differs from the -1 that parse leaves for bad or incomplete replies.
     */
    public static XLogResponse createFailure() {
        XLogResponse resp = new XLogResponse();
        resp.setCode(-100);
        return resp;
    }

    /**
     * Malformed JSON is caught and printed, and the response keeps code -1. Missing status_msg or
     * data become empty strings through optString.
     */
    public static XLogResponse parse(String json) {
        XLogResponse resp = new XLogResponse();
        try {
            final JSONObject jsonObject = new JSONObject(json);
            resp.setCode(jsonObject.optInt("status_code", -1));
            resp.setData(jsonObject.optString("data"));
            resp.setMessage(jsonObject.optString("status_msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "XLogResponse{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
