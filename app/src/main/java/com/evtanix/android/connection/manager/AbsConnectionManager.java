/*
 * Drives one SocketConnectionBootstrap for a server. connectToServer disconnects, picks the
 * net-stack strategy from the IPv6 plan, asks the subclass for the endpoint list and hands it to
 * the bootstrap to race. The manager registers itself as the bootstrap's listener and relays
 * onSessionConnected and onServerTypeChanged to its own listeners, updating status on the way.
 * status moves between -1 (its initial value), 1, 2, 3 and 4 through these calls, and
 * connectToServers starts only while it is 1 or -1. The interval and strategy setters pass their
 * values to the connectionInfoTransformer, which applies them to the next endpoint list it builds.
 */
package com.evtanix.android.connection.manager;

import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.android.connection.bootstrap.ConnectionStatusListener;
import com.evtanix.android.connection.bootstrap.IBootstrap;
import com.evtanix.android.connection.bootstrap.SocketConnectionBootstrap;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.common.net.ServerManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 连接管理
 */

public abstract class AbsConnectionManager implements IConnectionManager, ConnectionStatusListener {

    private static final String TAG = "AbsConnectionManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adding, removing, clearing and iterating this list all happen under listenerLock.
     */
    private final List<ConnectionStatusListener> connectionStatusListeners = new ArrayList<>();
    /**
     * Written from several methods without a lock; volatile so that each read sees the last write.
     */
    @Status
    protected volatile int status = -1;
    protected IConnectionInfoTransformer connectionInfoTransformer;
    private final byte[] listenerLock = new byte[0];
    /**
     * Initialised before the constructor body runs, so the constructor can register this manager
     * with it.
     */
    private IBootstrap bootstrap = new SocketConnectionBootstrap();
    protected ServerManager serverManager;

