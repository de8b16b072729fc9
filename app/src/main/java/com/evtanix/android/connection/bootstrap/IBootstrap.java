/*
 * Contract for starting, updating and tearing down server connections; ConnectionStatusHandler
 * relies on getConnectionCount, isAllConnectionsFailed and tryUseSession to judge race results and
 * accept a connected session.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.middleware.session.Session;

public interface IBootstrap {
    void addListener(ConnectionStatusListener connectionStatusListener);

    void close();

    void connect();

    void connectServers(ConnectionInfo[] connectionInfos, boolean force);

    void destroy();

    Session getCurrentSession();

    int getConnectionCount();

    boolean isActive();

    boolean isAllConnectionsFailed();

    void setRetryCount(int retryCount);

    boolean tryUseSession(Session session);

    void updateServers(ConnectionInfo[] connectionInfos);
}
