/*
 * Callback that reports an authentication result as a single boolean flag.
 */
package com.evtanix.middleware.session;

public interface AuthProcessListener {
    void onAuthSuccess(boolean authSuccess);
}
