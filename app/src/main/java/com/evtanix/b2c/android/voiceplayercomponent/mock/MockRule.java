/*
 * Pairs a URL prefix with a canned response body and builds a successful okhttp Response from it.
 * matches tests the prefix, and toResponse tags the body as mocked before wrapping it. Both
 * consult the patch proxy first.
 */
package com.evtanix.b2c.android.voiceplayercomponent.mock;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MockRule {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int STATUS_CODE = 200;
    private final String url;
    private final String body;

    public MockRule(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public Response toResponse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48899, new Class[0], Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        String mockData;
        // A null or empty body becomes an empty JSON object, so the response body carries only the
        // mock field.
        if (TextUtils.isEmpty(body)) {
            mockData = "{}";
        } else {
            mockData = body;
        }
        // Text that parses as a JSON object gains a mock field set to true; e.g. a body with key a
        // is sent with both a and mock. Text that fails to parse is printed and sent unchanged.
        try {
            JSONObject obj = new JSONObject(mockData);
            obj.put("mock", true);
            mockData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request URL is this rule's prefix, not the URL that matched, and Request.Builder.url
        // throws if that prefix is not a full http or https URL; the body has no media type.
        return new Response.Builder()
                .request(new Request.Builder().url(url).build())
                .code(STATUS_CODE)
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(null, mockData))
                .message("success")
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
    }

    public boolean matches(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 48898, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // String.valueOf turns a null argument into the text null instead of throwing; e.g. prefix
        // /v1/audio matches /v1/audio/list but not /v1/radio.
        return String.valueOf(url).startsWith(this.url);
    }
}
