/*
 * Shows the current stock's name, price and change as a header, and jumps to the stock's page when
 * tapped. beforeRequest writes a one-row request for the stock's code and market.
 * initContainerView inflates the layout and binds the three lateinit TextViews, so it must run
 * before onParam or refreshView touches them. onParam fills in the name from the stock info right
 * away. refreshView later overwrites all three texts and colours from the quote data.
 */
package com.evtanix.ifind.market.detail.positiontracking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam

class PositionTrackingStockQuotationViewItem : BaseTitleViewItem() {

    companion object{
        const val TAG : String = "PositionTrackingStockQuotationViewItem"

        // 点击行情区域，跳转到当前股票的页面
        private fun onStockClick(item : PositionTrackingStockQuotationViewItem, view : View) {
            CBASUtil.sendCbasToFrame("hq", 5233)
            item.getStockInfo()?.let {
                // Page 7340 is removed from the stack, and isReplaceOld below replaces the current
                // page, so repeated taps do not stack up pages.
                AppProvider.getInstance().removePages(intArrayOf(7340))
                AppProvider.getInstance().jumpUnKnowPage(
                    EQGotoFrameAction(
                        1,
                        5233,
                        false
                    ).apply {
                        // The goto param is reset to its defaults before being attached as the
                        // action's param.
                        EQGotoParam(1, it).let {it1->
                            it1.resetDefaults()
                            param = it1
                        }
                        isReplaceOld = true
                    }
                )
            }
        }
    }

    private lateinit var container : ViewGroup
    private lateinit var tvStockName : TextView
    private lateinit var tvStockPrice : TextView
    private lateinit var tvStockRise : TextView

    override fun beforeRequest(): Boolean {
        getStockInfo()?.let {
            // Only one row is asked for. For example, code 600000 in market 17 gives
            // "startrow=0\r\nrowcount=1\r\nblocklist=600000:17;". Nothing is written if any part
            // of the model chain is null.
            mModel?.jsonModel?.net?.requestModel?.reqStr = "startrow=0\r\nrowcount=1\r\nblocklist=${it.mStockCode}:${it.mMarket};"
        }
        return super.beforeRequest()
    }

    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        container = LayoutInflater.from(mContext).inflate(
            R.layout.layout_position_tracking_stock_quotation_view,
            null
        ) as ViewGroup
        container.run {
            tvStockName = findViewById(R.id.tv_stock_name)
            tvStockPrice = findViewById(R.id.tv_stock_price)
            tvStockRise = findViewById(R.id.tv_stock_rise)
            // Inside run, this is the container, so the item is passed through the labelled this.
            setOnClickListener { onStockClick(this@PositionTrackingStockQuotationViewItem, it) }
        }
        return container
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        getStockInfo()?.mStockName?.let {
            tvStockName.text = it
        }
    }

    override fun refreshView() {
        super.refreshView()
        // Only HQDataModel data updates the views; other data leaves the texts and colours as they
        // were.
        if (mModel.data is HQDataModel) {
            val result = mModel.data as HQDataModel
            // All values come from row 0, since the request asks for a single row. The two colour
            // IDs use the same field IDs as the price and change texts.
            val stockName = result.getValueById(0, 55)
            val stockPrice = result.getValueById(0, 10)
            val stockRise = result.getValueById(0, 34818)
            val pricePannelId = result.getColorById(0, 10)
            val risePannelId = result.getColorById(0, 34818)

            tvStockName.text = stockName
            tvStockPrice.text = stockPrice
            tvStockRise.text = stockRise

            // 涨跌颜色
            tvStockPrice.setTextColor(
                if (pricePannelId == 0) {
                    SkinManager.getInstance().getColor(R.color.common_stock_flat_color)
                } else {
                    HxThemeManager.getNormalThemeColor(pricePannelId, mContext)
                }
            )
            tvStockRise.setTextColor (
                if (risePannelId == 0) {
                    SkinManager.getInstance().getColor(R.color.common_stock_flat_color)
                } else {
                    HxThemeManager.getNormalThemeColor(risePannelId, mContext)
                }
            )
        }
    }
}
