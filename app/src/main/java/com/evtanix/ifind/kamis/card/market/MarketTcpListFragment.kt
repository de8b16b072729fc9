/*
 * Shows a market list whose rows come from an HxBondManager JSON subscription keyed by the request
 * string in viewModel.textLiveData. onCreate turns the config argument into tabs through
 * parseConfig. The countLiveData observer switches the request whenever a tab index arrives.
 * onResume subscribes, onPause unsubscribes and closes the socket, and onDestroy releases the
 * managers for the current request. Subscribe and unsubscribe must get the same request string and
 * dataCallback, so textLiveData is only replaced after the old subscription is dropped.
 */
package com.evtanix.ifind.kamis.card.market

import android.os.Bundle
import android.view.View
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.CONFIG_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.PARAMS_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.REQUEST_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.UI_KEY
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MarketTcpListFragment : MarketCommonListFragment() {
    /**
     * Passed to subscribeJson; set true in onCreate and cleared after the first subscribe, whether
     * that comes from onResume or a tab change, so only that one call gets true.
     */
    var firstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the patched handler has already run and
        // this body is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 69624, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        firstLoad = true
        parseConfig(arguments?.getString(CONFIG_KEY))
        // Set only after parseConfig has filled the tab data from the arguments.
        tableViewModel.pageReady = true
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69628, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        HxBondManager.getInstance().destroyManagers(viewModel.textLiveData.value)
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69627, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(viewModel.textLiveData.value, dataCallback)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69626, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        HxBondManager.getInstance().subscribeJson(viewModel.textLiveData.value, dataCallback, firstLoad)
        firstLoad = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 69625, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        viewModel.countLiveData.observe(
            viewLifecycleOwner
        ) { index: Int ->
            if (PatchProxy.proxy(arrayOf(this, index), null, changeQuickRedirect, true, 69629, arrayOf(MarketTcpListFragment::class.java, Int::class.javaObjectType), Void.TYPE).isSupported) {
                return@observe
            }
            // Drops the old request first, because textLiveData is overwritten below and the old
            // key would otherwise be lost.
            HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(viewModel.textLiveData.value, dataCallback)
            val tabs = viewModel.jsonArray
            // index must lie inside the tabs array and point at an object, or getJSONObject
            // throws; the later optJSONObject calls just yield null when params, ui or request are
            // missing.
            val tabInfo = tabs?.getJSONObject(index)
            val moreInfo = tabInfo?.optJSONObject(PARAMS_KEY)
            val uiInfo = moreInfo?.optJSONObject(UI_KEY)
            // With no request object, toString on the null value gives the literal string "null",
            // and that string is what gets subscribed.
            val requestInfo = moreInfo?.optJSONObject(REQUEST_KEY).toString()
            tableViewModel.tableDataLiveData.value = uiInfo
            viewModel.textLiveData.value = requestInfo
            HxBondManager.getInstance().subscribeJson(viewModel.textLiveData.value, dataCallback, firstLoad)
            firstLoad = false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun newInstance(props: Map<String?, Any?>?): MarketTcpListFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(props), this, changeQuickRedirect, false, 69631, arrayOf(MutableMap::class.java), MarketTcpListFragment::class.java)
            if (result.isSupported) {
                return result.result as MarketTcpListFragment
            }
            val fragment = MarketTcpListFragment()
            val args = Bundle()
            //props中config为Map时，取其android字段转成json字符串塞到args中
            val config = props?.get(CONFIG_KEY)
            if(config is Map<*, *>){
                // For props {config: {android: {...}}} the args hold the JSON of the inner android
                // value; a config that is not a map leaves CONFIG_KEY unset, so onCreate passes
                // null to parseConfig.
                args.putString(CONFIG_KEY, GsonUtil.toJson(config["android"]))
            }
            fragment.arguments = args
            return fragment
        }
    }
}
