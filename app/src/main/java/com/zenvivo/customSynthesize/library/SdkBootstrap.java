/*
 * Runs the SDK start-up sequence and holds the shared remote logger. initSdk stops after a debug
 * log when appId or appKey is empty. Otherwise it stores the application context, saves the
 * credentials for token requests, initialises the data manager, registers a network receiver whose
 * disconnect callback logs an event, and builds and starts the ELK logger. logInfo and logError
 * send records only once that logger exists and setDebugEnabled(true) has been called, so calls
 * made before init or with reporting off are dropped.
 */
package com.zenvivo.customSynthesize.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivo.android.b2c.tools.loggerupload.ElkLoggerService;
import com.zenvivo.android.b2c.tools.loggerupload.configs.ElkServiceConfig;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.logmessage.BusinessLogMessage;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.data.ContextManager;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.TtsDataManager;
import com.zenvivo.customSynthesize.library.network.NetworkListener;
import com.zenvivo.customSynthesize.library.network.NetworkStatusReceiver;
import com.zenvivo.customSynthesize.library.request.TokenRequestBuilder;

/** 用于初始化sdk */
public class SdkBootstrap {
    /**
     * Stays null until initElk builds it, and every log method tests it before use.
     */
    public static ElkLoggerService elkLogger;
    /**
     * Defaults to false, so remote reporting stays off until
     * CustomSynthesizeSdk.setDebugMode(true) is called.
     */
    private static boolean debugEnabled;
    /**主线程handler **/
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 0 are handled, and their obj must be a TtsResult, or the
            // cast throws ClassCastException.
            if (msg.what == 0) {
                TtsResult result = (TtsResult) msg.obj;
                String resultString = result.getMessage();
                DebugLog2.info("TtsClient:" + resultString);
            }
        }
    };

    /**
     * sdk初始化调用
     * @param context context
     */
    static void initSdk(Context context,String appId,String appKey,String userId, String deviceId) {
        // TextUtils.isEmpty covers both null and "", and either one ends init here, so none of the
        // later steps run and elkLogger stays null.
        if (TextUtils.isEmpty(appId)){
            DebugLog2.debug("appId is null or empty");
            return;
        }
        if (TextUtils.isEmpty(appKey)){
            DebugLog2.debug("appKey is null or empty");
            return;
        }
        //初始化上下文
        ContextManager.getInstance().init(context.getApplicationContext());
        //初始化appID和appKey
        TokenRequestBuilder.setCredentials(appId,appKey);
        TtsDataManager.getInstance().init(context);
        //注册网络状态监听
        registerNetworkListener(context);
        // ELK setup comes last, so logInfo calls made while the earlier steps run find no logger
        // and are dropped.
        initElk(context,userId,deviceId);
    }

    /**
     * 注册网络状态回调
     *
     * @param context context
     */
    private static void registerNetworkListener(Context context) {
        NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();
        receiver.register(context);
        // Only the disconnect event is acted on; the connect callback is left empty.
        receiver.addListener(new NetworkListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
                logInfo("TtsClient", "TtsClient", "onNetworkDisconnected ");
            }
        });
    }

    private static void initElk(Context context,String userId, String deviceId) {
        Log.d("TTS","initElk");
        // 初始化上传日志
        ElkServiceConfig elkServiceConfig = new ElkServiceConfig();
        elkServiceConfig.setApiUrl("sys-custom-tts-android");
        elkServiceConfig.setUploadUrl(context.getFilesDir().getAbsolutePath() + "/elklog");
        elkServiceConfig.setToken("https://apm.example/trace");
        // The anonymous config captures userId and deviceId from this call, while every other
        // field returns a fixed string.
        TextAppInfoConfig appInfoConfig = new TextAppInfoConfig() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }

            @Override
            public String getPackageName() {
                return "xxx";
            }

            @Override
            public String getSessionId() {
                return "xxx";
            }

            @Override
            public String getOsVersion() {
                return "xxx";
            }

            @Override
            public String getClientIp() {
                return "xxx";
            }

            @Override
            public String getServerIp() {
                return "xxx";
            }

            @Override
            public String getOperation() {
                return "xxx";
            }

            @Override
            public String getAppVersion() {
                // Matches the value that CustomSynthesizeSdk.getVersion returns, so the two must
                // change together.
                return "1.5.4";
            }

            @Override
            public String getNetwork() {
                return "xxx";
            }

            @Override
            public String getPlatform() {
                return "android";
            }
        };

        // Only the first successful init builds and starts a logger. Later inits keep that logger,
        // so new userId or deviceId values never reach it.
        if (elkLogger == null){
            elkLogger = new ElkLoggerService.Builder()
                    .setElkServiceConfig(elkServiceConfig)
                    .setAppInfoConfig(appInfoConfig)
                    .build();
            elkLogger.start();
        }
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        SdkBootstrap.debugEnabled = debugEnabled;
    }

    /**
     * Sends an info record of type log_logs, and only when the logger exists and debugEnabled is
     * true.
     */
    public static void logInfo(String tagName,String className, String infor) {
        if (elkLogger!=null){
            if (debugEnabled){
                elkLogger.log(BusinessLogMessage.createWithExt("log_logs", tagName, className, infor));
            }
        }
    }

    /**
     * Same gating as logInfo, but the record type is log_error.
     */
    public static void logError(String tagName,String className, String infor) {
        if (elkLogger!=null){
            if (debugEnabled){
                elkLogger.log(BusinessLogMessage.createWithExt("log_error", tagName, className, infor));
            }
        }
    }



}
