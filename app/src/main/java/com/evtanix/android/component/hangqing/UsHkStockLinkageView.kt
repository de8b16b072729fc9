/*
 * Shows a linkage row for a stock whose market passes StockMarketUtils.isSpecialOrT0Market,
 * tagging it with an HK or US badge and asking for linked data over protocol 4092.
 * executeInitView, which onForeground also reruns, drops the old queue client and any pending
 * refresh, sets visibility from the TTO switch and isMarketSupported, and for special markets
 * picks linkType and calls initLinkageViewAndRequest. Incoming rows reach handlerUpdateView, which
 * caches them and posts a runnable through GlobalHandler. That runnable calls updateView, which
 * sets visibility and isMarketSupported before the base class renders the rows. linkType drives
 * both the request's comovementtype and the CBAS suffix.
 */
package com.evtanix.android.component.hangqing

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R

/**
 * 美股，港股联动 view
 */
class UsHkStockLinkageView : StockLinkageView {
    /**
     * Values 7 and 8 are stored in linkType; 1 and 0 are the matching comovementtype values sent
     * in the request.
     */
    companion object {
        private const val MARKET_TYPE_US = 7
        private const val MARKET_TYPE_HK = 8
        private const val COMOVEMENT_TYPE_US = 1
        private const val COMOVEMENT_TYPE_HK = 0
    }

    /**
     * 是否市场支持联动
     */
    private var isMarketSupported = false

    /**
     * 缓存的数据
     */
    private var cachedDatas: Array<String> = Array(DATA_IDS.size - 1) { "" }

    /**
     * 缓存的颜色
     */
    private var cachedColors: IntArray = IntArray(DATA_IDS.size - 1)

    /**
     * 刷新数据Runnable
     */
    private var refreshRunnable: Runnable? = null

    /**
     * frameId is resolved from the context only while it is still -1, so a page id set earlier
     * survives re-initialisation.
     */
    override fun executeInitView() {
        if (frameId == -1) {
            frameId = UIFrameUtils.getControllerIdFromContext(context)
        }
        refreshLinkageState()
    }

    override fun request() {
        // With either code empty the method returns without sending or configuring anything.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketCode)) {
            return
        }

        // With linkType 8 the text ends in "comovementtype=0"; with any linkType other than 7 or 8
        // it ends in "comovementtype=-1".
        val str = "\r\nstockcode=" + stockCode +
                "\r\nmarketcode=" + marketCode+
                "\r\ncomovementtype=" + getRequestComovementType()

