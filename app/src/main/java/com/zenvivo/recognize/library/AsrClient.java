/*
 * Starts the recognition SDK. After checking that both credentials are non-empty, init installs
 * the crash handler, stores the credentials and device user id in AuthInfo2, and starts
 * CommunicationService. It then loads the native noise suppression library and registers a network
 * listener. mainHandler is a shared main-thread handler that turns StatusInfo messages into
 * verbose log lines.
 */
package com.zenvivo.recognize.library;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvivo.recognize.library.auth.AuthInfo2;
import com.zenvivo.recognize.library.bean.StatusInfo;
import com.zenvivo.recognize.library.util.CrashHandler;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.jni.NativeNoiseSup;
import com.zenvivo.recognize.library.network.NetworkStateListener2;
import com.zenvivo.recognize.library.network.NetworkStatusReceiver;
import com.zenvivo.recognize.library.session.CommunicationService;

/**
 * SDK 初始化
 */
public class AsrClient {

    /**
     * log 用
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, and its obj must be a StatusInfo or the cast throws; other
            // codes are ignored.
            switch (msg.what) {
                case 0://log
                    StatusInfo status = (StatusInfo) msg.obj;
                    Logger2.verbose("AsrClient:" + status.getMessage());
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 注册网络状态监听
     */
    private static void registerNetworkListener(Context context) {
        NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();
        receiver.register(context);
        // Both callbacks are empty, so this only subscribes to the receiver; network changes have
        // no effect here.
        receiver.addListener(new NetworkStateListener2() {
            @Override
            public void onNetworkDisconnected() {

            }

            @Override
            public void onNetworkConnected() {

            }
        });
    }

    /**
     * 初始化,启动后台 {@link CommunicationService}
     *
     * @param context 上下文
     * @param appId   用户 appId
     * @param apiKey  用户 apiKey
     */
    static void init(final Context context, String appId, String apiKey) {
        // A null or empty appId or apiKey logs an error and returns before any setup, leaving the
        // SDK uninitialized.
        if (TextUtils.isEmpty(appId)) {
            Logger2.error("appId is null or empty");
            return;
        }
        if (TextUtils.isEmpty(apiKey)) {
            Logger2.error("appKey is null or empty");
            return;
        }
        // 初始化 全局异常处理工具类
        CrashHandler.getInstance().init(context.getApplicationContext());

        // Runs before startService, so AuthInfo2 already holds the credentials and user id when
        // the service is started.
        AuthInfo2.init(context,appId,apiKey);
        Intent intent = new Intent(context, CommunicationService.class);
        Logger2.error("context.getApplicationInfo().targetSdkVersion -> " + context.getApplicationInfo().targetSdkVersion);
        // startService can throw, for example when Android refuses a background service start. The
        // failure is only logged, and init still loads the noise library and registers the
        // listener.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("init 时无法在后台启动 Service");
        }
        // 加载噪音抑制算法库
        NativeNoiseSup.load(context);

        registerNetworkListener(context);


    }
}
