/*
 * Owns one static ElkLoggerService, configured with a directory under the app's files directory,
 * that receives self-stock debug logs. init builds and starts the service at most once and
 * schedules an upload of cached logs after FLUSH_INTERVAL_MS. logDebug and logDebugWithTrace turn
 * an object into JSON and hand it to the service. stopLogger stops the service and clears the
 * field. Each logging call is silently dropped while the field is null, that is, before init or
 * after stopLogger.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.android.ApplicationManager;
import com.evtanix.ifind.elk.ElkLogHelper;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理自选股上传埋点里的初始化，log的发送等操作
 * /logs/selfstock 目录
 */
public class ElkSelfStockLogUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日志类型
     */
    public static final String LOG_TYPE = "gphone-selfstock-json";

    /**
     * 日志存放的路径
     */
    public static final String LOG_DIR = "/logs/selfstock";

    /**
     * 控制日志上传的频率
     */
    public static final int FLUSH_INTERVAL_MS = 20 * 1000;

    /**
     * Static, so one service serves the whole process, and createLogger's null check keeps a
     * second init from replacing it.
     */
    @Nullable
    private static ElkLoggerService loggerService = null;

    private static void initElkHelper() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogHelper.setAppInfoConfig(ApplicationManager.appInfoConfig);
    }

    public static void logDebug(@NonNull String tag, @NonNull Object ext) {
        if (PatchProxy.proxy(new Object[]{tag, ext}, null, changeQuickRedirect, true, 24070, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || loggerService == null) {
            return;
        }
        // Passes an empty trace id.
        logDebugWithTrace(tag, "", ext);
    }

    public static void logDebugWithTrace(@NonNull String tag, @NonNull String traceId, @NonNull Object ext) {
        if (PatchProxy.proxy(new Object[]{tag, traceId, ext}, null, changeQuickRedirect, true, 24069, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported || loggerService == null) {
            return;
        }
        try {
            // ext is converted to JSON text and parsed back as an object. If the text is not a
            // JSON object, for example a serialized list starting with '[', the catch logs the
            // error message as plain text so an entry is still written.
            JSONObject extObject = new JSONObject(GsonUtil.toJson(ext));
            loggerService.log(BusinessLogMessage.createWithExtObj("DEBUG", tag, traceId, extObject));
        } catch (JSONException e) {
            loggerService.log(BusinessLogMessage.createWithExt("DEBUG", tag, traceId, "json parse error:" + e.getMessage()));
        }
    }

    public static void stopLogger() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping and then nulling the field lets a later init build a fresh service instead of
        // returning early.
        ElkLoggerService elkLoggerService = loggerService;
        if (elkLoggerService != null) {
            elkLoggerService.stop();
            loggerService = null;
        }
    }

    /**
     * 初始化,创建自选股Logger
     */
    public static void init(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24065, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        createLogger(context);
    }

    private static void createLogger(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24066, new Class[]{Context.class}, Void.TYPE).isSupported || loggerService != null) {
            return;
        }
        // The log directory is the absolute files path followed by LOG_DIR, i.e.
        // <filesDir>/logs/selfstock.
        ElkServiceConfig serviceConfig = ElkLogHelper.createServiceConfig(LOG_TYPE, context.getFilesDir().getAbsolutePath() + LOG_DIR);
        // Must run before the builder reads ElkLogHelper.getAppInfoConfig, so that the builder
        // receives the config set here.
        initElkHelper();
        loggerService = new ElkLoggerService.Builder()
                .setElkServiceConfig(serviceConfig)
                .setAppInfoConfig(ElkLogHelper.getAppInfoConfig())
                .build();
        loggerService.start();
        // Schedules the upload of cached logs after 20 * 1000 = 20000 ms.
        startUploadTimer();
    }

    /**
     * 开启上传循环
     */
    private static void startUploadTimer() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24068, new Class[0], Void.TYPE).isSupported || loggerService == null) {
            return;
        }
        loggerService.uploadCachedDelayed(FLUSH_INTERVAL_MS);
    }
}
