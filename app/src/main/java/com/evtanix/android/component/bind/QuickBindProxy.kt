/*
 * Gives pages one shared needShowDialog flag, plus a quick-bind start call that takes a context,
 * login parameters and an event callback, and a release call meant for page exit.
 */
package com.evtanix.android.component.bind

import android.content.Context

import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam
import com.evtanix.thslogin_export.service.provide.interfaces.IQuickBindService

object QuickBindProxy {

    /**
     * 是否需要展示弹窗进行选择
     */
    var needShowDialog = false

    fun startQuickBind(
        context: Context,
        loginParam: WeituoLoginComponentParam?,
        eventCallback: IQuickBindService.EventCallback
    ) {
    }

    //在页面退出时，都需要调用关闭
    fun release() {
    }

}
