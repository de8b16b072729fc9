/*
 * Races socket connections to a list of server endpoints and keeps the first one that connects.
 * connectServers or updateServers fill connectionInfos, and connect closes any current session
 * before reconnect starts a round. In each round doConnect opens a Socket per endpoint, wraps its
 * connect call in a FutureTask and schedules each task on the inherited scheduler with a growing
 * delay. tryUseSession keeps the first connected session of the round and closes or cancels the
 * rest, while isAllConnectionsFailed starts new rounds until the retry counter runs out. The lock
 * guards connectionInfos and connectionFutures; session is volatile and is read and written
 * outside it.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.ifind.android.net.Socket;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SocketConnectionBootstrap extends AbsBootstrap {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SocketConnectionBootstrap";
    /**
     * Endpoints in race order, where position decides the scheduling delay in doConnect. The list
     * is read and changed under lock, except by getConnectionCount.
     */
    private final ArrayList<ConnectionInfo> connectionInfos = new ArrayList<>();

    /**
     * Holds the futures of the current round only. doConnect clears it, so sessions from an
     * earlier round fail isInCurrentRound and are disconnected by tryUseSession.
     */
    private final ArrayList<ConnectionFuture<Session>> connectionFutures = new ArrayList<>();
    /**
     * Rounds left before isAllConnectionsFailed returns false; it is reset to retryCount on every
     * reconnect.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);

    private Lock lock = new ReentrantLock();

    /**
     * The winning session, or null. It is volatile because closeCurrentSession, isActive and
     * getCurrentSession use it without taking the lock.
     */
    private volatile Session session;

    private void cancelPendingFutures() {
        // When PatchProxy reports the call as supported, its result is used and the rest of the
        // method is skipped; every method here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lock.lock();
        try {
            // closeOrCancelFuture catches its own exceptions, so one failing future does not stop
            // the others from being closed before the list is cleared.
            for (ConnectionFuture<Session> future : connectionFutures) {
                closeOrCancelFuture(future);
            }
            connectionFutures.clear();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    private void closeCurrentSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs without the lock. Disconnecting and dropping the session makes isActive false, so a
        // later tryUseSession can install a new winner.
        if (session != null) {
            Log.info("AM_NET", "SocketConnectionBootstrap_closeCurrentConnection() , closeSessionAddress=" + session.getName());
            session.disconnect();
            session = null;
        }

    }

    private void closeOrCancelFuture(ConnectionFuture<Session> future) {
        if (PatchProxy.proxy(new Object[]{future}, this, changeQuickRedirect, false, 39384, new Class[]{ConnectionFuture.class}, Void.TYPE).isSupported) {
            return;
        }
        if (future == null) {
            return;
        }
        try {
            FutureTask<Void> task = future.getTask();
            // A finished task means session.connect() has already run, so the session is
            // disconnected. An unfinished task is cancelled with interruption, so a scheduled
            // connect never starts and a running one is interrupted.
            if (task.isDone()) {
                future.getSession().disconnect();
                Log.info("AM_NET", "SocketConnectionBootstrap_closeOrCancelTask() , closeSessionAddress=" + future.getSession().getIp());
            } else {
                task.cancel(true);
                Log.info("AM_NET", "SocketConnectionBootstrap_closeOrCancelTask() , cancel task,sessionAddress=" + future.getSession().getIp());
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    private boolean isSessionActive(Session session) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 39388, new Class[]{Session.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Status code 4 is the only one counted as active, and a null session is inactive.
        return session != null && session.getStatus() == 4;
    }


    /**
     * 建立连接
     */
    private void doConnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lock is held for the whole round so tryUseSession never sees connectionFutures half
        // built.
        lock.lock();
        try {
            ElkLogUploadManager.logDebug("AM_NET", "SocketConnectionBootstrap_doConnect() start, connection size=" + connectionInfos.size());
            getStatusHandler().resetCounters();

            // The old futures are dropped without being closed; reconnect closes them first
            // through cancelPendingFutures.
            connectionFutures.clear();

            // Once destroy has shut the scheduler down, no new round is started.
            if (scheduler.isShutdown()) return;
            long delay = 0;

            for (final ConnectionInfo info : connectionInfos) {

                // tryUseSession waits on the same lock, so a session won in this round cannot end
                // the loop. This check stops the round only when a session is already active.
                if (isActive()) {
                    ElkLogUploadManager.logDebug("AM_NET", "SocketConnectionBootstrap_doConnect() already connected");
                    break;
                }
                final ConnectionFuture<Session> future = openConnection(info);

                final Session session = future.getSession();

                // The task returns nothing, so the connect outcome is never read from it.
                final FutureTask<Void> task = new FutureTask<>(() -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{session}, null, changeQuickRedirect, true, 39389, new Class[]{Session.class}, Void.class);
                    if (result.isSupported) {
                        return (Void) result.result;
                    }
                    ElkLogUploadManager.logDebug("AM_NET", "SocketConnectionBootstrap_doConnect() openSession");
                    session.connect();
                    return null;
                });
                future.setTask(task);
                connectionFutures.add(future);
                // Delays add up along the list: entries with delays 0, 250, 2000 and 250 start at
                // 0, 250, 2250 and 2500 ms. The first entry starts at once whatever its own delay.
                if (connectionInfos.indexOf(info) > 0) {
                    delay += info.getDoConnectionDelay();
                }
                scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
                Log.info("AM_NET", "SocketConnectionBootstrap_doConnect() schedule task , delay=" + delay);
            }
        } finally {
            lock.unlock();
        }
    }

    private void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refills the retry budget before the round, so every explicit connect gets the full count
        // of retries.
        retryCounter.set(retryCount);
        cancelPendingFutures();
        doConnect();
    }

    private void notifySessionConnected(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, 39380, new Class[]{Session.class}, Void.TYPE).isSupported) {
            return;
        }
        getStatusHandler().bindSession(session);
    }

    @Override
    public void addListener(ConnectionStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39376, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        getStatusHandler().addListener(listener);
    }

    /**
     * Called when a raced session connects. The first one of the current round to report while no
     * session is active is kept, and every other future is closed or cancelled. A late session
     * that finds one already active, or one from an earlier round, is disconnected and false is
     * returned.
     */
    @Override
    public boolean tryUseSession(Session connectedSession) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectedSession}, this, changeQuickRedirect, false, 39379, new Class[]{Session.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        lock.lock();
        try {
            boolean connectSuccess = false;
            Log.info("AM_NET", "SocketConnectionBootstrap_connectSuccess() task size=" + connectionFutures.size());

            // The session must belong to this round's futures, compared by identity, and no
            // session may already be active. Otherwise the latecomer is disconnected and false is
            // returned.
            if (!isSessionActive(this.session) && isInCurrentRound(connectedSession)) {
                // The loop continues after the match so that every other future of the round is
                // closed or cancelled. The winner's own future is left alone.
                for (int i = 0; i < connectionFutures.size(); i++) {
                    final ConnectionFuture<Session> future = connectionFutures.get(i);
                    if (future.getSession() == connectedSession) {
                        connectSuccess = true;
                        this.session = connectedSession;
                    } else {
                        Log.info("AM_NET", "SocketConnectionBootstrap_connectSuccess()  closeOrCancelTask future=" + future);
                        closeOrCancelFuture(future);
                    }
                }

            } else {
                connectedSession.disconnect();
                Log.info("AM_NET", "SocketConnectionBootstrap_connectSuccess() already has session connected");
            }
            return connectSuccess;

        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        } finally {
            lock.unlock();
        }
    }

    private boolean isInCurrentRound(Session connectedSession) {
        for (ConnectionFuture<Session> future : connectionFutures) {
            if (future.getSession() == connectedSession) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllConnectionsFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39386, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean doRetry = false;
        //重连
        if (retryCounter.getAndDecrement() != 0) {
            doConnect();
            doRetry = true;
        }
        return doRetry;
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the current session is closed. Scheduled tasks keep running, and a late success is
        // still accepted if it belongs to the current round.
        closeCurrentSession();
    }

    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old session is closed before the new round starts, so the new winner is not rejected
        // as already connected.
        closeCurrentSession();
        reconnect();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing the session happens outside the lock; only cancelling pending tasks and the
        // shutdown of the scheduler are guarded by it.
        closeCurrentSession();
        lock.lock();
        try {
            // cancelPendingFutures takes the same lock again, which a ReentrantLock allows for the
            // thread already holding it.
            cancelPendingFutures();
            //结束线程池
            scheduler.shutdown();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Session getCurrentSession() {
        // Unlocked read of the volatile field, which may return null.
        return session;
    }

    @Override
    public void connectServers(ConnectionInfo[] connectionInfoList, boolean append) {
        if (PatchProxy.proxy(new Object[]{connectionInfoList, Byte.valueOf(append ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39372, new Class[]{ConnectionInfo[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        lock.lock();
        try {
            // With append false the list is replaced, and a null array then leaves it empty; with
            // append true a null array leaves it unchanged. The new list is used from the next
            // round on.
            if (!append) {
                connectionInfos.clear();
            }
            if (connectionInfoList != null) {
                connectionInfos.addAll(Arrays.asList(connectionInfoList));
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void updateServers(ConnectionInfo[] connectionInfoList) {
        if (PatchProxy.proxy(new Object[]{connectionInfoList}, this, changeQuickRedirect, false, 39371, new Class[]{ConnectionInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        connectServers(connectionInfoList, false);
    }

    @Override
    public int getConnectionCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39387, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the endpoint list size without taking the lock.
        return connectionInfos.size();
    }

    @Override
    public boolean isActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39375, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSessionActive(this.session);
    }

    @Override
    IConnectionStatusHandler createStatusHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39377, new Class[0], IConnectionStatusHandler.class);
        if (result.isSupported) {
            return (IConnectionStatusHandler) result.result;
        }
        // Gives the new status handler a reference to this bootstrap.
        return new ConnectionStatusHandler(this);
    }

    @Override
    ConnectionFuture<Session> openConnection(ConnectionInfo connectionInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectionInfo}, this, changeQuickRedirect, false, 39378, new Class[]{ConnectionInfo.class}, ConnectionFuture.class);
        if (result.isSupported) {
            return (ConnectionFuture) result.result;
        }
        Session session = null;
        try {
            // Each endpoint gets its own Socket, bound to the status handler before doConnect
            // schedules its connect. If construction throws, the error is logged and the returned
            // future carries a null session.
            session = new Socket(connectionInfo.getServerType(), connectionInfo, true);
            notifySessionConnected(session);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return new ConnectionFuture<>(session);
    }
}
