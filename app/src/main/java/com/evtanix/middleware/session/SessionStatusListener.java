/*
 * setStatus calls this with the session and its new status, after the connect log is reported.
 */
package com.evtanix.middleware.session;

public interface SessionStatusListener {
    void onStatusChanged(Session session, int status);
}
