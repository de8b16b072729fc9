/*
 * Keeps push state for the app: a running flag switched by startPush and stopPush, the
 * communication service passed to init, the page context that push dialogs attach to, and a
 * read-state entry per push id. One instance is shared through getInstance, which creates one on
 * demand, while onCreate registers the system-created service only if no instance exists yet.
 * destroyInstance clears the fields and drops the shared reference. sendHeartbeat asks the
 * communication manager whether session type 1 is connected and can ask PushConnect to reconnect.
 */
package com.evtanix.ifind.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseIntArray;

import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.CommunicationManager;

/**
 * 推送服务：PushConnect在推送会话验证成功后开启推送，在切换用户或断开时停止推送；
 * 前台页面在显示时绑定自己（推送弹框显示在其上），暂停时解除绑定；推送消息的已读状态也记在这里。
 */
public class PushService extends Service {
    private static final String LOG_TAG = "AM_PUSH";

    /**
     * 推送会话（通讯模块）的类型
     */
    private static final int PUSH_SESSION_TYPE = 1;

    /**
     * 已读状态：0未读，1已读
     */
    public static final int STATE_UNREAD = 0;
    public static final int STATE_READ = 1;

    /**
     * Whichever comes first, getInstance or onCreate, fixes the shared instance; a later onCreate
     * leaves it unchanged.
     */
    private static PushService instance = null;

    private CommunicationService communicationService = null;

    private boolean running = false;

    /**
     * 当前可显示推送弹框的页面
     */
    private Context context = null;

    /**
     * Maps push id to read state. Ids that were never marked read are absent and read back as
     * STATE_UNREAD, and nothing in this class removes entries.
     */
    private final SparseIntArray readStates = new SparseIntArray();

    /**
     * 一条推送消息的已读状态
     */
    public static class PushMessageState {
        private final int pushId;
        private final int readState;

        PushMessageState(int pushId, int readState) {
            this.pushId = pushId;
            this.readState = readState;
        }

        public int getPushId() {
            return pushId;
        }

        public int getReadState() {
            return readState;
        }
    }

    /**
     * When no instance is registered this creates one with new, so a caller that runs before
     * onCreate gets an object that is not the system-created service.
     */
    public static synchronized PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            // The old instance's fields are cleared as well, so anyone still holding it sees push
            // stopped and no context.
            instance.running = false;
            instance.context = null;
            instance.communicationService = null;
        }
        instance = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (PushService.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void init(CommunicationService service) {
        Log.debugLocal(LOG_TAG, "PushService_init", false);
        communicationService = service;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void startPush() {
        Log.debugLocal(LOG_TAG, "PushService_startPush", false);
        running = true;
    }

    /**
     * @param sendRequest 是否通知服务器；为false时只在本地停止
     */
    public synchronized void stopPush(boolean sendRequest) {
        Log.debugLocal(LOG_TAG, "PushService_stopPush:sendRequest=" + sendRequest, false);
        // Both values of sendRequest clear the flag the same way; the value appears only in the
        // log.
        running = false;
    }

    /**
     * 检查推送会话，断开时按需重新连接
     */
    public void sendHeartbeat(boolean reconnectIfDisconnect) {
        // Without init, or without a communication manager, the check is skipped and no reconnect
        // is tried.
        if (communicationService == null) {
            return;
        }
        CommunicationManager manager = communicationService.getCommunicationManager();
        if (manager == null) {
            return;
        }
        boolean connected = manager.isSessionConnected(PUSH_SESSION_TYPE);
        Log.debugLocal(LOG_TAG, "PushService_sendHeartbeat:connected=" + connected, false);
        // Only when the session is down and reconnectIfDisconnect is true does
        // PushConnect.getInstance().connect() run; otherwise the method just logs the state.
        if (!connected && reconnectIfDisconnect) {
            PushConnect.getInstance().connect();
        }
    }

    public void bindActivity(Activity activity) {
        context = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearContext() {
        context = null;
    }

    /**
     * Dropping the bound page makes getContext fall back to the communication service until a page
     * binds again.
     */
    public void onPause() {
        context = null;
    }

    /**
     * 当前绑定的页面，没有时为通讯服务
     */
    public Context getContext() {
        return context != null ? context : communicationService;
    }

    public void showBindDialog(Context context) {
        setContext(context);
    }

    public void showUnbindDialog() {
        clearContext();
    }

    public synchronized PushMessageState getMessageById(int pushId) {
        // Returns a fresh snapshot on each call. For example, after markMessageRead(7),
        // getMessageById(7) has state 1 and getMessageById(8) has state 0, so an unknown id
        // reports unread rather than null.
        return new PushMessageState(pushId, readStates.get(pushId, STATE_UNREAD));
    }

    public synchronized void markMessageRead(int pushId) {
        readStates.put(pushId, STATE_READ);
    }

    public void handlePushClick(int pushId) {
        markMessageRead(pushId);
    }
}
