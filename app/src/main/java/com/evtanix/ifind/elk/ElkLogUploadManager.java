/*
 * Owns one static ElkLoggerService for business logs. init builds and starts it once, the log
 * methods wrap their arguments in BusinessLogMessage entries for it, and release stops it and
 * clears the field so a later init builds a fresh one. Every log method drops its entry while the
 * service is null, so calls made before init or after release are lost. setAppInfoConfig affects
 * only a service built afterwards, because initLogger reads appInfoConfig when it builds. The
 * logDebug variants fix the level to "DEBUG", and the trace id is empty unless a method takes one.
 */
package com.evtanix.ifind.elk;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import org.json.JSONObject;

/**
 * elk上传上传管理
 */
public class ElkLogUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BUSINESS_LOG_PATH = "/logs/business";
    public static final String TRACE_URL = "https://apm.example" + "/trace";
    public static final String BUSINESS_APP_ID = "YOUR_ELK_BUSINESS_APP_ID";
    public static final int UPLOAD_INTERVAL_MS = 60000;
    public static final int FLUSH_DELAY_MS = 5000;
    public static final int DEFAULT_PRIORITY = 1;
    public static final int CONNECT_TIMEOUT_MS = 3000;
    public static final int MAX_BATCH_SIZE = 50;
    public static final int MAX_RETRY_COUNT = 20;
    public static final int MAX_CACHE_SIZE = 50;

    /**
     * Starts as a TextAppInfoConfig, so initLogger always has a non-null config even when
     * setAppInfoConfig was never called.
     */
    private static AppInfoConfig appInfoConfig = new TextAppInfoConfig();

    public static void setAppInfoConfig(AppInfoConfig appConfig) {
        appInfoConfig = appConfig;
    }

    /**
     * Single shared service: non-null only between a successful initLogger and release.
     */
    private static ElkLoggerService loggerService;

    public ElkLogUploadManager() {
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 62719, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        initLogger(context);
    }

    private static void initLogger(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 62720, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Makes init idempotent; a second call while the service exists changes nothing, including
        // any new appInfoConfig.
        if (loggerService == null) {
            ElkServiceConfig serviceConfig = new ElkServiceConfig();
            serviceConfig.setApiUrl(BUSINESS_APP_ID);
            // Cached logs live under the app's private files directory, for example <files
            // dir>/logs/business.
            serviceConfig.setUploadUrl(context.getFilesDir().getAbsolutePath() + BUSINESS_LOG_PATH);
            serviceConfig.setToken(TRACE_URL);
            serviceConfig.setMaxRetries(1);
            serviceConfig.setRetryDelayMillis(3000L);
            serviceConfig.setFlushIntervalMillis(60000L);
            serviceConfig.setMaxLogCount(50);
            serviceConfig.setBatchSize(20);
            serviceConfig.setMaxTraceCount(50);
            // The service is assigned before start and scheduleUpload, so the null check inside
            // scheduleUpload passes on this path.
            loggerService = new ElkLoggerService.Builder().setElkServiceConfig(serviceConfig).setAppInfoConfig(appInfoConfig).build();
            loggerService.start();
            scheduleUpload();
        }
    }

    private static void scheduleUpload() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null) {
            // Asks the service to upload already cached entries after 5000 ms, the same value as
            // FLUSH_DELAY_MS.
            loggerService.uploadCachedDelayed(5000L);
        }
    }

    /**
     * lt becomes the level and bt the business type; the trace id is passed as an empty string.
     */
    public static void logWithType(String lt, String bt, String massage) {
        if (PatchProxy.proxy(new Object[]{lt, bt, massage}, null, changeQuickRedirect, true, 62723, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null && TraceLogHandler.isEnabled()) {
            loggerService.log(BusinessLogMessage.createWithExt(lt, bt, "", massage));
        }
    }

    /**
     * Same as logWithType, but the content is passed as a JSONObject through createWithExtObj
     * instead of as text.
     */
    public static void logJsonWithType(String lt, String bt, JSONObject content) {
        if (PatchProxy.proxy(new Object[]{lt, bt, content}, null, changeQuickRedirect, true, 62722, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null && TraceLogHandler.isEnabled()) {
            loggerService.log(BusinessLogMessage.createWithExtObj(lt, bt, "", content));
        }
    }

    /**
     * The level is fixed to "DEBUG" and the trace id is empty; ELKLogUtils sends all of its
     * records through this method.
     */
    public static void logDebug(String bt, String content) {
        if (PatchProxy.proxy(new Object[]{bt, content}, null, changeQuickRedirect, true, 62724, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null && TraceLogHandler.isEnabled()) {
            loggerService.log(BusinessLogMessage.createWithExt("DEBUG", bt, "", content));
        }
    }

    /**
     * Like logDebug, but the caller's traceId is attached to the entry.
     */
    public static void logDebugWithTrace(String bt, String traceId, String content) {
        if (PatchProxy.proxy(new Object[]{bt, traceId, content}, null, changeQuickRedirect, true, 62725, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null && TraceLogHandler.isEnabled()) {
            loggerService.log(BusinessLogMessage.createWithExt("DEBUG", bt, traceId, content));
        }
    }

    /**
     * JSONObject counterpart of logDebugWithTrace, built with createWithExtObj.
     */
    public static void logDebugJson(String bt, String traceId, JSONObject extObject) {
        if (PatchProxy.proxy(new Object[]{bt, traceId, extObject}, null, changeQuickRedirect, true, 62726, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loggerService != null && TraceLogHandler.isEnabled()) {
            loggerService.log(BusinessLogMessage.createWithExtObj("DEBUG", bt, traceId, extObject));
        }
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the service before clearing the field; after this, log calls are dropped until
        // init runs again.
        if (loggerService != null) {
            loggerService.stop();
            loggerService = null;
        }
    }
}
