/*
 * A fund-tab intraday layout that hands its JSON layout path to the base class and, each time it
 * comes to the foreground, sends a page-show event and starts two requests for the current stock.
 * The capital request posts the stock code and a list of data names, and on a successful parse
 * pushes the payload to linearViewModel under the lhb, dzjy, gzlx and rzlx ids. The market-state
 * request goes through a HangqingStateManager kept per stock code, whose callbacks feed the two
 * fund-flow view ids. clearUI unregisters that manager.
 */
package com.evtanix.ifind.market.detail.zijin

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.base.BaseThirdContentLayout
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.zijin.model.FundCapitalModel
import com.evtanix.ifind.market.manager.HangqingStateManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.event_capture_api.event.Action
import com.squareup.moshi.Types
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * 资金 -> 资金分时布局
 */
class ThreeToOneFundPage : BaseThirdContentLayout {

    private var request: GsonBaseRequestImp? = null

    private var stateManager: HangqingStateManager? = null

    private var stateStockCode: String? = null

    private val jsonFilePath: String = "json/tto_fund_third.json"

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getJsonFilePath(): String {
        return jsonFilePath
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        super.refreshPage(stockInfo, *objs)
    }

    override fun onForeGround() {
        super.onForeGround()
        //页面埋点
        NewCBASBuilder().send("fenShiZiJin", Action.SHOW)

        //请求资金数据
        requestFundCapital(stockInfo)
        requestHangqingState(stockInfo)
    }

    //🔥请求资金接口 & 数据解析
    private fun requestFundCapital(stockInfo: EQBasicStockInfo?) {
        // These module ids are notified together and all receive the same whole data.data payload.
        val ids = HashSet<String>().apply {
            add("lhb") //龙虎榜
            add("dzjy") //大宗交易
            add("gzlx")
            add("rzlx")
        }
        // Nothing is requested when stockInfo is null.
        stockInfo?.run {
            // The request object is built once and reused; on later calls the earlier request is
            // stopped before the new one starts on the same object.
            if (request == null) {
                request = GsonBaseRequestImp(
                    "tto_fund_tab_url",
                    FundCapitalModel::class.java
                )
            } else {
                request?.stopRequest()
            }
            val model = HttpRequestModel().apply {
                urlStr = MarketRequest.getMarketValue("tto_fund_tab_url")
                cookie = MarketRequest.getModuleString()
                postParams = LinkedHashMap<String, String>().apply {
                    // A missing stock code is sent as an empty string rather than leaving the
                    // parameter out.
                    put("stockCode", mStockCode ?: "")
                    put(
                        "dataNames",
                        GsonUtil.toJsonType(
                            listOf("rzlx_1", "dzjy_0", "lhb_0", "gzlx_1"),
                            Types.newParameterizedType(
                                ArrayList::class.java,
                                String::class.java
                            )
                        )
                    )
                }
                timeout = 5000
            }
            request?.startRequest(
                model,
                object : BaseRequest.IOnParseFinishListener<FundCapitalModel> {
                    override fun onParseFinish(data: FundCapitalModel?) {
                        // Only code 1 counts as success; any other code, a null result or a
                        // failure leaves the modules showing whatever they had before.
                        if (data != null && data.code == 1) {
                            linearViewModel.notifyDataChange(ids, data.data)
                        }
                    }

                    override fun onFailed(canToast: Boolean) {
                        //do nothing
                    }
                })
        }
    }

    private fun requestHangqingState(stockInfo: EQBasicStockInfo?) {
        val ids = HashSet<String>().apply {
            add("today_fund_flow_view")
            add("multiday_fund_flow_view")
        }
        // The manager is built with the current stockInfo and rebuilt when the stock changes;
        // otherwise later calls only re-request.
        if (stateManager == null || stateStockCode != stockInfo?.mStockCode) {
            // The old stock's manager is unregistered before its reference is replaced.
            stateManager?.unregister()
            stateStockCode = stockInfo?.mStockCode
            stateManager =
                HangqingStateManager(stockInfo, object : HangqingStateManager.OnHangqingStateListener {
                    override fun onStateChanged(mode: HangqingStateManager.HangqingStateModel) {
                        linearViewModel.notifyDataChange(ids, mode)
                    }
                })
        }
        // request runs on every foreground, whether the manager was just built or reused.
        stateManager?.request()
    }

    override fun clearUI() {
        super.clearUI()
        // Only unregisters; stateManager and stateStockCode are kept, so a later foreground on the
        // same stock reuses this instance.
        stateManager?.unregister()
    }
}
