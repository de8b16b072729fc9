/*
 * Static facade that resolves one IPageService implementation through WMRouter and forwards every
 * call to it unchanged. When no implementation is found, service is null and each wrapper falls
 * back to a default. Unit calls return null instead of Unit, nullable getters return null, Boolean
 * calls return false and getId returns -1. Callers never need a null check, but a false result
 * cannot be told apart from a missing service.
 */
package com.evtanix.android.uiframe.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.uiframe.page.model.EQBasicStockInfo
import com.sankuai.waimai.router.Router

object PageProvider {

    const val PROVIDER_ID = 0x29
    /**
     * Evaluated once, when the object is first initialised, so a service registered after
     * PageProvider is first touched is never seen here.
     */
    val service: IPageService? =
        Router.getService(IPageService::class.java, IPageService.SERVICE_NAME)

    fun getId():Int{
        // -1 is the sentinel for no registered service.
        return service?.getId() ?: -1
    }

    /**
     * A null result means no service was called. Unit means the call was forwarded.
     */
    fun refreshTitleBar(): Unit? {
        return service?.refreshTitleBar()
    }

    fun beforeOnForeground(iFragment: IPageFragment): Unit? {
        return service?.beforeOnForeground(iFragment)
    }

    fun afterOnForeground(iFragment: IPageFragment): Unit? {
        return service?.afterOnForeground(iFragment)
    }

    fun beforeOnBackground(iFragment: IPageFragment): Unit? {
        return service?.beforeOnBackground(iFragment)
    }

    fun beforeDispatchParam(iFragment: IPageFragment): Unit? {
        return service?.beforeDispatchParam(iFragment)
    }

    fun dispatchParam(iFragment: IPageFragment, any: Any): Unit? {
        return service?.dispatchParam(iFragment, any)
    }

    fun afterDispatchParam(iFragment: IPageFragment): Unit? {
        return service?.afterDispatchParam(iFragment)
    }

    fun dispatchRequest(component: Any): Unit? {
        return service?.dispatchRequest(component)
    }

    fun getCBASId(): String?{
        return service?.getCBASId()
    }

    fun getTitle(): String?{
        return service?.getTitle()
    }

    fun getStockInfo(): EQBasicStockInfo? {
        return service?.getStockInfo()
    }

    /**
     * 返回Fragment实例
     */
    fun getFragment(): Fragment? {
        return service?.getFragment()
    }

    fun getRootView(): View? {
        return service?.getRootView()
    }

    fun isFragmentLandscape(): Boolean {
        // Reports portrait (false) when no service is registered.
        return service?.isFragmentLandscape() ?: false
    }

    fun changeScreenOrientation(context: Context?, landscape: Boolean): Boolean {
        // For example, changeScreenOrientation(ctx, true) with no service returns false and
        // changes nothing.
        return service?.changeScreenOrientation(context, landscape) ?: false
    }

    fun instantiateFragment(activity: Activity, pageId: Int): Fragment?{
        return service?.instantiateFragment(activity, pageId)
    }

    fun popTo(pageId: Int, inclusive: Boolean): Boolean{
        // A false result covers both a pop the service refused and a missing service.
        return service?.popTo(pageId, inclusive) ?: false
    }

    fun sendStandardCbas(cbasId: String, appendPageQueueTab: Boolean): Unit? {
        return service?.sendStandardCbas(cbasId, appendPageQueueTab)
    }

    fun sendNewStandardCbas(cbasId: String, type: Int): Unit? {
        return service?.sendNewStandardCbas(cbasId, type)
    }

    /**
     * 处理来自行情的参数
     */
    fun dealMarketJumpBundle(
        fragment: Fragment?,
        bundle: Bundle?,
        action: Any?
    ): Boolean {
        // The Boolean comes from the service. It is false when no service is registered.
        return service?.dealMarketJumpBundle(fragment, bundle, action) ?: false
    }

    // Same lookup as getStockInfo()
    fun stockInfo(): EQBasicStockInfo? {
        return service?.getStockInfo()
    }
}
