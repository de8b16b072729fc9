package com.evtanix.ifind.login.listener;

/**
 * The interface On user id change listener.
 */
public interface IOnUserIdChangeListener {
    /**
     * On user id change.
     *
     * @param oldUseId the old use id
     * @param newUseId the new use id
     */
    void onUserIdChange(String oldUseId, String newUseId);
}
