/*
 * Converts an okhttp response into a JSONObject. It returns null for a null response, a non-2xx
 * status, a missing or empty body, or text that does not parse. It warns when the declared body
 * length reaches MAX_BODY_SIZE but still reads the whole body.
 */
package com.evtanix.net.okhttp.translater;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容转JSONObject
 */
public class JsonObjTranslater implements ITranslater<JSONObject> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public JSONObject translate(Response response) throws IOException {
        // When a loaded patch supports this method, its result replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 106877, new Class[]{Response.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        if (null == response) {
            return null;
        }
        // Closing on this path releases the connection, because the body is never read here.
        if (!response.isSuccessful() || null == response.body()) {
            response.close();
            return null;
        }
        // contentLength is -1 when the length is unknown, as with chunked bodies, so those never
        // trigger the warning.
        if (response.body().contentLength() >= MAX_BODY_SIZE) {
            Log.w("okhttp", "translate: response body with text large than 1M!!!");
        }
        // string() loads the whole body into memory and closes it, so it can be called only once
        // per response.
        String bodyText = response.body().string();
        if (TextUtils.isEmpty(bodyText)) {
            return null;
        }
        try {
            return new JSONObject(bodyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
