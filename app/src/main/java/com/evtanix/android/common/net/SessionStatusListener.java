/*
 * Receives a Session's state codes from setState and from its delayed connect check.
 */
package com.evtanix.android.common.net;

public interface SessionStatusListener {
	public void onSessionStatusChanged(Session session, int status);
}
