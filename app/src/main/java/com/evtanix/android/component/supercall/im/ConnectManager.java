package com.evtanix.android.component.supercall.im;

import android.content.Context;
import android.os.Bundle;

import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.imsdk.Constant.StateNotificationEnum;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.msg.listener.OnStatusListener;
import com.evtanix.imsdk.msg.model.Status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM connection of the super call module: logs the session's user in to the IM service,
 * follows the connection status the service reports and hands it to the registered status
 * listeners. When the server closes the connection (the account signed in on another device) the
 * time is kept for the kick notice, and neither reconnecting nor connecting is allowed until a
 * caller allows it again.
 */
public class ConnectManager {

    private static volatile ConnectManager instance;

    private final List<OnStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private volatile int statusCode = Status.NONE;
    private volatile boolean loggedIn;
    private volatile boolean allowReConnect = true;
    private volatile boolean connectAllowed = true;
    private volatile boolean inSuperCallUI;
    private volatile String conflictTime;

    private final OnStatusListener serviceStatusListener = new OnStatusListener() {
        @Override
        public void onStatusChange(Status status) {
            if (status == null) {
                return;
            }
            statusCode = status.getCode();
            if (status.isClosed()) {
                conflictTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                allowReConnect = false;
                connectAllowed = false;
            }
            for (OnStatusListener listener : statusListeners) {
                listener.onStatusChange(status);
            }
        }
    };

    private ConnectManager() {
    }

    public static ConnectManager getInstance() {
        if (instance == null) {
            synchronized (ConnectManager.class) {
                if (instance == null) {
                    instance = new ConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the session's user in to the IM service; the listener (may be null) gets the service's
     * answer. Not allowed after a kick until setConnectAllowed(true).
     */
    public void connect(final OnIpcActionListener listener) {
        if (!connectAllowed) {
            if (listener != null) {
                listener.onFailure(new IpcExcption(0, "connect not allowed"));
            }
            return;
        }
        SuperCallSession session = SuperCallSession.getInstance();
        Context context = IMApplication.getHxApplication();
        statusCode = Status.CONNECT_ING;
        HXIMClient.get().login(context, session.getUserId(), session.getSessionId(), null, new OnIpcActionListener() {
            @Override
            public void onFailure(IpcExcption throwable) {
                statusCode = Status.CONNECT_ERROR;
                if (listener != null) {
                    listener.onFailure(throwable);
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn = true;
                statusCode = Status.CONNECT_SUCCESS;
                HXIMClient.get().getPersistence().addStatusListener(serviceStatusListener);
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }
        });
    }

    /**
     * Connects unless already connected, in which case the listener succeeds at once.
     */
    public void connectMqtt(OnIpcActionListener listener) {
        if (isConnected()) {
            if (listener != null) {
                listener.onSuccess(new Bundle());
            }
            return;
        }
        connect(listener);
    }

    /** Connects again when reconnecting is allowed; otherwise does nothing. */
    public void reconnect(OnIpcActionListener listener) {
        if (allowReConnect) {
            connect(listener);
        }
    }

    /** Asks the IM service for the login state of the session's user. */
    public void login(final OnIpcActionListener listener) {
        HXIMClient.get().getLoginStatus(SuperCallSession.getInstance().getUserId(), new OnIpcActionListener() {
            @Override
            public void onFailure(IpcExcption throwable) {
                if (listener != null) {
                    listener.onFailure(throwable);
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn = true;
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }
        });
    }

    /** After a successful connect: the user counts as logged in and new messages are received. */
    public void onConnected() {
        loggedIn = true;
        registerMessageListeners();
    }

    public void registerMessageListeners() {
        HXIMClient.get().getPersistence().addMessageListener(NewMessageCenter.getInstance());
    }

    /** Stops the IM services. */
    public void unbind(Context context) {
        if (context != null) {
            HXIMClient.get().stopHxImService(context);
        }
    }

    /** Forgets the connection: no status, not logged in, reconnecting allowed, no kick time. */
    public void reset() {
        HXIMClient.get().getPersistence().removeStatusListener(serviceStatusListener);
        statusCode = Status.NONE;
        loggedIn = false;
        allowReConnect = true;
        conflictTime = null;
    }

    public boolean isConnected() {
        return statusCode == Status.CONNECT_SUCCESS || statusCode == Status.RECONNECT_SUCCESS;
    }

    public boolean isConnecting() {
        return statusCode == Status.CONNECT_ING || statusCode == Status.RECONNECT_ING;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isAllowReConnect() {
        return allowReConnect;
    }

    public void setAllowReConnect(boolean allowReConnect) {
        this.allowReConnect = allowReConnect;
    }

    public boolean isConnectAllowed() {
        return connectAllowed;
    }

    public void setConnectAllowed(boolean connectAllowed) {
        this.connectAllowed = connectAllowed;
    }

    /** The time (HH:mm) the server closed the connection, or null. */
    public String getConflictTime() {
        return conflictTime;
    }

    /** Whether a super call page is showing. */
    public boolean isActive() {
        return inSuperCallUI;
    }

    public void setInSuperCallUI(boolean inSuperCallUI) {
        this.inSuperCallUI = inSuperCallUI;
    }

    public void addStatusListener(OnStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeStatusListener(OnStatusListener listener) {
        statusListeners.remove(listener);
    }

    /** Asks the IM service to report the connect and disconnect states of a user. */
    public void addUserStateListener(String userId) {
        HXIMClient.get().addStateNotification(StateNotificationEnum.NOTICE_ALL, userId, null);
    }

    public void removeUserStateListener(String userId) {
        HXIMClient.get().removeStateNotification(StateNotificationEnum.NOTICE_ALL, userId, null);
    }
}
