package com.evtanix.middleware.session

import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import java.util.concurrent.CopyOnWriteArrayList

object ChannelAuth {

    private val sidReceiveListeners = CopyOnWriteArrayList<SidReceiveListener>()

    fun addUserChangeListener(listener: UserChangeListener) {
        UserInfoManager.instance.addUserChangeListener(listener)
    }

    /**
     * Always returns true, whatever the removal did.
     */
    fun removeUserChangeListener(listener: UserChangeListener): Boolean {
        UserInfoManager.instance.removeUserChangeListener(listener)
        return true
    }

    /**
     * Each call adds the listener again, so a listener added twice is told each sid twice.
     */
    fun addSidReceiveListener(listener: SidReceiveListener) {
        sidReceiveListeners.add(listener)
    }

    /**
     * Hands a sid the app received (at authentication or a sid refresh) to the sid listeners.
     */
    fun notifySidReceived(sid: String?) {
        for (listener in sidReceiveListeners) {
            listener.parseSids(sid)
        }
    }
}
