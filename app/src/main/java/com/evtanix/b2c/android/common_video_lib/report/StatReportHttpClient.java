/*
 * HTTP client for the stat ping that ignores the response content: any body yields a fixed success
 * result and a parsed value of true. handleResult sends the HTTP code, error text and URL to the
 * log-upload manager as an API failure, but only while a network connection is present.
 */
package com.evtanix.b2c.android.common_video_lib.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_lib.network.AbsHttpClient;
import com.evtanix.b2c.android.common_video_lib.network.results.Result;
import com.evtanix.b2c.android.common_video_lib.network.results.SimpleResult;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatReportHttpClient extends AbsHttpClient<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the API key of the failure report.
     */
    public static final String REPORT_TYPE = "weblog_report";

    public StatReportHttpClient(@NonNull String url, String cookie) {
        super(url, cookie);
    }

    @NonNull
    @Override
    public Result preParse(String body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 47154, new Class[]{String.class}, Result.class);
        if (result.isSupported) {
            return (Result) result.result;
        }
        // The body argument is not read; the fixed status_code 0 makes this result count as
        // success under SimpleResult's rules.
        return new SimpleResult("{\"status_code\":0,\"status_msg\":\"SUCCESS\",\"data\":{}}");
    }

    @NonNull
    @Override
    public Boolean parseBody(@NonNull String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 47153, new Class[]{String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true whatever the data is.
        return Boolean.TRUE;
    }

    @Override
    public void handleResult(int httpCode,
                             @Nullable String err,
                             @Nullable String data) {
        if (PatchProxy.proxy(new Object[]{new Integer(httpCode), err, data}, this, changeQuickRedirect, false, 47152, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The failure is reported only while the device is connected, so failures while offline
        // are not logged.
        if (NetHelper.isNetworkConnected(Utils.getApp())) {
            // Logged under business "video" with empty video id and type and a fixed version; ext
            // holds lines such as code=404, error= and url=, and a null error becomes empty text.
            ElkLogUploadManager.reportApiFailedWithVersion("video", REPORT_TYPE, "", "", "code=" + httpCode + "\nerror=" + StringUtils.nullToEmpty(err) + "\nurl=" + getUrl(), "2.2.7.1");
        }
    }
}
