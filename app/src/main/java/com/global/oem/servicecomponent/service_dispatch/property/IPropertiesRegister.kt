/*
 * Contract for adding string properties to a map the caller supplies.
 */
package com.global.oem.servicecomponent.service_dispatch.property

/**
 * 属性注册接口，将提供的属性写入 outProperties。
 */
interface IPropertiesRegister {
    fun collectProperties(outProperties: MutableMap<String, String>)
}
