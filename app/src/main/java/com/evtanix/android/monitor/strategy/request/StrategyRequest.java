/*
 * Fetches remote switch configuration with an HTTP GET. request parses the given URL and appends
 * the app id, app version, SDK version and device UUID as query parameters. It then enqueues the
 * call on the shared OkHttp client, and the GSonCallback receives the outcome. The four
 * identifiers are fixed at construction and sent with every request.
 */
package com.evtanix.android.monitor.strategy.request;

import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.evtanix.android.monitor.utils.request.OkHttpUtils;
import com.evtanix.android.monitor.utils.request.callback.GSonCallback;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class StrategyRequest implements IStrategyRequest {

    private static final String TAG = "Monitor.Strategy";

    private String appId;
    private String appVersion;
    private String sdkVersion;
    private String deviceUuid;

    private OkHttpClient client = OkHttpUtils.getClient();

    public StrategyRequest(String appId, String appVersion, String sdkVersion, String deviceUuid) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.deviceUuid = deviceUuid;
    }

    private HttpUrl buildUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            HXMonitorLogger.logError(TAG, "buildUrl->httpUrl == null");
            return null;
        } else {
            //添加参数 appId，app 版本号，SDK 版本号和设备 UUID。
            return httpUrl.newBuilder()
                    //appid
                    .addQueryParameter("app_id", appId)
                    //app版本号
                    .addQueryParameter("a_ver_app", appVersion)
                    //sdk版本号
                    .addQueryParameter("s_ver", sdkVersion)
                    //设备UUID
                    .addQueryParameter("d_uuid", deviceUuid)
                    .build();
        }
    }

    @Override
    public <T> void request(String url, GSonCallback<T> callback) {
        HXMonitorLogger.logDebug(TAG, "request remote switch");
        HttpUrl httpUrl = buildUrl(url);
        // An unparseable URL ends the call here without touching the callback, so the caller gets
        // neither a success nor a failure notice.
        if (httpUrl == null) {
            return;
        }

        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();

        // enqueue returns at once and runs the call on OkHttp's dispatcher threads; the callback
        // is handed to OkHttp directly as its Callback.
        client.newCall(request).enqueue(callback);

    }

}
