/*
 * Android service that owns the library's CommunicationManager2 and ResponseHandler2 and exposes
 * them through a static instance. onCreate builds the pair, or takes it over from the previous
 * instance so sessions and listeners survive the service being recreated, and then wires the
 * dispatcher into the manager. A start intent carrying the connect flag opens session type 0. The
 * setters route listeners to the dispatcher or the manager.
 */
package com.zenvivo.recognize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.recognize.library.callback.RecognizeCallback;
import com.zenvivo.recognize.library.callback.StateListener;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.session.handler.ResponseHandler2;
import com.zenvivo.recognize.library.session.listener.ConnectionCallback;
import com.zenvivo.recognize.library.session.listener.ConnectionStatusHandler;

public class CommunicationService extends Service {

    private static CommunicationService instance;

    private CommunicationManager2 communicationManager;
    private ResponseHandler2 packageDispatcher;

    /**
     * Null until the first onCreate. The other public methods also need onCreate to have run,
     * since the manager and dispatcher are built there.
     */
    public static CommunicationService getInstance() {
        return instance;
    }

    public void closeSession(int sessionType) {
        communicationManager.closeSession(sessionType);
    }

    /**
     * Routes the StateListener to the dispatcher as its token callback.
     */
    public void setResultListener(StateListener resultListener) {
        packageDispatcher.setTokenCallback(resultListener);
    }

    /**
     * Routes the RecognizeCallback to the dispatcher as its result callback.
     */
    public void setSessionListener(RecognizeCallback sessionListener) {
        packageDispatcher.setResultCallback(sessionListener);
    }

    /**
     * Always registers for session type 0.
     */
    public void setSessionCallback(ConnectionCallback callback) {
        communicationManager.setSessionCallback(0, callback);
    }

    public void sendPacket(byte[] headBuffer, byte[] bodyBuffer, int sessionType) {
        communicationManager.sendPacket(headBuffer, bodyBuffer, sessionType);
    }

    public void startConnect() {
        Logger2.debug("initConnect synthesize");
        communicationManager.startSession(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("onCreate");
        if (instance != null) {
            this.communicationManager = instance.communicationManager;
            this.packageDispatcher = instance.packageDispatcher;
            Logger2.error("onCreate communicationService != null");
        }
        instance = this;

        Logger2.error("communicationManager == null -> " + (communicationManager == null));
        if (communicationManager == null) {
            this.communicationManager = new CommunicationManager2();
            ConnectionStatusHandler statusHandler = new ConnectionStatusHandler(this);
            communicationManager.addStatusListener(statusHandler);
            Logger2.error("onCreate communicationManager == null");
        }
        if (packageDispatcher == null) {
            this.packageDispatcher = new ResponseHandler2();
            Logger2.error("onCreate packageDeliverer == null");
        }
        // Runs on every onCreate, so the manager always points at the dispatcher this instance
        // holds.
        communicationManager.setPackageDispatcher(packageDispatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.error("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("onStartCommand");
        // START_STICKY applies below target SDK 26 (Android O), and START_NOT_STICKY from 26 on.
        int flag = START_STICKY;
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            flag = START_NOT_STICKY;
            Logger2.debug("onStartCommand START_NOT_STICKY");
        }
        // A null intent, which the system delivers when it restarts a sticky service, returns
        // without connecting.
        if (intent == null) {
            return flag;
        }

        String connectionType = intent.getStringExtra("connect_recognize_key");

        // Only the exact connect flag value under this key starts a connection; any other extra is
        // ignored.
        if ("connect_recognize_flag".equals(connectionType)) {
            Logger2.debug("onStartCommand synthesize");
            startConnect();
        }

        return flag;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
