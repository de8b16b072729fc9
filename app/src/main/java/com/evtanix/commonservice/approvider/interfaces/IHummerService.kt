/*
 * Maps a nullable spKey to an Int load type for Hummer layouts.
 */
package com.evtanix.commonservice.approvider.interfaces

interface IHummerService {

    companion object {
        const val SERVICE_NAME = "IHummerService"
    }

    /**
    获取Hummer Layout加载类型
     */
    fun getLoadType(spKey: String?): Int
}
