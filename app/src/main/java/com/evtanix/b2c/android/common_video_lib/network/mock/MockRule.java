/*
 * Pairs a URL prefix with canned text and builds a successful OkHttp response from it.
 */
package com.evtanix.b2c.android.common_video_lib.network.mock;

import android.text.TextUtils;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MockRule {
    private final String key;
    private final String data;

    public MockRule(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    /**
     * A null url becomes the text "null", and an empty key matches every url.
     */
    public boolean matches(String url) {
        return String.valueOf(url).startsWith(key);
    }

    public Response toResponse() {
        // Empty data becomes "{}". Valid JSON object text gets "mock": true added, and any other
        // text is sent unchanged.
        String body = TextUtils.isEmpty(data) ? "{}" : data;
        try {
            JSONObject jsonObject = new JSONObject(body);
            jsonObject.put("mock", true);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key also serves as the request URL, so it must be a full http or https URL.
        return new Response.Builder().request(new Request.Builder().url(key).build()).code(200).protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(null, body)).message("success").receivedResponseAtMillis(System.currentTimeMillis()).build();
    }
}
