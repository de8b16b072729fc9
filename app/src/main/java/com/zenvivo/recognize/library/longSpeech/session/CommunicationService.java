/*
 * An Android service holds the session manager and packet deliverer and exposes them through a
 * static instance, so other code can open, query, feed and close sessions without binding.
 * onCreate wires up a manager with a connection-status reporter and a deliverer, reusing those of
 * any earlier instance. onStartCommand opens session type 0 when the intent carries the connect
 * flag and recording was not cancelled. Most public methods forward straight to the manager or
 * deliverer, and all of them need onCreate to have run first.
 */
package com.zenvivo.recognize.library.longSpeech.session;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.recognize.library.longSpeech.listener.RecognizeListener;
import com.zenvivo.recognize.library.longSpeech.listener.SpeechStateListener;
import com.zenvivo.recognize.library.longSpeech.mute.LongSpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.session.packet.PacketDeliverer;
import com.zenvivo.recognize.library.longSpeech.session.status.ConnectionStatusReporter;
import com.zenvivo.recognize.library.longSpeech.session.status.SessionCallback;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

public class CommunicationService extends Service {

    private static CommunicationService instance = null;
    private SessionManager manager;
    private PacketDeliverer deliverer;

    /**
     * Null until onCreate has run at least once.
     */
    public static CommunicationService getInstance() {
        return instance;
    }

    public void closeSession(int sessionType) {
        manager.closeSessionByType(sessionType);
    }

    public void addDataListener(SpeechStateListener speechStateListener) {
        deliverer.setSpeechListener(speechStateListener);
    }

    public void removeDeliverListener(RecognizeListener resultListener) {
        deliverer.setResultListener(resultListener);
    }

    /**
     * Callbacks registered here always go to session type 0.
     */
    public void registerCallback(SessionCallback sessionCallback) {
        manager.registerCallback(0, sessionCallback);
    }

    public void sendData(byte[] head, byte[] body, int sessionType) {
        manager.sendData(head, body, sessionType);
    }

    public int getSessionStatus(int sessionType) {
        return manager.getStatus(sessionType);
    }

    public void connectRecognize() {
        Logger2.debug("initConnect synthesize");
        manager.startSession(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("onCreate");
        // Keeps the previous instance's manager and deliverer, so open sessions and listeners
        // carry over to the new service object.
        if (instance != null) {
            manager = instance.manager;
            deliverer = instance.deliverer;
            Logger2.error("onCreate communicationService != null");
        }
        instance = this;

        Logger2.error("communicationManager == null -> " + (manager == null));
        if (manager == null) {
            manager = new SessionManager();
            ConnectionStatusReporter connectionStatusReporter = new ConnectionStatusReporter(this);
            manager.addListener(connectionStatusReporter);
            Logger2.error("onCreate communicationManager == null");
        }

        if (deliverer == null) {
            deliverer = new PacketDeliverer();
            Logger2.error("onCreate packageDeliverer == null");
        }
        // Runs on every create, so the manager always points at the deliverer this instance holds.
        manager.setPackageDeliverer(deliverer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.error("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("onStartCommand");
        // With target SDK 26 or higher, the service is not recreated after the system kills it;
        // below that, it restarts.
        int returnValue = START_STICKY;
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            returnValue = START_NOT_STICKY;
            Logger2.debug("onStartCommand START_NOT_STICKY");
        }

        // A sticky restart delivers a null intent, so nothing is started.
        if (intent == null) {
            Logger2.debug("onStartCommand return");
            return returnValue;
        }

        String recognizeValue = intent.getStringExtra("connect_recognize_key");
        if ("connect_recognize_flag".equals(recognizeValue)) {
            // A cancelled recording suppresses the connect even when the flag is present.
            if (!LongSpeechRecognizer.sRecordCancelled) {
                Logger2.debug("onStartCommand recognize");
                connectRecognize();
            }
        }
        return returnValue;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
