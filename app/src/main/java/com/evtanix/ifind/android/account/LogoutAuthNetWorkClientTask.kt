/*
 * Sends a logout as an authentication network task. request() reports the login log, resets the
 * login timing records and sends the request through CommunicationService. markAuthSuccess runs
 * the base handling and then calls AppProvider.logout with needJumpAfterLogout.
 */
package com.evtanix.ifind.android.account

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.jgb.task.LoginTimeManager
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.AuthNetWorkClientTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LogoutAuthNetWorkClientTask : AuthNetWorkClientTask() {
    /**
     * Defaults to true. setNeedJumpAfterLogout has an effect only if it is called before
     * markAuthSuccess runs.
     */
    private var needJumpAfterLogout = true

    init {
        setLoginType(7)
    }

    override fun receive(struct: StuffBaseStruct) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(struct), this, changeQuickRedirect, false, 60672, arrayOf<Class<*>>(StuffBaseStruct::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Adds nothing beyond the base handling of the reply.
        super.receive(struct)
    }

    override fun markAuthSuccess() {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 60671, emptyArray<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.markAuthSuccess()
        // Runs after super.markAuthSuccess(), so the base handling finishes before the app-level
        // logout starts.
        AppProvider.logout(needJumpAfterLogout)
    }

    fun setNeedJumpAfterLogout(needJumpAfterLogout: Boolean) {
        this.needJumpAfterLogout = needJumpAfterLogout
    }

    override fun request() {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 60670, emptyArray<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        reportLoginLog()
        LoginTimeManager.clearLoginRecords()
        // The login records are cleared first, and then a fresh start time is written under
        // hq_login_time.
        LoginTimeManager.recordLoginStartTime("hq_login_time")

        val commService = CommunicationService.getInstance()
        // If getInstance returns null, no request is sent.
        commService?.request(
                2024, 1024, instanceId, 65536, "",
                false, false, true
        )
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
