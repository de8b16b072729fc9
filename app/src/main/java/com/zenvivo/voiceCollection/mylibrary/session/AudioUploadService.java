/*
 * Runs as an Android started service that owns one SessionManager and one ResponseHandler2 and
 * exposes itself through a static instance set in onCreate. onCreate makes the handler the
 * manager's response handler and registers a ConnectionStatusHandler as a status listener.
 * onStartCommand opens session 0 only when the intent carries the recognize extra with the
 * expected value. The remaining public methods pass callbacks, outgoing data and stop requests on
 * to the manager or the handler, so they need onCreate to have run first.
 */
package com.zenvivo.voiceCollection.mylibrary.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.voiceCollection.mylibrary.listener.ResultCallback;
import com.zenvivo.voiceCollection.mylibrary.listener.TokenCallback;
import com.zenvivo.voiceCollection.mylibrary.session.response.ResponseHandler2;
import com.zenvivo.voiceCollection.mylibrary.session.status.ConnectionStatusHandler;
import com.zenvivo.voiceCollection.mylibrary.session.status.SessionCallback;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

public class AudioUploadService extends Service {
    /**
     * Set in onCreate and never cleared here, so getInstance returns null until the service has
     * been created.
     */
    private static AudioUploadService instance;
    private SessionManager sessionManager;
    private ResponseHandler2 dispatcher;

    public static AudioUploadService getInstance(){
        return instance;
    }

    public void stopSession(int id) {
        sessionManager.stopSession(id);
    }

    public void setCallback(TokenCallback callback) {
        dispatcher.setResultCallback(callback);
    }

    /**
     * 为录音或是识别设置回调
     */
    public void setRecordListener(ResultCallback recordListener){
        dispatcher.setStatusListener(recordListener);
    }

    public void registerResultListener(SessionCallback resultListener) {
        // Always registers under session id 0, the only id SessionManager turns into a real
        // session.
        sessionManager.setResultListener(0, resultListener);
    }

    public void sendData(byte[] header, byte[] dataBody, int sessionId) {
        sessionManager.send(header, dataBody, sessionId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (sessionManager == null) {
            sessionManager = new SessionManager();
        }
        dispatcher = new ResponseHandler2();
        sessionManager.setResponseHandler(dispatcher);
        ConnectionStatusHandler connectStatusHandler = new ConnectionStatusHandler(this);
        sessionManager.addStatusListener(connectStatusHandler);
    }

    @Override
    public void onDestroy() {
        // Only session 0 is stopped when the service goes away.
        sessionManager.stopSession(0);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("onStartCommand");
        if (intent == null) {
            Logger2.debug("onStartCommand return");
            // A null intent, as the system passes when it restarts a sticky service, opens no
            // session; START_STICKY asks for the service to be recreated after it is killed.
            return START_STICKY;
        }
        String recognize = intent.getStringExtra("connect_recognize_key");
        if ("connect_recognize_flag".equals(recognize)) {
            // 标明是识别相关的连接
            Logger2.debug("onStartCommand recognize");
            sessionManager.startSession(0);
        }
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
