/*
 * Shows the head grid of the China-US treasury F5 page. Once the view exists, it fills the adapter
 * with locally configured items, then fetches head data for the current security over HTTP and
 * swaps it in when the reply is valid. Each request is tagged with the service key plus the
 * security code, so starting a new request cancels an unfinished one for the same security.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond

import android.os.Bundle
import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.BaseTodayHeadFragment
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TipTodayHeadAdapter
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.TodayHeadItemConfig
import com.evtanix.quotes.core.templatemodule.f5bond.today.head.config.ChinaUSABondHeadConfigManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.request.TipF5TodayHeadResponseModel
import okhttp3.Call
import java.io.IOException

/**
 * 中美国债：F5 今日头部信息。
 */
class ChinaUSAF5BondTodayHeadFragment : BaseTodayHeadFragment<TipTodayHeadAdapter.TipTodayHeadViewHolder>() {

    /**
     * These values give three columns; with displayMode 2, onSetupAdapter selects position 3 × 2 =
     * 6.
     */
    init {
        spanCount = 3
        displayMode = 2
    }

    /**
     * The getter rebuilds the tag on every read, so it tracks the current security; a null code
     * leaves just the service key.
     */
    private val requestTag: String
        get() = topBasicInfoFunc + (stockInfo.mHexinCode ?: "")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Configured items go in first, so the grid has content if the request below fails or is
        // slow; only a valid response replaces them.
        loadConfig()
        request()
    }

    override fun onSetupAdapter() {
        adapter = TipTodayHeadAdapter(requireContext(), false)
        // With the values set in init this is 3 × 2 = 6.
        adapter.selectedPosition = spanCount * displayMode
    }

    private fun loadConfig() {
        itemList = ChinaUSABondHeadConfigManager().loadConfigs()
        adapter.replaceItems(itemList)
    }

    private fun request() {
        // 取消同一标的上一次未完成的请求
        OkHttpUtils.getInstance().cancelTag(requestTag)

        val provider = AppProvider
        // The security code is put into the server template for this key via String.format; a null
        // code becomes an empty string.
        val url = String.format(provider.getServer(topBasicInfoFunc), stockInfo.mHexinCode ?: "")
        // Both timeouts are 8000 ms, and the tag lets the next call to request cancel this one.
        OkHttpUtils
            .get()
            .url(url)
            .tag(requestTag)
            .addHeader("cookie", provider.getCookie())
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<TipF5TodayHeadResponseModel>(TipF5TodayHeadResponseModel::class.java) {
                override fun onSuccess(call: Call?, data: TipF5TodayHeadResponseModel?) {
                    // All three checks must pass; otherwise the configured items stay on screen
                    // and only a debug line is logged.
                    if (data != null && data.requestSuccess() && data.getDataList() != null) {
                        HXLog.logLogger().d(TAG, "requestSuccess true")
                        adapter.replaceItems(data.getDataList() as ArrayList<TodayHeadItemConfig>)
                        adapter.notifyDataSetChanged()
                    } else {
                        HXLog.logLogger().d(TAG, "requestSuccess false")
                    }
                }

                override fun onParseError(e: Exception?) {
                    HXLog.logLogger().d(TAG, "onParseError")
                }

                override fun onFailure(call: Call, e: IOException) {
                    // A call cancelled through cancelTag ends here and is dropped without logging,
                    // since a newer request has replaced it.
                    if (call.isCanceled) return
                    HXLog.logLogger().d(TAG, "onFailure")
                }
            })
    }

    override fun onItemClick(view: View) {
        // The expand state is flipped before super.onItemClick runs and synced right after it.
        toggleExpandStatus()
        super.onItemClick(view)
        syncExpandState()
    }

    companion object {
        const val TAG = "ChinaUSAF5BondTodayHeadFragment"

        /**
         * 服务地址配置键，同时作为请求 tag 前缀
         */
        const val topBasicInfoFunc = "get_top_basic_info_china_usa_bond"

        const val REQUEST_ID = 343

        const val TYPE_ZERO = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2

        const val ITEM_WIDTH = 90
        const val ITEM_HEIGHT = 118
        const val ITEM_SPACING = 135
    }
}
