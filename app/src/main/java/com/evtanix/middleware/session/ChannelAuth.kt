package com.evtanix.middleware.session

import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener

object ChannelAuth {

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
     * Tells the listener each sid the user receives, through the user change listeners'
     * onReceiveSid. Each call adds the listener again, so a listener added twice is told each sid
     * twice.
     */
    fun addSidReceiveListener(listener: SidReceiveListener) {
        addUserChangeListener(object : UserChangeListener {
            override fun onSidChanged(oldSid: String?, newSid: String?) {
            }

            override fun onNameChanged(oldName: String?, newName: String?) {
            }

            override fun onReceiveSid(newSid: String?) {
                listener.parseSids(newSid)
            }
        })
    }
}
