/*
 * Extends AbsHttpClient with the module's shared cookie source and failure reporting for responses
 * typed by DATA. On failure, handleResult builds a short report from the error code, the error
 * text and the request URL with its headers appended. It logs the raw response and uploads the
 * report under the "live" category, but only while the device has a network connection.
 */
package com.evtanix.b2c.android.common_video_lib.feature_config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_lib.MediaLibManager;
import com.evtanix.b2c.android.common_video_lib.network.AbsHttpClient;
import com.evtanix.b2c.android.common_video_lib.report.ElkLogUploadManager;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.ReportUtils;
import com.evtanix.b2c.android.common_video_lib.utils.StringUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseHttpClient<DATA> extends AbsHttpClient<DATA> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseHttpClient(@NonNull String url) {
        super(url);
    }

    public BaseHttpClient(@NonNull String url, @Nullable String body) {
        super(url, body);
    }

    public String getCommonReportName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46994, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The report name is "common_" followed by the key ReportUtils derives from the request
        // URL.
        return "common_" + ReportUtils.getUrlKey(getUrl());
    }

    public String getReportUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46993, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ReportUtils.appendBody(getUrl(), getHeaders());
    }

    @Nullable
    @Override
    public String getCookie3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46992, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The cookie is read from the default settings service on every call rather than stored on
        // the client.
        return MediaLibManager.getInstance().getDefaultSettingsService().getCookie();
    }

    @Override
    public void handleResult(int exception, @Nullable String error, @Nullable String rawData) {
        if (PatchProxy.proxy(new Object[]{new Integer(exception), error, rawData}, this, changeQuickRedirect, false, 46991, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is logged or uploaded while the device is offline.
        if (NetHelper.isNetworkConnected(Utils.getApp())) {
            // A null error becomes an empty string, so code 404 with no message yields the three
            // lines "code=404", "error=" and "url=" followed by the report URL.
            StringBuilder head = new StringBuilder();
            head.append("code=").append(exception)
                .append("\nerror=").append(StringUtils.nullToEmpty(error))
                .append("\nurl=").append(getReportUrl());
            VLog.getLogger().i("ApiFailedReport", "response=" + rawData);
            ElkLogUploadManager.reportApiFailed("live", getCommonReportName(), "", "", head.toString());
        }
    }
}
