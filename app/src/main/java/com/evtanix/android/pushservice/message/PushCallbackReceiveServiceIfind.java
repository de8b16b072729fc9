/*
 * Base service that receives push-service callbacks as start intents and turns them into calls on
 * abstract hooks for subclasses. onStartCommand reads the callbackaction extra. With the
 * CALLBACKALL action it handles only the auth and restart types; with any other action it handles
 * the bind, tag and push-message types, reading a PushMessage from the callbackmsg extra where
 * needed. Each handled case writes a debug log line and a file entry through saveLog. saveLog can
 * reach the file only after onCreate has stored the context.
 */
package com.evtanix.android.pushservice.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.pushservice.util.PushFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class PushCallbackReceiveServiceIfind extends Service {
    /**
     * Hook for the Robust patch library: each method first asks PatchProxy whether an installed
     * patch replaces it, and if so it returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until onCreate runs; while it is null, saveLog writes a debug log line instead of
     * a file entry.
     */
    private Context context = null;
    protected static final String logTag = "PCReceiveService";

    private void saveLog(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 42367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.context != null) {
            // Concatenating with the empty string turns a null text into the word null, so
            // appendLog, which drops null input, still records an entry.
            PushFileManager.appendLog(this.context, "" + text);
        } else {
            Logcat.logHexinDebug(logTag, "context is null");
        }
    }

    public Context getContext() {
        return this.context;
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The service is its own Context, and this is the only place the field is set.
        this.context = this;
    }

    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is reached only through start
        // intents.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] objArr = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect changeQuickRedirect = PushCallbackReceiveServiceIfind.changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 42366, new Class[]{Intent.class, cls, cls}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Null when the extra is absent; then no branch below matches and the call only returns.
        String callbackType = intent.getStringExtra("callbackaction");
        // Other callback types that arrive with this action are ignored, and the types in the
        // later branches are checked only when the action differs.
        if ("com.evtanix.android.push.action.ifind.CALLBACKALL".equals(intent.getAction())) {
            if ("callbackaction_auth".equals(callbackType)) {
                Logcat.logHexinDebug(logTag, "PCReceiveService_onReceive:info=push服务启动成功");
                saveLog("PCReceiveService_onReceive:info=push服务启动成功");
                onAuthorized();
            } else if ("callbackaction_restart".equals(callbackType)) {
                Logcat.logHexinDebug(logTag, "PCReceiveService_onReceive:info=收到启动服务或重新重启服务消息");
                saveLog("PCReceiveService_onReceive:info=收到启动服务或重新重启服务消息");
                // When no client is cached, nothing is rebound and the rebind log entry is
                // skipped.
                Client client = PushManager.loadCachedClient(this);
                if (client != null) {
                    PushManager.bind(this, client);
                    Logcat.logHexinDebug(logTag, "客户端从sp读取自己的信息重新绑定");
                    saveLog("客户端从sp读取自己的信息重新绑定");
                }
            }
        } else if ("callbackaction_bind".equals(callbackType)) {
            Logcat.logHexinDebug(logTag, "PCReceiveService_onReceive:info=应用注册失败");
            saveLog("PCReceiveService_onReceive:info=应用注册失败");
            // The subclass gets result code 1 and the parcelled message, which is null if the
            // callbackmsg extra is missing.
            handleBindResult(1, (PushMessage) intent.getParcelableExtra("callbackmsg"));
        } else if ("callbackaction_addtags".equals(callbackType)) {
            Logcat.logHexinDebug(logTag, "PCReceiveService_onReceive:info=增加TAG成功");
            saveLog("PCReceiveService_onReceive:info=增加TAG成功");
        } else if ("callbackaction_deltags".equals(callbackType)) {
            Log.d(logTag, "PCReceiveService_onReceive:info=删除TAG成功");
            saveLog("PCReceiveService_onReceive:info=删除TAG成功");
        } else if ("callbackaction_pushmsg".equals(callbackType)) {
            PushMessage pushMessageInfo = (PushMessage) intent.getParcelableExtra("callbackmsg");
            Logcat.logHexinDebug(logTag, "客户端push接收   pushid = " + pushMessageInfo.getMessageId());
            saveLog("客户端push接收   pushid = " + pushMessageInfo.getContent());
            // Feedback tagged PR is sent before the subclass sees the message, using the raw app
            // id field rather than resolveAppId.
            PushManager.sendFeedback(this, pushMessageInfo.getAppId(), pushMessageInfo.getMessageId(), pushMessageInfo.getChannel(), "PR");
            onPushMessage(pushMessageInfo);
        }
        // 2 is Service.START_NOT_STICKY, so if the process is killed the service is not restarted
        // until a new start intent arrives.
        return 2;
    }

    /**
     * Within this class it is called only from the bind branch, always with result code 1.
     */
    public abstract void handleBindResult(int resultCode, PushMessage pushMessage);

    public abstract void handleOperationResult(int resultCode, PushMessage pushMessage);

    public abstract void onAuthorized();

    /**
     * Receives each push message after its PR feedback has been sent.
     */
    public abstract void onPushMessage(PushMessage pushMessage);
}
