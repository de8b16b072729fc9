/*
 * Base market list that streams rows through an HxBondManager JSON subscription keyed by the
 * request string in viewModel.textLiveData. onCreate passes the config argument to parseConfig,
 * which subclasses may override to load tabs another way. onViewCreated observes countLiveData, so
 * each selected tab index moves the subscription to that tab's request and pushes its ui object to
 * the table. onResume subscribes, onPause unsubscribes and closes the socket, and onDestroy
 * destroys the managers for the current request.
 */
package com.evtanix.ifind.kamis.card.market.bond

import android.os.Bundle
import android.view.View
import com.evtanix.ifind.kamis.card.market.MarketCommonListFragment
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.CONFIG_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.PARAMS_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.REQUEST_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.UI_KEY
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class MarketWebSocketListFragment : MarketCommonListFragment() {
    /**
     * Reset to true in onViewCreated and cleared only by a tab change, so each onResume before the
     * first tab switch subscribes with true.
     */
    var firstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 69638, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Subclass overrides of parseConfig run here, after the base onCreate has finished.
        parseConfig(arguments?.getString(CONFIG_KEY))
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69642, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        HxBondManager.getInstance().destroyManagers(viewModel.textLiveData.value)
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69641, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        // Uses the same request string and callback that subscribeJson received, so the pair stays
        // matched as long as textLiveData is unchanged.
        HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(viewModel.textLiveData.value, dataCallback)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69640, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        HxBondManager.getInstance().subscribeJson(viewModel.textLiveData.value, dataCallback, firstLoad)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 69639, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        this.firstLoad = true
        viewModel.countLiveData.observe(
            viewLifecycleOwner
        ) { index: Int ->
            if (PatchProxy.proxy(arrayOf(this, index), null, changeQuickRedirect, true, 69643, arrayOf(MarketWebSocketListFragment::class.java, Int::class.javaObjectType), Void.TYPE).isSupported) {
                return@observe
            }
            // Unsubscribes the old request before textLiveData is overwritten with the new tab's
            // request.
            HxBondManager.getInstance().unsubscribeJsonAndCloseSocket(viewModel.textLiveData.value, dataCallback)
            val tabs = viewModel.jsonArray
            // Throws if index falls outside tabs or the entry is not an object; missing params, ui
            // or request only give null.
            val tabInfo = tabs?.getJSONObject(index)
            val moreInfo = tabInfo?.optJSONObject(PARAMS_KEY)
            val uiInfo = moreInfo?.optJSONObject(UI_KEY)
            // A missing request object becomes the string "null" through toString on a null value.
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
        fun newInstance(props: Map<String?, Any?>?): MarketWebSocketListFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(props), this, changeQuickRedirect, false, 69645, arrayOf(MutableMap::class.java), MarketWebSocketListFragment::class.java)
            if (result.isSupported) {
                return result.result as MarketWebSocketListFragment
            }
            val fragment = MarketWebSocketListFragment()
            val args = Bundle()
            // Serializes the whole config value with Gson, unlike the TCP list, which keeps only
            // its android entry.
            val config = GsonUtil.toJson(props?.get(CONFIG_KEY))
            args.putString(CONFIG_KEY, config)
            fragment.arguments = args
            return fragment
        }
    }
}
