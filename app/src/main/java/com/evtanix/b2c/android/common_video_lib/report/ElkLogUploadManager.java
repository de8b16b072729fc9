/*
 * Static front for a log-upload service. init builds and starts one shared logger with fixed
 * upload limits and an AppConfig of client details. The report methods turn video actions or API
 * failures into flat JSON records and send them through that logger under a business type.
 * putVersion fills a per-business version map that the report methods without a version argument
 * read. Reports made before init or after shutdown still build their JSON, but sendLog drops them
 * because the logger is null.
 */
package com.evtanix.b2c.android.common_video_lib.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ElkLogUploadManager {
    /**
     * Patch hook checked at the start of most methods; a supported patch replaces that method's
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one shared logger: set by init, cleared by shutdown, and null-checked before each use.
     */
    private static ElkLoggerService logger;
    /**
     * Upper-cased into every report; it starts empty so reports made before init do not meet a
     * null in toUpperCase.
     */
    private static String channel = "";
    /**
     * The key passed to the most recent init; isInitializedFor compares against it.
     */
    private static String currentKey;
    /**
     * Version per business type, filled by putVersion and read by getVersion.
     */
    private static final HashMap<String, String> versionMap = new HashMap<>();
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    private static final String TAG = "ElkLogUploadManager";
    public static final int FLUSH_INTERVAL_MS = 10000;
    public static final int RETRY_COUNT = 2;
    public static final int RETRY_INTERVAL_MS = 3000;
    public static final int MAX_RECORDS = 50;
    public static final int MAX_BATCH_SIZE = 20;
    public static final int MAX_QUEUE_SIZE = 50;
    public static final String LOG_TYPE = "rich-media-json";
    public static final String LOG_DIR = "/logs/perfomance/media";
    public static final String TRACE_URL = "https://apm.example/trace";


    /**
     * Business type names used as versionMap keys and as the business field of each log message.
     */
    public interface BusinessType {
        String VIDEO = "video";
        String LIVE = "live";
        String COMMON = "common";

    }

    /**
     * Builds a logger from the fixed retry, batch and size constants plus the caller's client
     * details, stores it in the static field and starts it. Each call makes a new logger and
     * replaces the stored one.
     */
    private static void createLogger(@NonNull Context context,
                                     @Nullable String userId,
                                     @Nullable String clientIp,
                                     @Nullable String operation,
                                     @Nullable String serverIp,
                                     @NonNull String appVersion) {
        if (PatchProxy.proxy(new Object[]{context, userId, clientIp, operation, serverIp, appVersion}, null, changeQuickRedirect, true, 47134, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        ElkServiceConfig elkServiceConfig = new ElkServiceConfig();
        elkServiceConfig.setApiUrl(LOG_TYPE);
        // The path given to setUploadUrl lies under the app's private files directory.
        elkServiceConfig.setUploadUrl(context.getFilesDir().getAbsolutePath() + LOG_DIR);
        elkServiceConfig.setToken(TRACE_URL);
        elkServiceConfig.setMaxRetries(RETRY_COUNT);
        elkServiceConfig.setRetryDelayMillis(RETRY_INTERVAL_MS);
        elkServiceConfig.setFlushIntervalMillis(DEFAULT_TIMEOUT_MS);
        elkServiceConfig.setMaxLogCount(MAX_RECORDS);
        elkServiceConfig.setBatchSize(MAX_BATCH_SIZE);
        elkServiceConfig.setMaxTraceCount(MAX_QUEUE_SIZE);
        ElkLoggerService.Builder builder = new ElkLoggerService.Builder();
        builder.setElkServiceConfig(elkServiceConfig);
        // Arguments map in order: the init key becomes userId, and clientIp, operation and
        // serverIp become AppConfig's appKey, deviceId and channel fields.
        builder.setAppInfoConfig(new AppConfig(context, userId, clientIp, operation, serverIp, appVersion));
        logger = builder.build();
        // start() runs here, so the logger is already started when init later asks it for the
        // delayed upload.
        logger.start();
    }

    /**
     * Not instantiable; all state and methods are static.
     */
    private ElkLogUploadManager() {
    }

    public static String getVersion(@NonNull String businessType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessType}, null, changeQuickRedirect, true, 47133, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String version = versionMap.get(businessType);
        // A missing or empty entry falls back to a fixed version string, so putVersion(type, "")
        // behaves like never setting it.
        return TextUtils.isEmpty(version) ? "2.2.7.1" : version;
    }

    public static boolean isInitializedFor(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 47130, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only while a logger exists and the key matches the last init; TextUtils.equals
        // treats two nulls as equal, so after init with a null key, isInitializedFor(null) is
        // true.
        return logger != null && TextUtils.equals(key, currentKey);
    }

    public static void reportApiFailed(@NonNull String businessType,
                                       @NonNull String apiKey,
                                       @NonNull String videoId,
                                       @NonNull String videoType,
                                       @Nullable String extJson) {
        if (PatchProxy.proxy(new Object[]{businessType, apiKey, videoId, videoType, extJson}, null, changeQuickRedirect, true, 47137, new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Delegates with the stored, or default, version for this business type.
        reportApiFailedWithVersion(businessType, apiKey, videoId, videoType, extJson, getVersion(businessType));
    }

    public static void reportApiFailedWithVersion(@NonNull String businessType,
                                                  @NonNull String apiKey,
                                                  @NonNull String videoId,
                                                  @NonNull String videoType,
                                                  @Nullable String extJson,
                                                  String version) {
        if (PatchProxy.proxy(new Object[]{businessType, apiKey, videoId, videoType, extJson, version}, null, changeQuickRedirect, true, 47138, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "onApiFailedReport(): bt = {}, version={},apiKey = {}, videoId = {}, videoType = {}, ext = {}", businessType, version, apiKey, videoId, videoType, extJson);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("aid", "api_failed");
            // channel is never null here: it starts empty, and init replaces a null argument with
            // an empty string.
            jSONObject.put("channel", channel.toUpperCase());
            // Placeholder ids such as id_default_3 are reported as "0"; String.valueOf turns a
            // null id into "null" rather than throwing.
            jSONObject.put("vid", String.valueOf(videoId).startsWith("id_default") ? "0" : videoId);
            jSONObject.put("vt", videoType);
            jSONObject.put("ak", apiKey);
            jSONObject.put("version", version != null ? version : "0");
            // A null ext is sent as an empty string, so the key is always present.
            jSONObject.put("ext", extJson == null ? "" : extJson);
        } catch (JSONException e) {
            VLog.getLogger().w(TAG, "onApiFailedReport(): ", e);
        }
        // Nothing is sent only if the very first put failed; a failure later in the block still
        // sends the fields added before it.
        if (jSONObject.length() > 0) {
            sendLog(businessType, jSONObject);
        }
    }

    public static void reportVideoAction(@NonNull String businessType,
                                         @NonNull String action,
                                         @NonNull String videoId,
                                         @NonNull String videoType,
                                         long duration,
                                         long playTime,
                                         String extJson) {
        if (PatchProxy.proxy(new Object[]{businessType, action, videoId, videoType, new Long(duration), new Long(playTime), extJson}, null, changeQuickRedirect, true, 47135, new Class[]{String.class, String.class, String.class, String.class, long.class, long.class, String.class}, void.class).isSupported) {
            return;
        }
        // Delegates with the stored, or default, version for this business type.
        reportVideoActionWithVersion(businessType, action, videoId, videoType, duration, playTime, extJson, getVersion(businessType));
    }

    public static void reportVideoActionWithVersion(@NonNull String businessType,
                                                    @NonNull String action,
                                                    @NonNull String videoId,
                                                    @NonNull String videoType,
                                                    long duration,
                                                    long playTime,
                                                    String extJson,
                                                    String mainVersion) {
        if (PatchProxy.proxy(new Object[]{businessType, action, videoId, videoType, new Long(duration), new Long(playTime), extJson, mainVersion}, null, changeQuickRedirect, true, 47136, new Class[]{String.class, String.class, String.class, String.class, long.class, long.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "onVideoActionReport(): bt = {},version={}, action = {}, vid = {}, vType = {}, duration = {}, playTime = {}, channel = {}, ext = {}", businessType, mainVersion, action, videoId, videoType, Long.valueOf(duration), Long.valueOf(playTime), channel.toUpperCase(), extJson);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("aid", action);
            jSONObject.put("channel", channel.toUpperCase());
            // Same id rule as the API-failure report: ids starting with id_default become "0".
            jSONObject.put("vid", String.valueOf(videoId).startsWith("id_default") ? "0" : videoId);
            // pt carries the play time and adu the duration, both written as JSON numbers, while
            // the other fields are strings.
            jSONObject.put("pt", playTime);
            jSONObject.put("adu", duration);
            jSONObject.put("vt", videoType);
            jSONObject.put("version", mainVersion != null ? mainVersion : "0");
            jSONObject.put("ext", extJson == null ? "" : extJson);
        } catch (JSONException e) {
            VLog.getLogger().w(TAG, "onVideoActionReport(): ", e);
        }
        if (jSONObject.length() > 0) {
            sendLog(businessType, jSONObject);
        }
    }

    /**
     * Wraps the record as a DEBUG-level message tagged with the business type, with the JSON as
     * its extra object; when no logger is running, the record is dropped without notice.
     */
    private static void sendLog(String businessType, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{businessType, jSONObject}, null, changeQuickRedirect, true, 47139, new Class[]{String.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (logger != null) {
            logger.log(BusinessLogMessage.createWithExtObj("DEBUG", businessType, null, jSONObject));
        }
    }

    /**
     * Stops and forgets the logger; reports are dropped and isInitializedFor returns false until
     * init runs again.
     */
    public static void shutdown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47140, new Class[0], void.class).isSupported) {
            return;
        }
        if (logger != null) {
            logger.stop();
            logger = null;
        }
    }

    /**
     * Sets the version that reportApiFailed and reportVideoAction use for this business; a null or
     * empty value makes getVersion fall back to the default.
     */
    public static void putVersion(@NonNull String businessType, String mainVersion) {
        if (PatchProxy.proxy(new Object[]{businessType, mainVersion}, null, changeQuickRedirect, true, 47132, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        versionMap.put(businessType, mainVersion);
    }

    /**
     * Builds a fresh logger on every call, then stores the channel and key that the report methods
     * and isInitializedFor read.
     */
    public static void init(Context context,
                            @Nullable String key,
                            @Nullable String clientIp,
                            @Nullable String operation,
                            @Nullable String serverIp,
                            @Nullable String channel,
                            @NonNull String version) {
        if (PatchProxy.proxy(new Object[]{context, key, clientIp, operation, serverIp, channel, version}, null, changeQuickRedirect, true, 47131, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        createLogger(context, key, clientIp, operation, serverIp, version);
        // channel here is the parameter, which hides the static field; mapping null to empty
        // before storing keeps toUpperCase in the report methods from meeting null.
        if (channel == null) {
            channel = "";
        }
        ElkLogUploadManager.channel = channel;
        currentKey = key;
        if (logger != null) {
            // Asks the logger for its delayed cached upload 10000 ms from now; the null check
            // matters only if a patch skipped createLogger.
            logger.uploadCachedDelayed(10000L);
        }
    }

    /**
     * Client details handed to the logger. Null constructor arguments become empty strings, so the
     * getters that return a field directly never return null.
     */
    public static class AppConfig extends TextAppInfoConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private Context context;
        @NonNull
        private String userId;
        @NonNull
        private String appKey;
        @NonNull
        private String deviceId;
        @NonNull
        private String channel;
        @NonNull
        private String appVersion;

        public AppConfig(@NonNull Context context,
                         @Nullable String userId,
                         @Nullable String appKey,
                         @Nullable String deviceId,
                         @Nullable String channelId,
                         @Nullable String appVersion) {
            this.context = context;
            this.userId = userId == null ? "" : userId;
            this.appKey = appKey == null ? "" : appKey;
            this.deviceId = deviceId == null ? "" : deviceId;
            this.channel = channelId == null ? "" : channelId;
            this.appVersion = appVersion == null ? "" : appVersion;
        }

        @Override
        public String getAppVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47142, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // An empty version is replaced, on first read, by the installed app's version name,
            // and that value is kept in the field for later calls.
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = AppUtils.getAppVersionName();
            }
            return appVersion;
        }

        @Override
        public String getClientIp() {
            // Returns the value held as appKey, which init fills from its clientIp argument.
            return appKey;
        }

        @Override
        public String getOperation() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47144, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Read on each call from the current operator type and returned as decimal text.
            return String.valueOf(NetHelper.getOperatorType(context));
        }

        @Override
        public String getNetwork() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47145, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Read on each call, so it follows network changes after init.
            return NetHelper.getNetworkType(context);
        }

        @Override
        public String getOsVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47141, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The SDK API level as text, for example "33", not the release name.
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        @Override
        public String getPackageName() {
            // Returns the device manufacturer from Build.
            return Build.MANUFACTURER;
        }

        @NonNull
        @Override
        public String getServerIp() {
            // Holds init's operation argument, passed through createLogger.
            return deviceId;
        }

        @NonNull
        @Override
        public String getSessionId() {
            // Holds init's serverIp argument, passed through createLogger.
            return channel;
        }

        @Override
        public String getUserId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47143, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Logs the user id at debug level on every call.
            VLog.getLogger().d(ElkLogUploadManager.TAG, "getUserId() = " + userId);
            return userId;
        }

        @Override
        public String getPlatform() {
            return "android";
        }
    }
}
