/*
 * Keeps a single static FalconAppEngine for the process: init builds its settings from a
 * FalconAppConfig and creates and initialises the engine, the static calls forward to it, and
 * destroy releases it and clears the reference. Until init runs, or after destroy, getApp returns
 * null, fetchRemote does nothing and loadApp only logs an error.
 */
package com.zenvivo.android.b2c.falcon.version;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.zenvivo.android.b2c.falcon.main.FalconAppConfig;
import com.zenvivo.android.b2c.falcon.util.FalconLog;
import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.zenvivo.android.b2c.falcon.version.bean.FalconAPP;
import com.zenvivo.android.b2c.falcon.version.bean.RequestRemotePolicy;
import com.zenvivo.android.b2c.falcon.version.callback.CallBack;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppErrorListener;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppLoadCallback;

public class FalconVersionManager {

    private static FalconAppEngine engine;
    private static final long TIMEOUT_SECONDS = 600;

    public static void destroy() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    public static FalconAppEngine getEngine() {
        return engine;
    }

    /**
     * 用于获取已下载到本地的app
     */
    @Nullable
    public static FalconAPP getApp(@NonNull String bizName) {
        if (engine != null) {
            return engine.getApp(bizName);
        }
        return null;
    }

    private static final String APP_TAG = "falconAPP";
    private static final String APP_SECURITY_PREFIX = "hrsec";
    /**
     * Shared by every builder made here; it writes each native web error code and message to the
     * main logger under the FalconOfflinePackage tag.
     */
    private static IFalconAppErrorListener errorListener = (code, message) -> FalconLog.getMainLogger().e("FalconOfflinePackage",
            "onNativeWebError,code={},message={}", code, message);


    private static FalconAppEngineBuilder createBuilder(FalconAppConfig appConfig) {
        // Fixes preload off, enabled on, debug off, auto update on and sandbox off; channel,
        // refresh interval, manifest path and config come from appConfig, the version name comes
        // from AppUtils, and timeout is never set, so it stays 0.
        return FalconAppEngineBuilder.create()
                .setAppVersion(AppUtils.getAppVersionName())
                .setPreload(false)
                .setEnabled(true)
                .setChannel(appConfig.getChannel())
                .setEnableDebug(false)
                .setRemotePolicy(new RequestRemotePolicy.Interval(appConfig.getRefreshInterval()))
                .setAutoUpdate(true)
                .setErrorListener(errorListener)
                .setConfig(appConfig)
                .setSecurityPrefix(APP_SECURITY_PREFIX)
                .setManifestPath(appConfig.getManifestPath())
                .setProductId(APP_TAG)
                .setSandbox(false)
                ;
    }


    public static void fetchRemote(CallBack<String> callBack) {
        if (engine != null) {
            engine.fetchRemote(callBack);
        }
    }

    public static void init(Context context, FalconAppConfig appConfig) {

        FalconAppEngineBuilder builder = createBuilder(appConfig);
        // The engine field is assigned before init runs, so it stays set even when init throws.
        engine = new FalconAppEngine(builder);
        try {
            engine.init(context);
        } catch (IllegalArgumentException e) {
            LocalFalconLogger.logError("FalconOfflinePackage", "HxNativeWebEngine init exception,e={}" + e);
        }
    }


    public static void loadApp(String bizName, Context context,
                               IFalconAppLoadCallback appLoadCallback) {
        if (engine == null) {
            LocalFalconLogger.logError("FalconOfflinePackage", "HxNativeWebEngine init exception, engine is null");
            // The callback is not invoked on this path, unlike a released engine, which reports
            // INIT_FAILED through it.
            return;
        }
        engine.loadApp(bizName, context, appLoadCallback);
    }


}
