/*
 * Shows an index overview card as seven label/value rows. Each time the item comes to the
 * foreground it cancels any pending request and fetches overview data for the current stock code
 * through an OkHttp GET tagged with a per-code key. On a successful response, the JSON is parsed,
 * turned into a two-column view model, serialized back to JSON and handed to the view on the main
 * thread. Any failure except a cancelled call switches to the fail view, and retry shows loading
 * and fetches again.
 */
package com.evtanix.ifind.market.detail.indexresearch

import android.view.LayoutInflater
import android.view.View
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.indexresearch.model.BaseInfoResponseModel
import com.evtanix.ifind.market.detail.template.f9.listview.HXTwoItemLinearView
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.zenvivo.event_capture_api.event.Action
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 指数研究-指数概况
 *
 * @description 2个item控件
 */
class IndexTwoItemLinearViewItem : BaseTitleViewItem() {

    /**
     * Assigned in initContainerView; applyBaseInfo relies on it having run first.
     */
    private lateinit var twoItemLinearView: HXTwoItemLinearView

    /**
     * Cancelling here keeps a late callback from updating an item that has been removed.
     */
    override fun onRemove() {
        super.onRemove()
        cancelRequest()
    }

    /**
     * Data is fetched again on every foreground call; if there is no stock info, nothing is
     * requested.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        getStockInfo()?.run {
            requestBaseInfo(mHexinCode)
        }
    }

    override fun initContainerView(): View {
        twoItemLinearView = LayoutInflater.from(mContext).inflate(R.layout.layout_two_item_linear_view, null) as HXTwoItemLinearView
        return twoItemLinearView
    }

    override fun beforeRequest(): Boolean = true

    override fun onClickMore() {
        val stockInfo = getStockInfo()
        // Missing stock info sends empty strings; the event id is the extension id with "_more"
        // appended.
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .send("${getExtCbasId()}_more", Action.CLICK, false)
        F9JumpUtils.openF9Page(mContext, stockInfo, "zsgk")
    }

    override fun failRetryClick() {
        showLoadingView()
        getStockInfo()?.run {
            requestBaseInfo(mHexinCode)
        }
    }

    /**
     * 请求指数概况数据
     */
    private fun requestBaseInfo(thsCode: String?) {
        // A null code returns without requesting and without changing the view.
        if (thsCode == null) {
            return
        }
        val provider = AppProvider
        // The same constant serves as the server lookup key and the prefix of the request tag.
        val server = provider.getServer(BASE_INFO_KEY)
        // Cancels the earlier request with the same tag, so only the latest response for this code
        // reaches the view.
        cancelRequest()
        OkHttpUtils.get()
                .url(server)
                .addParams("thsCode", thsCode)
                .addHeader("cookie", provider.getCookie(""))
                .tag(getBaseInfoCacheKey())
                .build()
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Cancelled calls are ignored, so cancelling from onRemove or from a new
                        // request never shows the fail view.
                        if (call.isCanceled()) {
                            return
                        }
                        notifyFailView()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            notifyFailView()
                            return
                        }
                        val body = response.body()?.string()
                        if (body.isNullOrEmpty()) {
                            notifyFailView()
                            return
                        }
                        try {
                            val model = GsonUtil.fromJsonClass(body, BaseInfoResponseModel::class.java)
                            createViewModel(model?.data)
                            // The view takes its data as a JSON string, so the built model is
                            // serialized here, off the main thread.
                            val modelJson = GsonUtil.toJson(createViewModel(model?.data))
                            // OkHttp callbacks run off the main thread, so view updates are posted
                            // to it.
                            GlobalHandler.runOnMain {
                                applyBaseInfo(modelJson)
                            }
                        } catch (e: Exception) {
                            // Any exception while parsing or building the model ends in the fail
                            // view.
                            notifyFailView()
                        }
                    }
                })
    }

    private fun applyBaseInfo(modelJson: String?) {
        showContentView()
        twoItemLinearView.setData(modelJson)
    }

    /**
     * Builds one row per label, at most two lines each, with a collapsible ending titled from a
     * string resource.
     */
    private fun createViewModel(data: Map<String, String?>?): TwoColumnListViewModel {
        val hasData = !data.isNullOrEmpty()
        val viewModel = TwoColumnListViewModel()
        val viewData = TwoColumnListViewModel.Data()
        val style = TwoColumnListViewModel.Style()
        val endingModel = TwoColumnListViewModel.EndingTextStyleModel()
        endingModel.openTitle = mContext.resources.getString(R.string.ifind_string_report_period_all)
        style.limitLineCount = 2
        style.ending = endingModel

        val pageInfo: MutableMap<String, Any> = mutableMapOf()
        pageInfo["isFirstPage"] = true
        pageInfo["requestSuccess"] = true
        val list = mutableListOf<TwoColumnListViewModel.TwoColumnListData>()
        itemLabels.forEachIndexed { index, label ->
            val listItem = TwoColumnListViewModel.TwoColumnListData()
            listItem.label = label
            // Values are looked up by the key at the same index as the label, so both lists must
            // stay aligned. If data is null or empty, every row shows "--". A non-empty map
            // without a key, e.g. only {"indexName":"X"}, gives "X" in the first row and null in
            // the other six.
            listItem.content = if (hasData) data?.get(itemKeys[index]) else "--"
            list.add(listItem)
        }
        viewData.list = list
        viewData.pageInfo = pageInfo
        viewModel.data = viewData
        viewModel.style = style
        return viewModel
    }

    /**
     * Can be called from the network thread; the view change is posted to the main thread.
     */
    private fun notifyFailView() {
        GlobalHandler.runOnMain {
            showFailView()
        }
    }

    /**
     * 取消请求中的指数概况请求
     */
    private fun cancelRequest() {
        OkHttpUtils.getInstance().cancelTag(getBaseInfoCacheKey())
    }

    private fun getBaseInfoCacheKey(): String {
        // A null stock info puts the text "null" into the key; for a code "000300" the key is
        // "index_research_base_info000300".
        return "$BASE_INFO_KEY${getStockInfo()?.mHexinCode}"
    }

    companion object {

        private const val BASE_INFO_KEY = "index_research_base_info"

        /**
         * The order must match itemKeys entry for entry; createViewModel reads both lists by
         * index.
         */
        private val itemLabels = arrayListOf(
            //指数简称
            "指数简称",
            //指数基期
            "指数基期",
            //指数基点
            "指数基点",
            //成分股个数
            "成分股个数",
            //加权方式
            "加权方式",
            //发行机构
            "发行机构",
            //指数说明
            "指数说明",
        )

        private val itemKeys = arrayListOf(
            "indexName",
            "indexBasePeriod",
            "indexBasePoint",
            "stockNum",
            "weightMethod",
            "publishAgency",
            "indexIntroduction"
        )
    }
}
