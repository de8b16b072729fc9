/*
 * Forwards hot-update requests to an IHotUpdateService that the router resolves once, when the
 * object is first used.
 */
package com.evtanix.commonservice.approvider.provider

import android.app.Activity
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateProcessListener
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateService
import com.sankuai.waimai.router.Router

object HotUpdateProvider {

    /**
     * When the lookup yields null, startHotUpdate does nothing and the listener is never handed
     * on.
     */
    val hotUpdateService: IHotUpdateService? =
        Router.getService(IHotUpdateService::class.java, "IHotUpdateService")


    fun startHotUpdate(
        activity: Activity,
        listener: IHotUpdateProcessListener?
    ) {
        hotUpdateService?.startHotUpdateProcess(activity, listener)
    }




}
