/*
 * Logs a passport refresh request and sends it to the "ifind" module as a TCP request model
 * wrapped in ModuleEvent 4113. The login type is fixed to 9 when the task is constructed.
 */
package com.evtanix.evmelin

import android.util.Log
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.middleware.session.AuthNetWorkClientTask
import com.evtanix.request.model.TCPRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RefreshPassportClientTask: AuthNetWorkClientTask() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        this.setLoginType(9)
    }

    override fun request() {
        // When a Robust redirect is installed for method 59073, it handles the call and the body
        // below is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59073, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        Log.i("RefreshPassportClient", "request()")
        reportLoginLog()
        val model = TCPRequestModel()
        model.frameId = 2030
        model.pageId = 2030
        model.instanceId = instanceId
        model.reqStr = ""
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4113, model))
    }
}
