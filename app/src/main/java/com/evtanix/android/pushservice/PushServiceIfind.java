/*
 * Background service that hosts the push connection: onCreate hands the application context to the
 * PushSetting singleton, asks CommunicationManager to reconnect, publishes itself in the static
 * instance field and creates the intent processor. Each onStartCommand forwards its intent to that
 * processor and returns START_STICKY, so the system recreates the service after killing it. On a
 * sticky restart that intent may be null. onDestroy releases the connection session, clears the
 * shared context and the instance field, and kills its own process.
 */
package com.evtanix.android.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.net.CommunicationManager;
import com.evtanix.android.pushservice.util.PushFileManager;

/**
 * 推送服务：创建时初始化推送设置与连接，并把收到的Intent交给PushServiceIntentProcessor处理。
 */
public class PushServiceIfind extends Service {

    private static final String TAG = "pushServiceifind";

    private PushServiceIntentProcessor intentProcessor = null;

    /**
     * Static handle that logMessage uses as its Context; it is null before onCreate and after
     * onDestroy.
     */
    public static PushServiceIfind instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Logcat.logHexinDebug(TAG, (new StringBuilder()).append(TAG).append("  ").append("onCreate").append("()").toString());
        // Set first, so the shared context is already in place before the connection work below
        // starts.
        PushSetting.getInstance().setContext(getApplicationContext());
        CommunicationManager.getInstance().reconnect();
        PushServiceIfind.instance = this;
        // Created only here; onStartCommand depends on onCreate having run first, which the
        // Service lifecycle ensures.
        intentProcessor = new PushServiceIntentProcessor();
        sendBoostBroadcast();
    }


    private void sendBoostBroadcast() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.BOOST_DOWNLOADING");
        intent.putExtra("package_name", "com.android.contacts");
        intent.putExtra("enabled", true);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }

    @Override
    public void onDestroy() {
        // Both the instance and its connection manager are checked for null, so teardown does not
        // fail when no connection was ever set up.
        if(CommunicationManager.getInstance()!=null&&CommunicationManager.getInstance().getConnectionManager()!=null) {
            CommunicationManager.getInstance().getConnectionManager().releaseSession();
        }
        Logcat.logHexinDebug(TAG, "onDestroy");
        logMessage("onDestroy");
        instance = null;
        PushSetting.getInstance().setContext(null);
        Process.killProcess(Process.myPid());
        Logcat.logHexinDebug(TAG, "killProcess");
        logMessage("killProcess");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Logcat.logHexinDebug(TAG, "onLowMemory");
        logMessage("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The processor handles a null intent itself, so forwarding comes before the null check,
        // which here only picks the log text.
        intentProcessor.processIntent(this, intent);
        if (null == intent) {
            Logcat.logHexinDebug(TAG, "onStartCommand is running");
            logMessage("onStartCommand is running");
        } else {
            Logcat.logHexinDebug(TAG, "onStartCommand is running intent is not null");
            logMessage("onStartCommand is running intent is not null");
        }
        return START_STICKY;
    }

    /**
     * Because this method is static, it takes the instance field as its Context and falls back to
     * Logcat when the service is not alive.
     */
    private static void logMessage(final String message) {
        PushServiceIfind service = PushServiceIfind.instance;
        if (service != null) {
            PushFileManager.appendLog(service, message + "");
        } else {
            Logcat.logHexinDebug(TAG, "context is null");
        }
    }

}
