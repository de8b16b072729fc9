/*
 * Reads a load type from the router-resolved IHummerService and falls back to a fixed value.
 */
package com.evtanix.commonservice.approvider.provider

import com.evtanix.commonservice.approvider.interfaces.IHummerService
import com.sankuai.waimai.router.Router

object HummerProvider {

    const val LOAD_TYPE_TWO = 2

    const val LOAD_TYPE_THREE = 3

    val hummerService: IHummerService? =
        Router.getService(IHummerService::class.java, "IHummerService")

    /**
     * Returns LOAD_TYPE_THREE whenever the service is absent or yields null; spKey is passed
     * through as is, null included.
     */
    fun getLoadType(spKey: String?): Int {
       return hummerService?.getLoadType(spKey) ?: LOAD_TYPE_THREE
    }

}
