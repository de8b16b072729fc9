/*
 * Listens to session status changes during a connection race and reports outcomes to registered
 * ConnectionStatusListener objects. bindSession makes this handler a session's status listener.
 * The bootstrap then receives each connected session through tryUseSession, and only a session it
 * accepts is unbound and announced. Failures are counted against the bootstrap's connection count
 * so that one server type change is announced when a round's attempts have all failed. Counters
 * persist across rounds until resetCounters sets them back to zero.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.session.Session;
import com.evtanix.middleware.session.SessionStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionStatusHandler implements IConnectionStatusHandler, SessionStatusListener {
    private static final String TAG = "ConnectionStatusHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the round size and the all-failed state, and the one that decides whether to
     * accept a session.
     */
    private IBootstrap bootstrap;
    /**
     * Count connecting reports and failures since the last resetCounters; connectingCount only
     * feeds log text.
     */
    private AtomicInteger connectingCount = new AtomicInteger(0);
    private AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Listeners are called in registration order and duplicates are kept, so a listener added
     * twice is notified twice.
     */
    private List<ConnectionStatusListener> listeners;

    public ConnectionStatusHandler(IBootstrap bootstrap) {
        this.bootstrap = bootstrap;
        this.listeners = new ArrayList();
    }

    private void notifyServerTypeChanged(int serverType) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverType)}, this, changeQuickRedirect, false, 39368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || getListeners() == null) {
            return;
        }
        for (ConnectionStatusListener connectionStatusListener : getListeners()) {
            connectionStatusListener.onServerTypeChanged(serverType);
        }
    }

    private void notifySessionConnected(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 39367, new Class[]{Session.class}, Void.TYPE).isSupported || session == null || getListeners() == null) {
            return;
        }
        for (ConnectionStatusListener connectionStatusListener : getListeners()) {
            connectionStatusListener.onSessionConnected(session.getSessionType(), session);
        }
    }

    private void unbindSession(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 39365, new Class[]{Session.class}, Void.TYPE).isSupported || session == null) {
            return;
        }
        // Clears the listener that bindSession set, so this handler is no longer the session's
        // status listener.
        session.setStatusListener(null);
    }

    @Override
    public void addListener(ConnectionStatusListener connectionStatusListener) {
        if (PatchProxy.proxy(new Object[]{connectionStatusListener}, this, changeQuickRedirect, false, 39363, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported || this.listeners == null) {
            return;
        }
        this.listeners.add(connectionStatusListener);
    }

    @Override
    public void bindSession(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 39361, new Class[]{Session.class}, Void.TYPE).isSupported || session == null) {
            return;
        }
        session.setStatusListener(this);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39366, new Class[0], Void.TYPE).isSupported || this.listeners == null) {
            return;
        }
        this.listeners.clear();
    }

    public List<ConnectionStatusListener> getListeners() {
        return this.listeners;
    }

    @Override
    public void resetCounters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needed before a new round; without it failCount stays above the connection count and the
        // equality check in onStatusChanged never matches again.
        this.connectingCount.set(0);
        this.failCount.set(0);
    }

    @Override
    public void onStatusChanged(final Session session, int status) {
        if (PatchProxy.proxy(new Object[]{session, new Integer(status)}, this, changeQuickRedirect, false, 39364, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported || session == null) {
            return;
        }
        if (status != 1) {
            if (status != 4) {
                // 8 and 10: connection failed
                if (status == 8 || status == 10) {
                    ElkLogUploadManager.logDebug("AM_NET", "ConnectionStatusHandler_sessionStatusChanged() 连接失败 地址:" + session.getName());
                    // The equality test fires once per round: with 3 connections, the third
                    // failure gives 3 == 3 and announces, and a fourth gives 4 and does not. The
                    // announcement is also skipped when the bootstrap already reports all
                    // connections failed.
                    if (this.failCount.incrementAndGet() == this.bootstrap.getConnectionCount() && !this.bootstrap.isAllConnectionsFailed()) {
                        ElkLogUploadManager.logDebug("AM_NET", "ConnectionStatusHandler_sessionStatusChanged() 竞速失败,失败数量:" + this.failCount.get());
                        // The failing session's own type is passed on as the server type.
                        notifyServerTypeChanged(session.getSessionType());
                    }
                }
            } else {
                // 4: connected
                ElkLogUploadManager.logDebug("AM_NET", "ConnectionStatusHandler_sessionStatusChanged() 连接成功 地址:" + session.getName());
                // Acceptance runs on a pool thread, off the status callback thread; a session the
                // bootstrap rejects keeps its binding and is not announced.
                HexinThreadPool.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39369, new Class[0], Void.TYPE).isSupported || !ConnectionStatusHandler.this.bootstrap.tryUseSession(session)) {
                            return;
                        }
                        // Unbinding comes before notifying, so the handler is detached from the
                        // session before any listener receives it.
                        ConnectionStatusHandler.this.unbindSession(session);
                        ConnectionStatusHandler.this.notifySessionConnected(session);
                    }
                });
            }
        } else {
            // 1: connecting
            ElkLogUploadManager.logDebug("AM_NET", "ConnectionStatusHandler_sessionStatusChanged() 第" + this.connectingCount.incrementAndGet() + "个连接正在连接,地址:" + session.getName());
        }
    }
}