    @Override
    public void addStatusListener(ConnectionStatusListener connectionListener) {
        if (PatchProxy.proxy(new Object[]{connectionListener}, this, changeQuickRedirect, false, 39393, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listenerLock) {
            connectionStatusListeners.add(connectionListener);
        }
    }

    @Override
    public void onSessionConnected(int serverType,Session session) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverType), session }, this, changeQuickRedirect, false, 39398, new Class[]{Integer.TYPE, Session.class }, Void.TYPE).isSupported) {
            return;
        }
        // Status 3 is set before the listeners are called, so they already see the new value.
        setStatus(3);
        synchronized (listenerLock) {
            // Listeners run while listenerLock is held, so add and remove calls from other threads
            // wait until the loop ends.
            for (ConnectionStatusListener statusListener : connectionStatusListeners) {
                statusListener.onSessionConnected(serverType,session);
            }
        }
        logConnectSuccess(session.getIp());
    }

    public AbsConnectionManager(ServerManager serverManager) {
        bootstrap.addListener(this);
        this.serverManager = serverManager;
        connectionInfoTransformer = new ConnectionInfoTransformer();
    }

    private void connectToServers(ConnectionInfo[] connectionInfoArray) {
        if (PatchProxy.proxy(new Object[]{connectionInfoArray}, this, changeQuickRedirect, false, 39400, new Class[]{ConnectionInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoLocal("AM_NET", "AbsConnectionManager_connect() start , connectionType=" + getConnectionType() + " connectionInfo array = " + Arrays.asList(connectionInfoArray), true);
        logRaceQueue(connectionInfoArray);
        // A connection starts only from status 1 (left by disconnect) or -1 (never connected);
        // while the status is 2 or 3 the call is ignored. An empty array still sets status 2 but
        // starts no connection.
        if (getStatus() == 1 || getStatus() == -1) {
            setStatus(2);
            if (connectionInfoArray != null && connectionInfoArray.length > 0) {
                // An active session is closed first. bootstrap.connect then closes it again,
                // resets the retries and cancels pending tasks.
                if (bootstrap.isActive()) {
                    bootstrap.close();
                }
                bootstrap.updateServers(connectionInfoArray);
                bootstrap.connect();
            }
        }
    }

    private void updateNetStackStrategy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Strategy 4 puts IPv6 first unless the IP stack type is 1, while strategy 3 does so only
        // when it is 2 (see ConnectionInfoTransformer.getServerAddresses).
        if (Ipv6SupportUtils.isIpv6FirstPlan()) {
            setNetStackStrategy2(4);
        } else {
            setNetStackStrategy2(3);
        }
    }

    private void logConnectSuccess(String sessionIp) {
        if (PatchProxy.proxy(new Object[]{sessionIp}, this, changeQuickRedirect, false, 39402, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = "连接成功ip:" + sessionIp;
    }

    private void logRaceQueue(ConnectionInfo[] connectionInfoArray) {
        if (PatchProxy.proxy(new Object[]{connectionInfoArray}, this, changeQuickRedirect, false, 39401, new Class[]{ConnectionInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("竞速连接队列:");
        sb.append("\n");
        sb.append("{");
        sb.append("\n");
        if (connectionInfoArray != null) {
            for (ConnectionInfo connectionInfo : connectionInfoArray) {
                sb.append(connectionInfo.getServerIp());
                sb.append("[");
                sb.append(connectionInfo.getDoConnectionDelay());
                sb.append("ms]");
                sb.append("\n");
            }
        }
        sb.append("}");
    }

    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts a new race on whatever endpoint list the bootstrap already holds, without
        // changing status.
        bootstrap.connect();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are cleared first, so any callback raised while the bootstrap shuts down
        // reaches no one.
        synchronized (listenerLock) {
            connectionStatusListeners.clear();
        }
        if (bootstrap != null) {
            bootstrap.destroy();
        }
    }

    @Override
    public void connectToServer(ServerInfo serverInfo) {
        if (PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 39391, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // disconnect leaves status at 1, so connectToServers goes ahead. The strategy is set
        // before getConnectionInfos builds the list so that the list uses it.
        disconnect();
        updateNetStackStrategy();
        connectToServers(getConnectionInfos(serverInfo));
    }

    @Override
    public void setStatus(@Status int status) {
        this.status = status;
    }

    @Override
    public void disconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 4 marks a disconnect in progress, so a second call during it returns at once.
        if (getStatus() == 4) {
            return;
        }
        setStatus(4);
        bootstrap.close();
        // Ends at status 1, which connectToServers accepts.
        setStatus(1);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void removeStatusListener(ConnectionStatusListener connectionListener) {
        if (PatchProxy.proxy(new Object[]{connectionListener}, this, changeQuickRedirect, false, 39394, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listenerLock) {
            connectionStatusListeners.remove(connectionListener);
        }
    }

    @Override
    public void setNetStackStrategy(int retryCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(retryCount)}, this, changeQuickRedirect, false, 39395, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is handed to the bootstrap as its retry count, which is copied into its retry
        // counter on each reconnect.
        bootstrap.setRetryCount(retryCount);
    }

    @Override
    public void onServerTypeChanged(int serverType) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverType)}, this, changeQuickRedirect, false, 39399, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Status returns to 1 so that a later connectToServer is accepted.
        setStatus(1);
        synchronized (listenerLock) {
            for (ConnectionStatusListener statusListener : connectionStatusListeners) {
                statusListener.onServerTypeChanged(serverType);
            }
        }
    }

    /**
     * Builds the race list for one server, where the order of the result is the order of
     * connection attempts.
     */
    public abstract ConnectionInfo[] getConnectionInfos(ServerInfo serverInfo);

    public void setIpConnectionInterval(long interval) {
        if (PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 39404, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (connectionInfoTransformer != null) {
            // Delay between a server's first and second address.
            connectionInfoTransformer.setInterval(interval);
        }
    }

    public void setNetStackStrategy2(@NetStackStrategy int netStackStrategy) {
        if (PatchProxy.proxy(new Object[]{new Integer(netStackStrategy)}, this, changeQuickRedirect, false, 39405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (connectionInfoTransformer != null) {
            connectionInfoTransformer.setNetStackStrategy(netStackStrategy);
        }
    }

    public void setServerConnectionInterval(long interval) {
        if (PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect, false, 39403, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (connectionInfoTransformer != null) {
            // Delay before the first address of each server after the first.
            connectionInfoTransformer.setRetryInterval(interval);
        }
    }
}
