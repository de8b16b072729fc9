/*
 * Passes risk-control parameter requests to the router-resolved ILoginService.
 */
package com.evtanix.commonservice.approvider.provider

import com.evtanix.commonservice.approvider.interfaces.ILoginService
import com.sankuai.waimai.router.Router

object LoginProvider {

    val loginService: ILoginService? =
        Router.getService(ILoginService::class.java, "ILoginService")

    fun handleRiskControlParams(
        callback: ILoginService.OnRiskControlParamsCallback,
        split: String?,
        sdtisNeedEncode: Boolean?
    ) {
        // A null split becomes "\r\n" (CR LF) and a null sdtisNeedEncode becomes false; without a
        // service the callback never fires.
        loginService?.handleRiskControlParams(callback,split ?: "\r\n",sdtisNeedEncode ?: false)
    }

}
