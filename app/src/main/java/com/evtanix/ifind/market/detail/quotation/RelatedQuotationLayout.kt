/*
 * Builds a content page from the layout described at the JSON path it returns to its base class,
 * then keeps two history sections in step with the current stock. afterLinearViewModelInit runs
 * the visibility check once the view model exists, and refreshPage reruns it on later refreshes.
 * Coming to the foreground also sends a SHOW event under a fixed key.
 */
package com.evtanix.ifind.market.detail.quotation

import android.content.Context
import android.util.AttributeSet
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.detail.base.BaseThirdContentLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.event_capture_api.event.Action

/**
 * 《相关行情》展示页面
 */
class RelatedQuotationLayout : BaseThirdContentLayout {
    private val jsonFilePath = "json/quotation.json"

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 刷新 A-H 历史 和 转债历史 两个 View 的显示隐藏
     */
    private fun refreshHistoryViews() {
        val aHHistoryView = linearViewModel.findViewByViewId("view_history")
        // findViewByViewId can yield another view type; the is-check then skips the call instead
        // of failing a cast.
        if (aHHistoryView is QuotationAHHistory) {
            aHHistoryView.setContainerVisible(QuotationUtils.hasStockMapping(stockInfo))
        }
        val bondHistoryView = linearViewModel.findViewByViewId("view_history_bond")
        if (bondHistoryView is QuotationBondHistory) {
            bondHistoryView.setContainerVisible(QuotationUtils.hasRelatedPlate(stockInfo))
        }
    }

    override fun afterLinearViewModelInit() {
        super.afterLinearViewModelInit()
        refreshHistoryViews()
    }

    override fun getJsonFilePath(): String {
        return jsonFilePath
    }

    override fun onForeGround() {
        super.onForeGround()
        NewCBASBuilder().send("fenShiGuanLianBaoJia", Action.SHOW)
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        super.refreshPage(stockInfo, *objs)
        // Skipped until init, since afterLinearViewModelInit performs the first visibility pass
        // itself.
        if (isInit) {
            refreshHistoryViews()
        }
    }

}
