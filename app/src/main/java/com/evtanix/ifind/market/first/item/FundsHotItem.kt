/*
 * A titled view item wrapping a FundsHotContainer inflated from a layout. The frame id comes from
 * extData when it is a numeric string. The item forwards foreground, background and remove events
 * to the container. Before the base class handles a "more" click, it writes the selected tab into
 * the more action. onGetData exports the container's stocks.
 */
package com.evtanix.ifind.market.first.item

import android.view.LayoutInflater
import android.view.View
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.fundshot.FundsHotContainer
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.HexinUtils
import org.json.JSONArray
import org.json.JSONObject

class FundsHotItem : BaseTitleViewItem() {

    private val frameIdKey = "tcpFrameId"
    private lateinit var fundsHotContainer: FundsHotContainer
    /**
     * Default used when extData has no numeric "tcpFrameId"; the override only happens in
     * initContainerView.
     */
    private var frameId = 11102

    override fun initContainerView(): View {
        // The is String check runs first, so a numeric value stored as a number is ignored and the
        // default stays.
        if (extData[frameIdKey] is String && HexinUtils.isNumeric("${extData[frameIdKey]}")) {
            frameId = "${extData[frameIdKey]}".toInt()
        }
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.component_funds_hot_layout, null)
        fundsHotContainer = view as FundsHotContainer
        fundsHotContainer.apply {
            init()
            // Set after init(), so the container receives the resolved frame id and not its own
            // value.
            this.frameId = this@FundsHotItem.frameId
        }
        return fundsHotContainer
    }

    // 当页面不可见时回调
    override fun onBackground() {
        super.onBackground()
        fundsHotContainer.onBackground()
    }

    override fun onClickMore() {
        val viewModel = mModel
        val action = viewModel.moreAction
        if (action != null ) {
            // A missing param is created before the tab index is stored; if moreAction is null,
            // only the statistics event is sent.
            action.param = action.param ?: EQParam(171, null)
            action.param.value = fundsHotContainer.getTabSelectIndex()
        }
        NewCBASBuilder().addParam("type", fundsHotContainer.getTabSelectTitle()).send("_Dapanheatmap_more")
        super.onClickMore()
    }

    // 当页面可见时回调
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        fundsHotContainer.onForeground()
    }

    /**
     * fundsHotContainer is lateinit, so this and the other callbacks throw if they run before
     * initContainerView.
     */
    override fun onGetData(): JSONObject? {
        // 组装个股数据
        var data: JSONObject? = null
        val stockList = fundsHotContainer.getStockList()
        // Returns null for a null or empty list. Otherwise each entry becomes "name,marketId"; for
        // example, name X and market 17 give "X,17".
        if (stockList != null && stockList.isNotEmpty()) {
            data = JSONObject()
            val stockArray = JSONArray()
            for (model in stockList) {
                val stock = "${model.stockName},${model.marketId}"
                stockArray.put(stock)
            }
            data.put("stock", stockArray)
        }
        return data
    }

    override fun onRemove() {
        super.onRemove()
        fundsHotContainer.onRemove()
    }
}
