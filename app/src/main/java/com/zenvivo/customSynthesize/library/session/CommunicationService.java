/*
 * Android Service that owns one CommunicationManager2 and one PackageDeliverer2 and exposes them
 * to bound clients through LocalBinder, whose methods forward connect, send and close requests to
 * the manager. When the system creates a new instance, onCreate takes over the previous instance's
 * manager and deliverer through the static field. Sessions, callbacks and the deliverer's
 * registered callbacks therefore carry over. connectionAlive is a plain marker for the binder:
 * closeSession clears it, and only setConnectionAlive can set it true.
 */
package com.zenvivo.customSynthesize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zenvivo.customSynthesize.library.LogUtilConfig;
import com.zenvivo.customSynthesize.library.callback.SynthesisRequest;
import com.zenvivo.customSynthesize.library.callback.SynthesisResultListener;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.session.listener.ServiceSessionListener;
import com.zenvivo.customSynthesize.library.session.listener.SessionCallback;
import com.zenvivo.customSynthesize.library.session.deliver.PackageDeliverer2;

public class CommunicationService extends Service {
    private static CommunicationService instance;

    private CommunicationManager2 manager;
    private PackageDeliverer2 packageDeliverer;
    private boolean connectionAlive = false;


    /**
     * Both package methods need onCreate to have run, since packageDeliverer is assigned only
     * there.
     */
    public void registerPackageListener(SynthesisRequest request) {
        packageDeliverer.setStatusCallback(request);
    }

    public void unregisterPackageListener(SynthesisResultListener listener) {
        packageDeliverer.setPackageCallback(listener);
    }

    public void setSessionCallback(SessionCallback callback) {
        // Always stored for session type 0, the only type the manager creates, replacing any
        // earlier callback.
        manager.addCallback(0, callback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder per bind, and each one reaches the same service and manager.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public CommunicationService getService() {
            return CommunicationService.this;
        }

        public void closeSession(int sessionType) {
            LogUtilConfig.getInstance().debug("关闭连接 发送请求 sessionType-->" + sessionType);
            setConnectionAlive(false);
            manager.closeSession(sessionType);
        }

        public void setConnectionAlive(boolean connectionAlive) {
            CommunicationService.this.connectionAlive = connectionAlive;
        }

        public void sendData(byte[] headerBytes, byte[] dataBytes, int sessionType) {
            LogUtilConfig.getInstance().debug("service 发送请求 sessionType-->" + sessionType);
            manager.sendData(headerBytes, dataBytes, sessionType);
        }

        public void initConnect() {
            DebugLog2.verbose("service initConnect synthesize");
            LogUtilConfig.getInstance().debug("initConnect synthesize");
            manager.startSession(0);
        }

        public boolean isConnectionAlive() {
            return connectionAlive;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog2.verbose("onCreate");
        if (instance != null) {
            // 复用上一个实例的 communicationManager 和 packageDeliverer
            manager = instance.manager;
            packageDeliverer = instance.packageDeliverer;
            DebugLog2.debug("onCreate communicationService != null");
        }
        instance = this;

        DebugLog2.debug("communicationManager == null -> " + (null == manager));
        if (manager == null) {
            manager = new CommunicationManager2();
            // Added only when the manager is new, so a reused manager keeps the listener built
            // with the earlier service instance.
            ServiceSessionListener listener = new ServiceSessionListener(this);
            manager.addListener(listener);
        }
        if (packageDeliverer == null) {
            packageDeliverer = new PackageDeliverer2();
        }
        // Runs on every create, so the manager always points at this instance's deliverer, whether
        // new or reused.
        manager.setDeliverer(packageDeliverer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Apps targeting API level O or later get START_NOT_STICKY, so the system does not
        // recreate the service after killing it. Older targets get START_STICKY.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            DebugLog2.verbose("onStartCommand START_NOT_STICKY");
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

}
