/*
 * Keeps one ElkLoggerService per app id in a concurrent map for trace logs. init creates,
 * registers and starts a service for an id that has none, and logTrace sends a TraceLogMessage to
 * the service registered under the given id. stopService stops a service and unregisters it, so a
 * later init builds a new one. logTrace drops messages for ids with no registered service, so init
 * must run first. Each service carries a TraceAppInfoConfig whose app name is "STATS" and whose
 * version is the app id.
 */
package com.evtanix.ifind.elk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TraceAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.TraceLogMessage;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ElkTraceLogUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int UPLOAD_INTERVAL_MS = 60000;
    private static final int FLUSH_DELAY_MS = 5000;
    private static final int DEFAULT_PRIORITY = 1;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int MAX_BATCH_SIZE = 50;
    private static final int MAX_RETRY_COUNT = 20;
    private static final int MAX_CACHE_SIZE = 50;


    /**
     * The class-qualified name allows reading TRACE_APP_ID before its declaration; as a
     * compile-time constant, its value is already in place.
     */
    private static final String APP_ID = ElkTraceLogUploadManager.TRACE_APP_ID;
    private static final String STATS_TYPE = "STATS";
    /**
     * Maps each app id to its running service; entries are added in initService and removed in
     * stopService.
     */
    private static ConcurrentHashMap<String,ElkLoggerService> services = new ConcurrentHashMap<String,ElkLoggerService>();
    /**
     * Anonymous HashMap subclass whose instance initializer adds the one entry; TRACE_APP_ID is
     * the only id with an upload path here.
     */
    private static final HashMap<String,String> logPathByAppId = new HashMap<String,String>() {
        {
            put(TRACE_APP_ID, "/logs/trace_http");
        }
    };
    public final static String TRACE_APP_ID = "YOUR_ELK_APP_ID";
    public final static String DEFAULT_APP_ID = ElkTraceLogUploadManager.TRACE_APP_ID;

    /**
     * Android lint uses this to limit annotated String parameters to TRACE_APP_ID; nothing
     * enforces the limit at runtime.
     */
    @StringDef({
            TRACE_APP_ID
    })
    public @interface ElkTraceIdType {
    }

    public static void logTrace(String traceId, String module, String span, @ElkTraceLogUploadManager.ElkTraceIdType String appId) {
        if (PatchProxy.proxy(new Object[]{traceId, module, span, appId}, null, changeQuickRedirect, true, 62730, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No service registered for appId means the message is silently dropped.
        ElkLoggerService logService = services.get(appId);
        if (logService != null && TraceLogHandler.isEnabled()) {
            logService.log(TraceLogMessage.create(traceId, module, span));
        }
    }

    public static void stopService(@ElkTraceLogUploadManager.ElkTraceIdType String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 62731, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLoggerService service = services.get(appId);
        // Stops the service first and then removes it, so the map never holds a service after this
        // method has stopped it.
        if (service != null) {
            service.stop();
            services.remove(appId);
        }
    }

    public static void init(@NonNull Context context, @ElkTraceLogUploadManager.ElkTraceIdType String appId) {
        if (PatchProxy.proxy(new Object[]{context, appId}, null, changeQuickRedirect, true, 62728, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        initService(context, appId);
    }

    private static void initService(Context context, @ElkTraceLogUploadManager.ElkTraceIdType String appId) {
        if (PatchProxy.proxy(new Object[]{context, appId}, null, changeQuickRedirect, true, 62729, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses an existing service, so a repeated init for the same id is a no-op.
        ElkLoggerService logService = services.get(appId);
        if (logService == null) {
            ElkServiceConfig serviceConfig = new ElkServiceConfig();
            // The api url comes from APP_ID rather than the appId argument; appId only selects the
            // upload path and becomes the version in the app info.
            serviceConfig.setApiUrl(APP_ID);
            // For TRACE_APP_ID the cache path is <files dir>/logs/trace_http.
            serviceConfig.setUploadUrl(context.getFilesDir().getAbsolutePath() + logPathByAppId.get(appId));
            serviceConfig.setToken("https://apm.example/trace");
            serviceConfig.setMaxRetries(1);
            serviceConfig.setRetryDelayMillis(3000L);
            serviceConfig.setFlushIntervalMillis(60000L);
            serviceConfig.setMaxLogCount(50);
            serviceConfig.setBatchSize(20);
            serviceConfig.setMaxTraceCount(50);

            TraceAppInfoConfig traceLogAppInfo = new TraceAppInfoConfig();
            traceLogAppInfo.setAppVersion(appId);
            traceLogAppInfo.setAppName(STATS_TYPE);
            logService = new ElkLoggerService.Builder().setElkServiceConfig(serviceConfig).setAppInfoConfig(traceLogAppInfo).build();
            // The service is registered before start, so logTrace can reach it as soon as this
            // method returns.
            services.put(appId,logService);
            logService.start();
            // Uploads entries left in the cache after 5000 ms, matching FLUSH_DELAY_MS.
            logService.uploadCachedDelayed(5000L);
        }
    }
}
