/*
 * Factory that may return an IBondManager for a business name.
 */
package com.evtanix.ifind.market.bond.listener

/**
 * 债券管理器的创建工厂接口
 */
interface BondFactoryListener {

    fun createBondManager(businessName: String?): IBondManager?
}
