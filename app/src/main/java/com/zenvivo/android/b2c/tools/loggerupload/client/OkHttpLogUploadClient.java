/*
 * Posts log payloads to a fixed base URL through a shared OkHttp client and turns each reply into
 * a success or failure call on a ResponseCallback. upload adds appId and isZip (1 or 0) query
 * parameters, builds a UTF-8 text body that is gzipped when asked, and enqueues the call, so the
 * result arrives later on an OkHttp worker thread. CheckedCallback then maps transport errors, the
 * HTTP status and the JSON status_code field to one callback call. The callback may be null, in
 * which case the outcome is dropped.
 */
package com.zenvivo.android.b2c.tools.loggerupload.client;

import com.zenvivo.android.b2c.logger.lognetcore.ResponseCallback;
import com.zenvivo.android.b2c.logger.lognetcore.net.NetErrorException;
import com.zenvivo.android.b2c.logger.lognetcore.net.ServerErrorException;
import com.zenvivo.android.b2c.tools.loggerupload.utils.Log;
import com.zenvivo.android.b2c.tools.loggerupload.utils.ZipUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpLogUploadClient implements LogUploadClient {
    private static final String logTag = "OkHttpLogUploadClient";

    /**
     * Only a 200 reply has its body read, and only a status_code of 0 counts as success. The
     * values -2 and -1 are local codes that go into the failure message for an unreadable body or
     * a non-200 status.
     */
    public static final int HTTP_OK = 200;
    public static final int SUCCESS_CODE = 0;
    public static final int JSON_ERROR_CODE = -2;
    public static final int UNKNOWN_ERROR_CODE = -1;

    private OkHttpClient okHttpClient;
    private HttpUrl baseHttpUrl;

    /**
     * Both arguments are required, and a null for either one throws IllegalArgumentException, so a
     * built client always has a client and a base URL.
     */
    public OkHttpLogUploadClient(OkHttpClient okHttpClient, HttpUrl baseHttpUrl) {
        this.okHttpClient = okHttpClient;
        this.baseHttpUrl = baseHttpUrl;

        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient is null");
        }
        if (baseHttpUrl == null) {
            throw new IllegalArgumentException("baseHttpUrl is null");
        }
    }

    /**
     * shouldZip 为 true 时压缩请求体。
     **/
    private RequestBody buildRequestBody(boolean shouldZip, String uploadBody) {
        // The text is encoded as UTF-8 before any compression, which matches the charset in the
        // content type. Gzipped bytes are sent with the same text/plain type, and the isZip query
        // parameter is what marks them as compressed.
        byte[] originBytes = uploadBody.getBytes(StandardCharsets.UTF_8);
        if (shouldZip) {
            byte[] gZipBytes = ZipUtils.gzip(originBytes);
            return RequestBody.create(MediaType.parse("text/plain; " +
                    "charset=utf-8"), gZipBytes);
        } else {
            return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                    originBytes);
        }
    }

    private HttpUrl buildUrl(HttpUrl url, String appId, boolean isZip) {
        // Parameters are appended to any query the base URL already has. For example, appId a1
        // with zipping on adds appId=a1&isZip=1.
        return url.newBuilder().addQueryParameter("appId", appId).addQueryParameter("isZip", isZip ? "1" : "0").build();
    }

    @Override
    public void upload(String appId, boolean isZip, String body,
                       ResponseCallback callback) {
        Log.getLogger().d(logTag, "OkHttpLogUploadClient.upload() " +
                "url={}?appId={}&isZip={}", this.baseHttpUrl, appId, isZip);
        Request.Builder builder = new Request.Builder();
        Request request =
                builder.url(buildUrl(this.baseHttpUrl, appId, isZip)).post(buildRequestBody(isZip, body)).build();

        // enqueue returns at once. The outcome reaches the caller only through CheckedCallback,
        // never as a return value or exception from upload.
        okHttpClient.newCall(request).enqueue(new CheckedCallback(callback));
    }

    private class CheckedCallback implements Callback {
        ResponseCallback callback;

        public CheckedCallback(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Transport failures such as connection errors reach the callback as the raw
            // IOException.
            if (callback != null) {
                callback.onFailure(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            //返回code分析:
            /*
            code不是成功的code（即200），则是OkHttp层面或者服务器的错误，acode=-1；
            code是成功的code（即200），则再次分析json内容的错误码
                再次分析json内容的错误码出现异常（json的parse或key等异常），acode=-2；

            */
            String jsonContent = null;
            IllegalStateException parseError = null;
            int acode;
            // optInt returns 0 when status_code is absent or not numeric, so a 200 body without
            // that key counts as success.
            if (response.code() == HTTP_OK) {
                try {
                    jsonContent = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonContent);
                    acode = jsonObject.optInt("status_code");
                } catch (Exception e) {
                    acode = JSON_ERROR_CODE;
                    parseError = new IllegalStateException("jsonObject " +
                            "error  " +
                            "content=" + jsonContent, e);
                }
            } else {
                acode = UNKNOWN_ERROR_CODE;
                // The body of a non-200 reply is closed without being read, so the connection is
                // released.
                response.body().close();
            }

            //成功：仅仅acode=0才是成功
            if (acode == SUCCESS_CODE) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                RuntimeException error;
                // 服务器异常
                if (response.code() >= HTTP_OK) {
                    error =
                            new ServerErrorException("failed:response" + "" +
                                    "=" + response.code() + ",code=" + acode,
                                    parseError);
                }
                else {
                    // 网络异常
                    error = new NetErrorException("failed:response" +
                            "=" + response.code() + ",code=" + acode,parseError);
                }
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }
    }
}
