/*
 * Performs SDK start-up after the public entry point has checked the context. It validates the
 * credentials, stores them in AuthParams2, starts CommunicationService and registers for network
 * status changes. A main-thread handler logs the error messages sent to it.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.auth.AuthParams2;
import com.zenvivo.recognize.library.longSpeech.bean.ErrorInfo2;
import com.zenvivo.recognize.library.longSpeech.network.NetworkListener;
import com.zenvivo.recognize.library.longSpeech.network.NetworkStatusReceiver;
import com.zenvivo.recognize.library.longSpeech.session.CommunicationService;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

public class SdkInitializer {
    static void init(Context context, String appId, String appKey) {
        // An empty appId or appKey ends init after a log line, so the credentials are not stored
        // and the service is not started.
        if (TextUtils.isEmpty(appId)) {
            Logger2.error("appId is null or empty");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger2.error("appKey is null or empty");
            return;
        }
        // Stored before the service starts; setCredentials also clears any macId set earlier.
        AuthParams2.setCredentials(context, appId, appKey);
        context.startService(new Intent(context, CommunicationService.class));
        registerNetworkReceiver(context);
    }

    private static void registerNetworkReceiver(Context context) {
        NetworkStatusReceiver receiver = NetworkStatusReceiver.getInstance();
        receiver.register(context);
        // Both callbacks are empty, so connectivity changes trigger no action from this listener.
        receiver.addListener(new NetworkListener() {
            @Override
            public void onNetworkConnected() {

            }

            @Override
            public void onNetworkDisconnected() {

            }
        });
    }

    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ErrorInfo2 errorInfo;
            // Only what == 0 is handled, and its obj must be an ErrorInfo2 or the cast throws
            // ClassCastException; messages with other codes are dropped.
            if (msg.what == 0) {
                errorInfo = (ErrorInfo2) msg.obj;
                String error = "AsrClient:" + errorInfo.getMsg();
                Logger2.verbose(error);
            }
        }
    };

}
