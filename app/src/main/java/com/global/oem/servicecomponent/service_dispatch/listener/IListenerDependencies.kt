package com.global.oem.servicecomponent.service_dispatch.listener

/**
 * 监听器依赖
 */
interface IListenerDependencies {
    /**
     * 依赖项名称列表
     */
    fun getDependencyNames(): List<String>
}
