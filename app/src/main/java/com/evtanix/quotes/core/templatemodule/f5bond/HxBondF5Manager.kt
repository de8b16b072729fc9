/*
 * Provides the bond F5 page's manager as a single shared subclass of HxBondManager. Its
 * getManagerFactory returns BondF5ManagerFactory.instance. Both accessors first let PatchProxy
 * supply a replacement result.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.BondFactoryListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * F5页面全局控制
 *
 * @ClassName HxBondF5Manager
 */
class HxBondF5Manager : HxBondManager() {
    override fun getManagerFactory(): BondFactoryListener {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 107900, arrayOf<Class<*>>(), BondFactoryListener::class.java)
            if (result.isSupported) {
                return result.result as BondFactoryListener
            }

            // This is the factory the HxBondManager base receives for F5 pages.
            return BondF5ManagerFactory.instance
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: HxBondF5Manager
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 107901, arrayOf<Class<*>>(), HxBondF5Manager::class.java)
                if (result.isSupported) {
                    return result.result as HxBondF5Manager
                }

                // Every read not served by PatchProxy returns the same object held by
                // InstanceHelper.
                return InstanceHelper.instance
            }
    }

    /**
     * Kotlin builds an object on first access, so the manager is created once, when instance is
     * first read.
     */
    object InstanceHelper {
        val instance = HxBondF5Manager()
    }
}
