/*
 * Callbacks reporting a changed sid or name, and a newly received sid.
 */
package com.evtanix.ifind.login.listener;

/**
 * @Description: 用户状态变化回调
 */
public interface UserChangeListener {

    void onSidChanged(String oldSid, String newSid);

    void onNameChanged(String oldName, String newName);

    void onReceiveSid(String newSid);
}
