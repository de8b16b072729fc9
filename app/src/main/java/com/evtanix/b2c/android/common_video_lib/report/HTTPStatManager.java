/*
 * Sends one stat ping per reportStat call as an HTTP GET. The query string comes from a fixed
 * template filled with the item id, the current time in seconds, the user, device model, OS
 * release, channel and target id, each URL-encoded. The request is handed to StatReportHttpClient
 * with the caller's cookie.
 */
package com.evtanix.b2c.android.common_video_lib.report;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HTTPStatManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String STAT_QUERY_FORMAT = "id=%s&ld=mobile&ts=%s&client_userid=%s&platform=gphone&app_ver=%s&device=%s&operator=%s&channelid=%s&targid=%s";
    private static final String STAT_URL = "https://stat.example/q?";
    private static final String PLATFORM = "android";
    private static final String TAG = "HTTPStatManager";
    private static final int MILLIS_PER_SECOND = 1000;

    public static String getDeviceModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47146, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Spaces become underscores and letters become lower case, so the model "Pixel 7 Pro"
        // yields "pixel_7_pro".
        return Build.MODEL.replace(" ", "_").toLowerCase();
    }

    public static void reportStat(@Nullable String userId,
                                  @Nullable String cookie,
                                  @NonNull String oid,
                                  @NonNull String channelId,
                                  @Nullable String targId) {
        if (PatchProxy.proxy(new Object[]{userId, cookie, oid, channelId, targId}, null, changeQuickRedirect, true, 47147, new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String deviceModel = getDeviceModel();
        // The operator field holds the platform name followed by the OS release, for example
        // "android13".
        String operator = PLATFORM + Build.VERSION.RELEASE;
        // The timestamp is whole seconds; null user and target ids become empty fields rather than
        // "null", and the version slot is a fixed string.
        sb.append(String.format(STAT_QUERY_FORMAT, Uri.encode(oid), Long.valueOf(System.currentTimeMillis() / 1000), userId == null ? "" : Uri.encode(userId), "2.2.7.1", Uri.encode(deviceModel), Uri.encode(operator), Uri.encode(channelId), targId == null ? "" : Uri.encode(targId)));
        String url = STAT_URL + sb.toString();
        VLog.getLogger().d(TAG, "url = " + url);
        // A null cookie is sent as an empty string.
        new StatReportHttpClient(url, cookie != null ? cookie : "").get();
    }
}
