package com.global.oem.servicecomponent.service_dispatch.provider

import com.global.oem.servicecomponent.service_dispatch.provider.intf.IServerInfoService
import com.evtanix.router.Router

/**
 * Exposes server settings from an IServerInfoService obtained through Router, falling back to
 * defaults when the service is absent.
 */
object ServerInfoProvider {

    /**
     * lazy looks the service up once, on first use, and also caches a null result, so a service
     * registered later is never seen.
     */
    private val serverInfo: IServerInfoService? by lazy {
        Router.getService(IServerInfoService::class.java, "iServerInfo")
    }

    fun getServerUrl(): String {
        return serverInfo?.serverName ?: ""
    }

    fun getQsIdOrDefault(): String {
        return serverInfo?.qsId ?: "56"
    }

    fun getServerIp(): String {
        return serverInfo?.serverIp ?: ""
    }

    fun getServerDomain(): String {
        return serverInfo?.serverPort ?: ""
    }
}
