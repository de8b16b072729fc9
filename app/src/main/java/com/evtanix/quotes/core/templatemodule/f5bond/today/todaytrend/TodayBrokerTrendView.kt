/*
 * Subscribes through the bond F5 manager for today's trend of one security under one business type
 * and shows the result in a combined chart. Data and errors arrive through one callback and are
 * posted before they touch any view. The subscribed flag records whether a live subscription
 * exists. request replaces any old subscription, and unsubscribe sends the current business type
 * without the stock. Foreground, background and removal drive the subscription's life. A change of
 * stock or business type resubscribes only if a subscription was live.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.quotes.core.templatemodule.f5bond.HxBondF5Manager
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model.BondF5TrendRefreshModel
import com.squareup.moshi.Types

/**
 * 债券F5-今日-成交走势：按业务类型（经纪商 broker_dealQuote / 交易中心 cfets_dealQuote）订阅今日走势，
 * 成交收益率画在组合图上，横轴为各点时间。加载中、失败、无数据时由 CommonPage 盖住图表，失败时点重试重新订阅。
 */
class TodayBrokerTrendView : FrameLayout, Component {

    companion object {
        /** 重试：以当前业务类型与证券重新订阅 */
        @JvmStatic
        fun onRetryClick(view: TodayBrokerTrendView) {
            view.request()
        }
    }

    private val chart = CustomPopCombinedChart(context)
    private val commonPage = CommonPage(context)

    private var stockInfo: EQBasicStockInfo? = null
    private var businessType = BondF5BusinessType.broker_dealQuote.name
    /**
     * True from a subscribe until the matching unsubscribe. It gates unsubscribe, so that is sent
     * once per subscription.
     */
    private var subscribed = false

    private val dataCallback = object : DataCallback {
        override fun onDataReceive(data: Any?) {
            if (data is BondF5TrendRefreshModel) {
                // Chart and overlay are changed only inside the posted block. Data of any other
                // type is ignored.
                post { showTrend(data) }
            }
        }

        override fun onDataError(errorCode: Int, errorMsg: String?) {
            post { commonPage.failed() }
        }
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        addView(chart, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.DP_200)))
        addView(commonPage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        chart.initChart()
        commonPage.setRetryListener(TodayBrokerTrendRetryListener(this))
        commonPage.loading()
    }

    fun setBusinessType(businessType: String) {
        if (businessType == this.businessType) {
            return
        }
        // 已订阅时先退订旧业务，再按新业务订阅
        val wasSubscribed = subscribed
        // This must run before the field changes: buildParam reads businessType, so the old
        // subscription is cancelled under its own type.
        unsubscribe()
        this.businessType = businessType
        if (wasSubscribed) {
            request()
        }
    }

    private fun showTrend(model: BondF5TrendRefreshModel) {
        val trend = model.bondTrendModel
        val data = model.dealYieldCombinedData
        // A null hasData counts as no data.
        if (data == null || trend.hasData != true) {
            commonPage.nodata()
            return
        }
        val labels = ArrayList(trend.yieldTexts)
        // Without a label count from the model, one label per yield text is used, e.g. five texts
        // give five labels.
        chart.updateChartData(data, model.xLabelCount ?: labels.size, labels)
        commonPage.complete()
    }

    private fun buildParam(withStock: Boolean): String {
        val params = HashMap<String, Any?>()
        params["businessType"] = businessType
        if (withStock) {
            params["stockInfo"] = stockInfo
        }
        return GsonUtil.toJsonType(params, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    }

    fun request() {
        // Without a stock nothing is sent, and the overlay keeps whatever state it had.
        if (stockInfo == null) {
            return
        }
        // Dropping the old subscription first keeps at most one live subscription per view.
        unsubscribe()
        commonPage.loading()
        HxBondF5Manager.instance.subscribeJson(buildParam(true), dataCallback)
        subscribed = true
    }

    private fun unsubscribe() {
        if (subscribed) {
            HxBondF5Manager.instance.unsubscribeJsonKeepSocket(buildParam(false), dataCallback)
            subscribed = false
        }
    }

    override fun parseRuntimeParam(param: EQParam?) {
        val info = param?.value as? EQBasicStockInfo ?: return
        // A new stock is only stored while unsubscribed; the next onForeground subscribes with it.
        if (!info.isSameStockInfo(stockInfo)) {
            stockInfo = info
            if (subscribed) {
                request()
            }
        }
    }

    override fun onForeground() {
        request()
    }

    override fun onBackground() {
        unsubscribe()
    }

    override fun onRemove() {
        unsubscribe()
    }

    override fun onPageFinishInflate() {
    }

    override fun OnNotifyProcess(message: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }
}
