/*
 * Sets up the synthesis SDK. init checks the credentials, stores them for request building,
 * prepares the audio file manager, starts CommunicationService and registers a network receiver. A
 * main-thread handler logs the error messages posted to it.
 */
package com.zenvivo.synthesize.library;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvivo.synthesize.library.bean.SynthesisError;
import com.zenvivo.synthesize.library.network.NetworkListener;
import com.zenvivo.synthesize.library.network.NetworkStatusReceiver;
import com.zenvivo.synthesize.library.request.RequestBuilder2;
import com.zenvivo.synthesize.library.session.CommunicationService;
import com.zenvivo.synthesize.library.util.AudioFileManager;
import com.zenvivo.synthesize.library.util.SynthesizeLog;

public class SdkInitializer {

    /**
     * Runs on the main looper; a message with what 0 must carry a SynthesisError in obj, or the
     * cast throws ClassCastException.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                SynthesizeLog.verbose("TtsClient:" + ((SynthesisError) msg.obj).getMessage());
            }
        }
    };

    /**
     * 注册网络监听
     */
    private static void registerNetworkListener(Context context) {
        // Registers the shared receiver with the context and attaches a listener whose connect and
        // disconnect callbacks are empty.
        final NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();
        receiver.register(context);
        receiver.addListener(new NetworkListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    /**
     * 初始化
     *
     * @param context 用于启动 service 和注册网络监听
     * @param appId  赋予 app 访问权限的 id，必须传入
     * @param appKey  赋予 app 访问权限的 key，必须传入
     */
    static void init(Context context, String appId, String appKey) {
        // If either credential is missing, init stops before setting any state, so the service is
        // not started and no receiver is registered.
        if (TextUtils.isEmpty(appId)) {
            SynthesizeLog.error("appId is null or empty");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            SynthesizeLog.error("appKey is null or empty");
            return;
        }
        // buildLoginRequest reads these static values, so they must be stored before any login
        // packet is built.
        RequestBuilder2.setAppInfo(appId, appKey);
        AudioFileManager.getInstance().init(context);
        //启动 service
        Intent intent = new Intent(context, CommunicationService.class);
        SynthesizeLog.error("context.getApplicationInfo().targetSdkVersion -> " + context.getApplicationInfo().targetSdkVersion);
        // startService can throw, for instance IllegalStateException when the platform refuses a
        // background start; the failure is only logged, and network registration still runs.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            SynthesizeLog.error("init 时无法在后台启动 Service");
        }
        //注册网络监听
        registerNetworkListener(context);
    }
}
