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
}
