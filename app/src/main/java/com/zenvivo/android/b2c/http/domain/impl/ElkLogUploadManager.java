/*
 * Keeps one process-wide ElkLoggerService in a static field, built from fixed upload settings and
 * a fixed app-info block, and forwards business debug entries to it. init must run before logDebug
 * has any effect, and shutdown stops the service and clears the field so that a later init builds
 * a fresh one. A null check guards startup, so repeated init calls reuse the running service.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.content.Context;
import android.os.Build;

import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import org.json.JSONObject;

public class ElkLogUploadManager {

    /**
     * Null until startService runs and again after shutdown; each method checks it first, so calls
     * made during those periods are silently dropped.
     */
    private static ElkLoggerService loggerService;

    public static final String TRACE_URL = "https://apm.example/trace";

    /**
     * 60 * 1000 = 60000 ms, given to the service as its flush interval.
     */
    public static final int FLUSH_INTERVAL_MS = 60 * 1000;

    /**
     * 5 * 1000 = 5000 ms, the delay passed to uploadCachedDelayed right after the service starts.
     */
    public static final int WAIT_TIMEOUT_MS = 5 * 1000;

    public static final int MAX_RETRY_COUNT = 1;

    public static final int SEND_INTERVAL_MS = 3 * 1000;

    public static final int CACHE_SIZE = 50;

    public static final int MAX_FILE_COUNT = 20;

    public static final int MAX_LOG_COUNT = 50;

    public static final String LOG_INDEX = "am_gphone_business";

    public static final String LOG_DIR_SUFFIX = "/logs/business_domain";

    /**
     * Static identity data attached to uploaded entries: the platform is always "android", the OS
     * version is the SDK level as a decimal string, the operation is "0", and most other fields
     * are empty strings.
     */
    private static AppInfoConfig appInfoConfig = new TextAppInfoConfig() {
        @Override
        public String getPlatform() {
            return "android";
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
        public String getClientIp() {
            return "";
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public String getServerIp() {
            return "";
        }

        @Override
        public String getNetwork() {
            return "";
        }

        @Override
        public String getOsVersion() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        @Override
        public String getOperation() {
            return "0";
        }

    };

    private ElkLogUploadManager() {
    }

    /**
     * Wraps the JSON at level "DEBUG" with the given tag and trace id; if no service is running,
     * the entry is discarded, not queued.
     */
    public static void logDebug(String tag, String traceID, JSONObject json) {
        if (null != loggerService) {
            loggerService.log(BusinessLogMessage.createWithExtObj("DEBUG", tag, traceID, json));
        }
    }

    public static void shutdown() {
        if (null != loggerService) {
            loggerService.stop();
            loggerService = null;
        }
    }

    public static void init(Context context) {
        startService(context);
    }

    /**
     * The null check makes this idempotent: only the first call after startup or shutdown creates,
     * configures and starts a service, with its log directory under the app's internal files dir.
     */
    static private void startService(Context mContext) {
        if (null == loggerService) {

            ElkServiceConfig config = new ElkServiceConfig();
            config.setApiUrl(LOG_INDEX);
            config.setUploadUrl(mContext.getFilesDir().getAbsolutePath() + LOG_DIR_SUFFIX);
            config.setToken(TRACE_URL);
            config.setMaxRetries(MAX_RETRY_COUNT);
            config.setRetryDelayMillis(SEND_INTERVAL_MS);
            config.setFlushIntervalMillis(FLUSH_INTERVAL_MS);
            config.setMaxLogCount(MAX_LOG_COUNT);
            config.setBatchSize(MAX_FILE_COUNT);
            config.setMaxTraceCount(CACHE_SIZE);

            loggerService = new ElkLoggerService.Builder()
                    .setElkServiceConfig(config)
                    .setAppInfoConfig(appInfoConfig)
                    .build();
            loggerService.start();
            // Runs after start so that the delayed upload of cached entries is scheduled on the
            // live service.
            setUploadTimeout();
        }
    }


    private static void setUploadTimeout() {
        if (loggerService != null) {
            loggerService.uploadCachedDelayed(WAIT_TIMEOUT_MS);
        }
    }
}
