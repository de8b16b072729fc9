/*
 * Handler side of a bootstrap: listener registration, binding a session for status callbacks,
 * clearing listeners and zeroing counters.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.middleware.session.Session;

public interface IConnectionStatusHandler {
    void addListener(ConnectionStatusListener connectionStatusListener);

    void bindSession(Session session);

    void clear();

    void resetCounters();
}
