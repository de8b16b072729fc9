/*
 * Holds one shared ELK logger service for the cloud store and sends DEBUG-level business logs
 * through it. init builds and starts the service once, from the constants below and a fixed app
 * info config, then asks it to upload logs cached earlier after a delay. Each log method does
 * nothing while the service is null, so calls made before init or after stop are dropped without
 * notice. stop shuts the service down and clears it, and a later init builds a fresh one.
 */
package com.zenvivo.android.b2c.cloudstore.elk;

import android.content.Context;
import android.os.Build;

import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import org.json.JSONObject;

public class CsElkLogUploadManager {
    public static final String BUSINESS_LOG_NAME = "am_gphone_business";
    public static final String TRACE_URL = "https://apm.logcenter.example/trace";
    public static final String LOG_DIR_SUFFIX = "/logs/business_cs";

    /**
     * These settings are copied one for one into ElkServiceConfig in initLogger; delays and
     * intervals are in milliseconds.
     */
    public static final int MAX_RETRIES = 1;
    public static final int RETRY_DELAY_MILLIS = 3000;
    public static final int FLUSH_INTERVAL_MILLIS = 60000;
    public static final int MAX_LOG_COUNT = 50;
    public static final int BATCH_SIZE = 20;
    public static final int MAX_TRACE_COUNT = 50;
    public static final int UPLOAD_CACHED_DELAY_MILLIS = 5000;


    /**
     * Null until initLogger runs and again after stop; every other method checks it before use.
     */
    private static ElkLoggerService loggerService;

    private CsElkLogUploadManager() {
    }


    /**
     * 通道上传：记录 debug 级别的日志，包含自定义扩展信息
     *
     * @param eventType 事件类型
     * @param message   消息内容
     * @param ext       扩展信息
     */
    public static void logDebug(
            String eventType, String message, JSONObject ext) {
        if (loggerService != null) {
            loggerService.log(
                    BusinessLogMessage.createWithExtObj(
                            "DEBUG", eventType, message, ext));
        }
    }


    /**
     * 通道上传：记录 debug 级别的日志，包含自定义扩展信息
     *
     * @param eventType 事件类型
     * @param ext       扩展信息
     */
    public static void logDebug(String eventType, String ext) {
        if (loggerService != null) {
            // This overload sends an empty message and passes the extension as a string.
            loggerService.log(
                    BusinessLogMessage.createWithExt("DEBUG", eventType, "", ext));
        }
    }

    /**
     * 通道上传：记录 debug 级别的日志，包含 JSON 扩展信息
     *
     * @param eventType 日志类型
     * @param ext       扩展信息
     */
    public static void logDebugWithObj(String eventType, JSONObject ext) {
        if (loggerService != null) {
            loggerService.log(
                    BusinessLogMessage.createWithExtObj("DEBUG", eventType, "", ext));
        }
    }


    /**
     * 停止日志上传
     */
    public static void stop() {
        if (loggerService != null) {
            loggerService.stop();
            // Cleared after stopping, so a later init builds a new service instead of keeping a
            // stopped one.
            loggerService = null;
        }
    }


    public static void init(Context context) {
        initLogger(context);
    }

    /**
     * Fixed app information given to the service: most fields are empty strings, the platform is
     * "android" and the OS version is the SDK level as text, e.g. "34".
     */
    private static AppInfoConfig appInfoConfig =
            new TextAppInfoConfig() {

                @Override
                public String getNetwork() {
                    return "";
                }

                @Override
                public String getClientIp() {
                    return "";
                }

                @Override
                public String getSessionId() {
                    return "";
                }

                @Override
                public String getServerIp() {
                    return "";
                }

                @Override
                public String getPlatform() {
                    return "android";
                }

                @Override
                public String getDeviceId() {
                    return "";
                }

                @Override
                public String getPackageName() {
                    return Build.MANUFACTURER;
                }

                @Override
                public String getAppVersion() {
                    return "";
                }

                @Override
                public String getOperation() {
                    return "0";
                }

                @Override
                public String getOsVersion() {
                    return String.valueOf(Build.VERSION.SDK_INT);
                }

                @Override
                public String getUserId() {
                    return "";
                }
            };

    private static void initLogger(Context context) {

        // A second init while a service exists does nothing, so the running service is never
        // replaced.
        if (loggerService == null) {

            ElkServiceConfig elkServiceConfig = new ElkServiceConfig();
            elkServiceConfig.setApiUrl(BUSINESS_LOG_NAME);
            // Points at a folder under the app's private files directory, i.e. the files directory
            // path followed by /logs/business_cs.
            elkServiceConfig.setUploadUrl(context.getFilesDir().getAbsolutePath() + LOG_DIR_SUFFIX);
            elkServiceConfig.setToken(TRACE_URL);
            elkServiceConfig.setMaxRetries(MAX_RETRIES);
            elkServiceConfig.setRetryDelayMillis(RETRY_DELAY_MILLIS);
            elkServiceConfig.setFlushIntervalMillis(FLUSH_INTERVAL_MILLIS);
            elkServiceConfig.setMaxLogCount(MAX_LOG_COUNT);
            elkServiceConfig.setBatchSize(BATCH_SIZE);
            elkServiceConfig.setMaxTraceCount(MAX_TRACE_COUNT);

            loggerService =
                    new ElkLoggerService.Builder()
                            .setElkServiceConfig(elkServiceConfig)
                            .setAppInfoConfig(appInfoConfig)
                            .build();

            // The service is started first, so the delayed upload below is requested from a
            // started service.
            loggerService.start();
            scheduleUploadCached();

        }
    }

    /**
     * 延时上传缓存日志
     */
    private static void scheduleUploadCached() {
        if (loggerService != null) {
            // Requests the cached-log upload after 5000 ms instead of at once.
            loggerService.uploadCachedDelayed(UPLOAD_CACHED_DELAY_MILLIS);
        }
    }
}
