/*
 * Forwards sid data and permission checks to one ISidPermissionService that is fetched lazily from
 * the router, so both kinds of call reach the same instance.
 */
package com.evtanix.thslogin_export.service.provide

import com.evtanix.thslogin_export.service.provide.interfaces.ISidPermissionService
import com.sankuai.waimai.router.Router

/**
 * sid 权限入口，转给路由里注册的 [ISidPermissionService]；没有注册服务时一律无权限。
 */
object SidPermissionProvider {

    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance: SidPermissionProvider = this

    /**
     * 服务按非单例注册，这里只取一次，sid 数据和权限查询落在同一个实例上。
     */
    private val service: ISidPermissionService? by lazy {
        // The Kotlin lazy block runs once, synchronized by default; a null result is kept as well,
        // so a service registered after the first access is never picked up.
        Router.getService(ISidPermissionService::class.java, "ISidPermissionService")
    }

    fun receiveSidData(sid: String?) {
        service?.receiveSidData(sid)
    }

    fun hasPermission(key: String): Boolean {
        // With no service, every key is denied.
        return service?.hasPermission(key) ?: false
    }
}
