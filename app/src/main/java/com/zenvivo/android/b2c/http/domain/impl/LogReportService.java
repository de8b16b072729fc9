/*
 * Sends domain-resolution events to the upload manager as JSON tagged "DomainResolver", each with
 * the account, app and SDK versions, user id and a free-text info field.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Application;

import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断解析日志自动上报逻辑
 */

public class LogReportService {
    /**
     * Calling this more than once is harmless, because the upload manager's startup skips its work
     * when a service already exists.
     */
    LogReportService(Application application) {
        ElkLogUploadManager.init(application);
        THSDomainLog.info("ElkLogUploadManager start ");
    }

    /**
     * Null values become "", so every key is present in the payload; a JSONException is logged
     * instead of thrown.
     */
    private void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            THSDomainLog.errorWithThrowable("JSONException error:", e);
         }
    }

    private JSONObject buildLogJson(THSDomainConfig config, String info) {
        JSONObject jsonChild = new JSONObject();
        putSafely(jsonChild, "appid", config.getAppId());
        putSafely(jsonChild, "app_version", config.getAppVersion());
        putSafely(jsonChild, "sdk_version", config.getSdkVersion());
        putSafely(jsonChild, "userId", config.getUserId());
        putSafely(jsonChild, "info", info);

        THSDomainLog.info("ElkLogUploadManager jsonChild " + jsonChild.toString());
        return jsonChild;
    }

    /**
     * Entries with no config or empty info are dropped; for example, an error whose message is
     * null produces no report.
     */
    void reportLog(THSDomainConfig config, String traceId, String info) {
        if (config == null || info == null || info.length() == 0) {
            return;
        }

        THSDomainLog.info("ElkLogUploadManager traceId " + traceId);
        ElkLogUploadManager.logDebug("DomainResolver", traceId, buildLogJson(config, info));

    }

}
