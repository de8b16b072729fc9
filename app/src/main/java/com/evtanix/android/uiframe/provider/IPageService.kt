/*
 * Declares the page-framework contract that PageProvider looks up by the SERVICE_NAME key.
 * Fragment lifecycle hooks come in before and after pairs around foreground, background and
 * parameter dispatch. Getters expose the current page's id, CBAS id, title, fragment, root view
 * and stock info. Other calls cover orientation changes, fragment creation, back-stack popping and
 * CBAS sending.
 */
package com.evtanix.android.uiframe.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.uiframe.page.model.EQBasicStockInfo

interface IPageService {

    companion object{
        /**
         * Router lookup key used together with the interface class in PageProvider.service.
         */
        const val SERVICE_NAME = "IPageService"
    }

    fun beforeOnForeground(iFragment: IPageFragment)
    fun afterOnForeground(iFragment: IPageFragment)
    fun beforeOnBackground(iFragment: IPageFragment)
    fun beforeDispatchParam(iFragment: IPageFragment)
    /**
     * The payload is untyped, so the implementation decides which types it accepts.
     */
    fun dispatchParam(iFragment: IPageFragment, any: Any)
    fun afterDispatchParam(iFragment: IPageFragment)
    fun dispatchRequest(component: Any)
    fun refreshTitleBar()

    fun setStockInfo(stockInfo: EQBasicStockInfo?)
    fun getStockInfo(): EQBasicStockInfo?

    fun getId(): Int

    fun getCBASId(): String?

    fun getTitle(): String?

    fun getFragment(): Fragment?

    fun getRootView(): View?

    fun isFragmentLandscape(): Boolean

    fun changeScreenOrientation(context: Context?, landscape: Boolean): Boolean

    /**
     * Builds a Fragment for the given pageId using the activity, returning null when it cannot.
     */
    fun instantiateFragment(activity: Activity, pageId: Int): Fragment?

    fun popTo(pageId: Int, inclusive: Boolean): Boolean

    fun sendStandardCbas(cbasId: String, appendPageQueueTab: Boolean)

    fun sendNewStandardCbas(cbasId: String, type: Int)

    fun dealMarketJumpBundle(
        fragment: Fragment?,
        bundle: Bundle?,
        action: Any?
    ): Boolean
}
