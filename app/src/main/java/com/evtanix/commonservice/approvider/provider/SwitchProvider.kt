/*
 * Reads a feature switch from the router-resolved ISwitchService.
 */
package com.evtanix.commonservice.approvider.provider

import com.evtanix.commonservice.approvider.interfaces.ISwitchService
import com.sankuai.waimai.router.Router

object SwitchProvider {

    val switchService: ISwitchService? =
        Router.getService(ISwitchService::class.java, "ISwitchService")

    /**
     * Defaults to false when the service is missing or yields null.
     */
    fun useNewAuth(): Boolean {
        return switchService?.useNewAuth() ?: false
    }

}
