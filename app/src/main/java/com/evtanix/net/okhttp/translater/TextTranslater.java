/*
 * Converts an okhttp response into its body text. It returns null, with a log line, for a null
 * response, a non-2xx status or a missing body, and warns when the declared length reaches
 * MAX_BODY_SIZE.
 */
package com.evtanix.net.okhttp.translater;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Response;

/**
 * 内容转String
 */
public class TextTranslater implements ITranslater<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 转换okhttp response内容为String
     *
     * @param response okhttp响应体
     * @return result
     * @throws IOException IO异常
     */
    @Override
    public String translate(Response response) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 106878, new Class[]{Response.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == response) {
            Log.i("okhttp", "res is null");
            return null;
        }
        // The response is closed here because its body will not be read, which frees the
        // connection.
        if (!response.isSuccessful() || null == response.body()) {
            response.close();
            Log.i("okhttp", "empty body or not successful");
            return null;
        }

        // An unknown length is reported as -1, so this warns only when the server declares a size.
        if (response.body().contentLength() >= MAX_BODY_SIZE) {
            Log.w("okhttp", "translate: response body with text large than 1M!!!");
        }
        // Can return an empty string; string() reads the full body and closes the response.
        return response.body().string();
    }
}
