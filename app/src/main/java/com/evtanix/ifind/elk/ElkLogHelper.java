/*
 * Supplies the AppInfoConfig used for ELK logging and builds a preset ElkServiceConfig. Callers
 * store a framework config through setAppInfoConfig, and getAppInfoConfig falls back to a
 * TextAppInfoConfig when none has been stored.
 */
package com.evtanix.ifind.elk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;

/**
 * elk相关工具类
 */
public class ElkLogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createServiceConfig writes its values as literals, so editing these constants does not
     * change the config it returns.
     */
    public static final int UPLOAD_INTERVAL_MS = 60000;
    public static final int DEFAULT_PRIORITY = 1;
    public static final int CONNECT_TIMEOUT_MS = 3000;
    public static final int MAX_BATCH_SIZE = 50;
    public static final int MAX_RETRY_COUNT = 20;
    public static final int MAX_CACHE_SIZE = 50;
    public static final String TRACE_URL = "https://apm.example" + "/trace";


    /**
     * Stays null until setAppInfoConfig is called; getAppInfoConfig checks it on every call.
     */
    public static AppInfoConfig appInfoConfig;

    /**
     * 获取框架的 AppInfoConfig
     */
    public static AppInfoConfig getAppInfoConfig() {
        // A registered Robust patch may supply the returned config in place of the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62718, new Class[0], AppInfoConfig.class);
        if (proxyResult.isSupported) {
            return (AppInfoConfig) proxyResult.result;
        }
        if (appInfoConfig != null) {
            return appInfoConfig;
        }
        // The fallback is a new instance on each call and is not stored, so two calls made before
        // setAppInfoConfig return different objects.
        return new TextAppInfoConfig();
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private ElkLogHelper() {
    }

    public static ElkServiceConfig createServiceConfig(String appId, String logPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId, logPath}, null, changeQuickRedirect, true, 62717, new Class[]{String.class, String.class}, ElkServiceConfig.class);
        if (proxyResult.isSupported) {
            return (ElkServiceConfig) proxyResult.result;
        }
        // Fills appId into the api url, logPath into the upload url and TRACE_URL into the token.
        // It then sets 1 retry, a 3000 ms retry delay, a 60000 ms flush interval, 50 logs, batches
        // of 20 and 50 traces. These are the same values that ElkLogUploadManager.initLogger and
        // ElkTraceLogUploadManager.initService write inline.
        ElkServiceConfig serviceConfig = new ElkServiceConfig();
        serviceConfig.setApiUrl(appId);
        serviceConfig.setUploadUrl(logPath);
        serviceConfig.setToken(TRACE_URL);
        serviceConfig.setMaxRetries(1);
        serviceConfig.setRetryDelayMillis(3000L);
        serviceConfig.setFlushIntervalMillis(60000L);
        serviceConfig.setMaxLogCount(50);
        serviceConfig.setBatchSize(20);
        serviceConfig.setMaxTraceCount(50);
        return serviceConfig;
    }

    /**
     * 将框架的 AppInfoConfig 传递进来
     */
    public static void setAppInfoConfig(AppInfoConfig appInfoConfig) {
        ElkLogHelper.appInfoConfig = appInfoConfig;
    }
}
