/*
 * Forwards page lifecycle calls to the IAbsPageService that Router.getService finds under
 * IAbsPageService.NAME. The lookup runs once, when the object is initialized, and every forwarder
 * uses a safe call.
 */
package com.evtanix.ifind.uiframe.abs.provider

import android.app.Application
import com.sankuai.waimai.router.Router

object AbsPageProvider {
    /**
     * If no service is registered, this stays null, so each call does nothing and returns null.
     */
    private val service: IAbsPageService? = Router.getService(IAbsPageService::class.java, IAbsPageService.NAME)

    fun dispatchRequest(component: Any) = service?.dispatchRequest(component)

    fun dispatchParam(iFragment: IAbsPageFragment, any: Any?) = service?.dispatchParam(iFragment, any)

    fun getApplication(): Application? = service?.getApplication()

    fun beforeDispatchParam(iFragment: IAbsPageFragment) = service?.beforeDispatchParam(iFragment)

    fun afterDispatchParam(iFragment: IAbsPageFragment) = service?.afterDispatchParam(iFragment)

    fun beforeOnForeground(iFragment: IAbsPageFragment) = service?.beforeOnForeground(iFragment)

    fun afterOnForeground(iFragment: IAbsPageFragment) = service?.afterOnForeground(iFragment)

    fun beforeOnBackground(iFragment: IAbsPageFragment) = service?.beforeOnBackground(iFragment)

    fun getService() = service
}
