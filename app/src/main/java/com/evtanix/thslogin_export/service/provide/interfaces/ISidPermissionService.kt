package com.evtanix.thslogin_export.service.provide.interfaces

/**
 * sid 权限服务：保存最近一次收到的 sid 数据，并按功能 key 回答是否有权限。
 */
interface ISidPermissionService {

    fun receiveSidData(sid: String?)

    fun hasPermission(key: String): Boolean
}
