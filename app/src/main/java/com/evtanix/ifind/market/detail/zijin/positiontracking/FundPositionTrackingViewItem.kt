/*
 * Shows a tappable card for a stock's position tracking, with a title holding the stock name and a
 * subtitle holding the name plus the current server year and quarter. initView must run first: it
 * inflates the layout and binds the lateinit views. onForeground then reads the stock from extData
 * and fills both texts. A tap sends two analytics events and navigates using whatever stockInfo
 * was last stored.
 */
package com.evtanix.ifind.market.detail.zijin.positiontracking

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.tool.PositionTrackingUtils
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.DateUtil
import com.zenvivo.event_capture_api.event.Action
import java.util.Calendar
import java.util.Date

class FundPositionTrackingViewItem : BaseViewItem(), OnThemeChangeListener {

    private lateinit var llContainer: ViewGroup
    private lateinit var titleTV: TextView
    private lateinit var secondTitleTV: TextView
    private lateinit var logoImageView: ImageView
    /**
     * Null until onForeground finds an EQBasicStockInfo under "stockInfo" in extData. A later call
     * without one keeps the previous value.
     */
    private var stockInfo: EQBasicStockInfo? = null

    private fun getQuarter(currentTime: Long): String {
        val calendar: Calendar = Calendar.getInstance()
        val date = Date()
        date.time = currentTime
        calendar.time = date

        // Calendar.MONTH is zero-based, so integer division by 3 plus 1 gives quarters 1–4. For
        // example, August (7) gives 7/3+1 = 3.
        return ((calendar.get(Calendar.MONTH) / 3) + 1).toString()
    }

    private fun getYear(currentTime: Long): String {
        return DateUtil.formatMillis(currentTime, "yyyy")
    }

    private fun trackAndOpenDetail() {
        // A missing or empty "clickStr" extension value is replaced with an empty string before
        // sending.
        var cbaString = mModel.jsonModel.getExtValue("clickStr") as String?
        if (cbaString.isNullOrEmpty()) {
            cbaString = ""
        }
        CBASUtil.sendCbasToFrame(cbaString, 11112)
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("marketId", stockInfo?.mMarket ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .send("fenShiZiJin_chakanjigouchicang_clicksee", Action.CLICK)

        // Navigation still runs when stockInfo is null.
        PositionTrackingUtils.jumpToPositionTracking(mContext, stockInfo)
    }

    override fun notifyThemeChanged() {
    }

    override fun initView(): ViewGroup {
        llContainer = View.inflate(mContext, R.layout.fund_tab_position_tracking_item_view, null) as ViewGroup
        titleTV = llContainer.findViewById(R.id.title_tv) as TextView
        secondTitleTV = llContainer.findViewById(R.id.second_title_tv) as TextView
        logoImageView = llContainer.findViewById(R.id.logo_iv) as ImageView

        llContainer.setOnClickListener { trackAndOpenDetail() }
        return llContainer
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // When extData is null, both text views keep their previous contents.
        extData?.let {
            val infoObj = it["stockInfo"]
            if (infoObj is EQBasicStockInfo) {
                stockInfo = infoObj
            }
            val stockName = stockInfo?.mStockName ?: ""
            titleTV.text = String.format(mContext.resources.getString(R.string.fund_position_tracking_title), stockName)
            // Year and quarter come from server time, not the device clock, and both are taken
            // from the same timestamp.
            val currentTime = ServerTimeProvider.getCurrentTimeMillis()
            secondTitleTV.text = String.format(mContext.resources.getString(R.string.fund_position_tracking_second_title),
                stockName, getYear(currentTime), getQuarter(currentTime))
        }
    }

}
