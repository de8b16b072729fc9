/*
 * Routed fragment for the funding-rate page that forwards a transfer parameter from its arguments
 * Bundle to the page. dealArguments stores the Bundle in pendingBundle. dispatchPendingParam sends
 * the parameter only when the Bundle holds "param_transfer_id", and clears the Bundle in every
 * case once it runs its body. In compat mode, dispatch waits until the fragment is resumed:
 * onResume flushes any pending Bundle and onPause marks the fragment as not resumed.
 */
package com.evtanix.ifind.market.first.page

import android.os.Bundle
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.android.uiframe.page.UIControllerParamTransfer
import com.evtanix.android.uiframe.page.listener.DealArgumentListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 资金利率Fragment
 */
@RouterUri(path = ["ifind.id/5212"])
@FragmentInfo(cbasId = "zijin", title = "资金利率")
class AssetRatePageFragment : PageFragment(), DealArgumentListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Holds at most one Bundle; a second dealArguments call before dispatch replaces the first.
     */
    private var pendingBundle: Bundle? = null
    /**
     * True only between onResume and onPause; it gates dispatch in compat mode.
     */
    private var isPageResumed = false


    override fun dealArguments(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(bundle), this, changeQuickRedirect, false, 80985,
                        arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Example: in compat mode, arguments that arrive while the fragment is paused are kept and
        // sent on the next onResume. Outside compat mode they go out at once, whatever the
        // lifecycle state.
        if (HexinUtils.needsCompatMode()) {
            pendingBundle = bundle
            if (isPageResumed) dispatchPendingParam()
        } else {
            pendingBundle = bundle
            dispatchPendingParam()
        }
    }

    /**
     * 真正的处理 Bundle 的函数
     */
    private fun dispatchPendingParam() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80986, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        if (pendingBundle?.containsKey("param_transfer_id") == true) {
            System.out.print("onViewCreated()\tEXTRA_PARAM_ID\t${pendingBundle?.getString("param_transfer_id")}")
            val transferParam = UIControllerParamTransfer.getParamFromBundle(pendingBundle)
            if (transferParam != null) { // 发送参数
                dispatchParam(transferParam)
            }
        }
        // Cleared even when no parameter was found, so a later onResume does not resend the same
        // Bundle.
        pendingBundle = null
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_asset_rate
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80983, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        isPageResumed = true
        dispatchPendingParam()
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 80984, arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        isPageResumed = false;
    }

}