        // Without a tcpViewModel the request goes straight to the default request manager under
        // this view's queue instance id; otherwise the view model is given the same page id,
        // protocol 4092 and text.
        val viewModel = tcpViewModel
        if (viewModel == null) {
            RequestEmitter.getDefaultRequestManager().enqueueRequest(
                frameId,
                4092,
                QueueManagement.getInstanceId(this), str
            )
        } else {
            viewModel.setPageId(frameId)
                .setProtocolId(4092)
                .setRequestText(str)
        }
    }

    /**
     * linkType 7 maps to ".glus" and 8 to ".glhk"; any other value yields an empty string.
     */
    override fun getLinkageCBAS() = when (linkType) {
        MARKET_TYPE_US -> ".glus"
        MARKET_TYPE_HK -> ".glhk"
        else -> ""
    }

    private fun refreshLinkageState() {
        // 移除旧的请求通路
        QueueManagement.removeClient(this)
        // A refresh still queued from earlier would redraw old cached rows, so it is cancelled
        // here; the runnable object itself is kept for reuse.
        refreshRunnable?.let {
            GlobalHandler.removeCallback(it)
        }

        // The row shows only when the TTO switch is on and updateView has already seen a supported
        // market; isMarketSupported starts false, so the first init hides it.
        if (QuoteConfigure.getInstance().isTtoEnabled) {
            visibility = if (isMarketSupported){
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            // 不支持T0联动
            visibility = View.GONE
        }

        // 判断股票是A0或T0股票才去发请求
        if (StockMarketUtils.isSpecialOrT0Market(marketCode)) {
            // Markets in the getHk2Ids list get linkType 8 with the us_hk_compare text; every
            // other special market gets 7 with hk_us_compare.
            val isUsMarket = StockMarketUtils.isMarketInArray(marketCode, ProtocalDef.getHk2Ids())
            linkType = if (isUsMarket) MARKET_TYPE_HK else MARKET_TYPE_US
            initLinkageViewAndRequest(stockCode, marketCode, false)
            setUSHKIconAndOverRateStr(isUsMarket)
        }
    }

    /**
     * 获取该次联动的类型（美股还是港股）
     */
    private fun getRequestComovementType() = when (linkType) {
        MARKET_TYPE_US -> COMOVEMENT_TYPE_US
        MARKET_TYPE_HK -> COMOVEMENT_TYPE_HK
        else -> -1
    }

    /**
     * The linked code comes from data id 4 and the linked market from id 36103 of the reply table.
     */
    private fun setLinkCodeAndLinkMarket(struct: StuffTableStruct) {
        linkCode = getValueStr(struct.getData(4))
        linkMarket = getValueStr(struct.getData(36103))
    }

    override fun parseDataAndGetStockName(struct: StuffTableStruct): String {
        // Link fields are filled first, then the base class supplies the name.
        setLinkCodeAndLinkMarket(struct)
        return super.parseDataAndGetStockName(struct)
    }

    /**
     * 切回前台时重新初始化
     */
    override fun onForeground() {
        // Re-init runs on return to foreground unless pre-treatment already ran; the flag is then
        // cleared so the next return re-inits.
        if (!hasAlreadyPreTreatment()) {
            executeInitView()
        }
        setAlreadyPreTreatment(false)
    }

    override fun onBackground() {
        super.onBackground()
        // Unlike refreshLinkageState, this also nulls the runnable, so handlerUpdateView creates a
        // new one later.
        refreshRunnable?.let {
            GlobalHandler.removeCallback(it)
            refreshRunnable = null
        }
    }

    override fun updateView(datas: Array<String>, colors: IntArray) {
        if (StockMarketUtils.isSpecialOrT0Market(marketCode)) {
            visibility = if (QuoteConfigure.getInstance().isTtoEnabled) View.VISIBLE else View.GONE
            isMarketSupported = true
        } else {
            visibility = View.GONE
            isMarketSupported = false
        }
        super.updateView(datas, colors)
    }

    override fun handlerUpdateView(datas: Array<String>, colors: IntArray) {
        // 只保存数据不直接刷新UI，由Runnable回调updateView显示
        cachedDatas = datas
        cachedColors = colors
        
        if(refreshRunnable==null){
            refreshRunnable = Runnable { refreshCachedView() }
        }
        
        GlobalHandler.post(refreshRunnable)
    }

    /**
     * 刷新缓存的view
     */
    private fun refreshCachedView() {
        updateView(cachedDatas, cachedColors)
    }

    /**
     * 根据不同子view，设置IconView和优劣势
     *
     * @param isUSMarket 是否中美联动
     */
    private fun setUSHKIconAndOverRateStr(isUSMarket: Boolean) {
        // linkType 8 gets the ganggu colour and HK label; any other value gets the US colour and
        // label.
        val color = if (linkType == MARKET_TYPE_HK) {
            CommonThemeManager.getColor(context, R.color.biaozhu_bg_ganggu)
        } else {
            CommonThemeManager.getColor(context, R.color.biaozhu_bg_us)
        }
        val iconStr = resources.getString(
            if (linkType == MARKET_TYPE_HK) com.evtanix.ifind.android.R.string.HKStocks
            else com.evtanix.ifind.android.R.string.USStocks
        )
        iconView?.run {
            visibility = View.VISIBLE
            setStrokeColor(color)
            setTextColor(color)
            text = iconStr
        }
        // The badge takes the name's place, so nameView is hidden.
        nameView?.visibility = View.GONE
        // The premium text is yijialv_text followed by the comparison string chosen by isUSMarket.
        val overrateStr = resources.getString(com.evtanix.ifind.android.R.string.yijialv_text) +
                resources.getString(
                    if (isUSMarket) com.evtanix.ifind.android.R.string.us_hk_compare
                    else com.evtanix.ifind.android.R.string.hk_us_compare
                )
        overRateView?.text = overrateStr
    }

    /**
     * attrs defaults to null so the view can also be built in code from a context alone.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
}
