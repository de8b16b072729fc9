/*
 * Base for connection bootstraps that holds a retry count, a scheduled pool of five threads per
 * instance and a lazily created status handler. Subclasses supply the handler through
 * createStatusHandler and the connect step through openConnection.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class AbsBootstrap implements IBootstrap {
    private static final int DEFAULT_POOL_SIZE = 5;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private volatile IConnectionStatusHandler statusHandler;
    /**
     * Volatile so a value set by setRetryCount is visible to other threads without locking.
     */
    protected volatile int retryCount = 0;
    /**
     * Each instance creates its own pool when it is constructed.
     */
    protected volatile ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);

    public AbsBootstrap() {
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Synchronized so that concurrent first calls create only one handler; later calls reuse the
     * cached one.
     */
    synchronized IConnectionStatusHandler getStatusHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39359, new Class[0], IConnectionStatusHandler.class);
        if (proxy.isSupported) {
            return (IConnectionStatusHandler) proxy.result;
        }
        if (this.statusHandler == null) {
            this.statusHandler = createStatusHandler();
        }
        return this.statusHandler;
    }

    abstract IConnectionStatusHandler createStatusHandler();

    abstract ConnectionFuture<Session> openConnection(ConnectionInfo connectionInfo);
}
