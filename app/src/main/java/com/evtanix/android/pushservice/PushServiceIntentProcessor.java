/*
 * Dispatches intents delivered to the push service by their action. The METHOD action is switched
 * further on its "method" extra, using the values PushManager sends, and each recognized value
 * passes the whole intent to one CommunicationManager request handler. The HEARTBEAT action starts
 * a heartbeat, package removal drops the clients whose key ends with the intent's data string, and
 * shutdown releases the connection session. Each handled case logs to Logcat and to the push log
 * file, while unknown actions and unknown method values are ignored.
 */
package com.evtanix.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.net.CommunicationManager;
import com.evtanix.android.pushservice.util.PushFileManager;

public class PushServiceIntentProcessor {

    private static final String TAG = "PushServiceIntentProcessor";

    /**
     * 根据传送过来的Intent进行不同的处理
     *
     * @param applicationContext 广播或Service的context
     * @param intent             intent
     */
    public void processIntent(Context applicationContext, Intent intent) {
        // A null intent arrives on a sticky restart of the service; an intent with no action falls
        // into the same else branch and only writes a log line.
        if (null != intent && null != intent.getAction()) {
            if ("com.evtanix.android.push.action.ifind.METHOD".equals(intent.getAction())) {
                // A missing extra reads as null, which matches no case, so the request is ignored.
                String info = intent.getStringExtra("method");
                if ("method_bind".equals(info)) {
                    Logcat.logHexinDebug(TAG, "广播接受绑定操作请求");
                    logMessage(applicationContext,"广播接受绑定操作请求");
                    // The whole intent is passed on, so the handler reads the extras that
                    // PushManager.bind put into it.
                    CommunicationManager.getInstance().handleBindRequest(intent);
                } else if ("method_unbind".equals(info)) {
                    Logcat.logHexinDebug(TAG, "MethodReceiver_onReceive:info=method,UNBIND");
                    logMessage(applicationContext,"MethodReceiver_onReceive:info=method,UNBIND");
                    CommunicationManager.getInstance().handleLogoutRequest(intent);
                } else if ("method_addtags".equals(info)) {
                    Logcat.logHexinDebug(TAG, "MethodReceiver_onReceive:info=method,ADDTAGS");
                    logMessage(applicationContext,"MethodReceiver_onReceive:info=method,ADDTAGS");
                    // method_addtags and method_deltags go to different handlers, even though
                    // PushManager builds their intents identically apart from the method value.
                    CommunicationManager.getInstance().handleClientMessageRequest(intent);
                } else if ("method_deltags".equals(info)) {
                    Logcat.logHexinDebug(TAG, "MethodReceiver_onReceive:info=method,DELTAGS");
                    logMessage(applicationContext,"MethodReceiver_onReceive:info=method,DELTAGS");
                    CommunicationManager.getInstance().handleUnbindRequest(intent);
                } else if ("method_feedback".equals(info)) {
                    Logcat.logHexinDebug(TAG, "MethodReceiver_onReceive:info=method,FEEDBACK");
                    logMessage(applicationContext,"MethodReceiver_onReceive:info=method,FEEDBACK");
                    CommunicationManager.getInstance().handleUpdateRequest(intent);
                }
            } else if ("com.evtanix.android.push.action.ifind.HEARTBEAT".equals(intent.getAction())) {
                Logcat.logHexinDebug(TAG, "心跳触发");
                logMessage(applicationContext,"心跳触发");
                CommunicationManager.getInstance().startHeartbeat();
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                Logcat.logHexinDebug(TAG, "客户端卸载： " + intent.getDataString());
                logMessage(applicationContext,"客户端卸载： " + intent.getDataString());
                // The data string of a removal broadcast is a "package:" URI such as
                // "package:com.example.app", and clients whose key ends with that whole string are
                // removed.
                CommunicationManager.getInstance().getClientManager().removeClientsEndingWith(intent.getDataString());
            } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                Logcat.logHexinDebug(TAG, "系统关机");
                logMessage(applicationContext,"系统关机");
                // Guarded in the same way as the service's onDestroy, so a shutdown with no live
                // connection does nothing.
                if(CommunicationManager.getInstance()!=null&&CommunicationManager.getInstance().getConnectionManager()!=null) {
                    CommunicationManager.getInstance().getConnectionManager().releaseSession();
                }
            }
        } else {
            logMessage(applicationContext,"pushserviceintentprocess intent == null");
        }
    }

    /**
     * Writes to the file log through the given context; a null context falls back to a Logcat
     * line.
     */
    private void logMessage(final Context context, final String message) {
        if (context != null) {
            PushFileManager.appendLog(context, message + "");
        } else {
            Logcat.logHexinDebug(TAG, "pushserviceintentprocess context == null");
        }
    }

}
