/*
 * Callbacks for a server type change after a failed race and for an accepted connected session.
 */
package com.evtanix.android.connection.bootstrap;

import com.evtanix.middleware.session.Session;

public interface ConnectionStatusListener {
    void onServerTypeChanged(int serverType);

    void onSessionConnected(int sessionType, Session session);
}
