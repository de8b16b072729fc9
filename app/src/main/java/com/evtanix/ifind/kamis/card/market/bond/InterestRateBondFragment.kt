/*
 * Interest-rate bond variant of the WebSocket list that fills tabs and title from a cached page
 * config file and remembers the latest data source type. parseConfig runs from the base onCreate,
 * resets the remembered rate and stores tabs and title in viewModel. handleData copies
 * dataSourceType from each map payload into the shared InterestRateBondViewModel. parseMoreParams
 * then adds that value as selectedTabKey to the map the base class builds from a more object.
 */
package com.evtanix.ifind.kamis.card.market.bond

import androidx.fragment.app.viewModels
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.SELECTED_TAB_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.TABS_KEY
import com.evtanix.ifind.kamis.card.market.MarketKamisConstants.TITLE_KEY
import com.evtanix.ifind.kamis.card.market.viewmodel.InterestRateBondViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

class InterestRateBondFragment : MarketWebSocketListFragment() {
    /**
     * Fragment-scoped ViewModel created lazily on the first read of bondViewModel, so rate
     * outlives configuration changes of this fragment.
     */
    private val bondViewModelLazy = viewModels<InterestRateBondViewModel>()

    val bondViewModel: InterestRateBondViewModel
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                69632,
                arrayOf(),
                InterestRateBondViewModel::class.java
            )
            if (result.isSupported) {
                return result.result as InterestRateBondViewModel
            }
            return bondViewModelLazy.value
        }

    override fun parseConfig(config: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(config),
                this,
                changeQuickRedirect,
                false,
                69633,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 页面配置取自本地文件缓存，不使用传入的config
        var configStr: String? = ""
        val cache = FileUpdateCtrl.getInstance()
            .getFileCache("kamis/HXMarketWebSocketListCard_llz.json")
        if (cache != null) {
            configStr = FileUtil.readStreamAsString(cache)
        }

        // Clears the remembered rate before tabs are reloaded, so parseMoreParams adds no
        // selectedTabKey until handleData sees new data.
        bondViewModel.clearRate()
        try {
            var pageConfigObject: JSONObject? = null
            if (configStr != null) {
                // An empty string, as when the cache is missing, makes JSONObject throw; the catch
                // then skips both assignments and viewModel keeps its previous tabs and title.
                pageConfigObject = JSONObject(configStr)
            }
            viewModel.jsonArray = pageConfigObject?.optJSONArray(TABS_KEY)
            viewModel.text = pageConfigObject?.optString(TITLE_KEY)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun parseMoreParams(moreObject: JSONObject): Map<*, *> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(moreObject),
            this,
            changeQuickRedirect,
            false,
            69634,
            arrayOf(JSONObject::class.java),
            MutableMap::class.java
        )
        if (result.isSupported) {
            return result.result as Map<*, *>
        }
        val map = super.parseMoreParams(moreObject).toMutableMap()
        // Keeps every base entry and only sets SELECTED_TAB_KEY once a rate has been recorded.
        if (bondViewModel.rate != null) {
            map[SELECTED_TAB_KEY] = bondViewModel.rate
        }
        return map
    }

    override fun handleData(data: Any?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 69635, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        super.handleData(data)
        if (data is Map<*, *>) {
            // A missing key still yields the string "null" from toString, and that string is
            // stored as the rate.
            val rate = data["dataSourceType"].toString()
            bondViewModel.rate = rate
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
