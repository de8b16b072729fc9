/*
 * Sets up the shared call-auction card for a list of CallAuctionPlateData items. It keeps the base
 * layout but supplies its own description, empty-tip string and share event key, and hides the
 * time text. Quote updates are merged into the cached list with CallAuctionUtils.fillPlateProfit,
 * and then the rows are rebound.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionPlateData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils.CallAuctionUtils
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HKCallAuctionYiDongComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHKCallAuctionYiDongComponent<CallAuctionPlateData>(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is the share event key under the container's prefix; PatchProxy may supply the string
     * instead.
     */
    override val shareClickCbas: String
        get() {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5632,
                arrayOf(),
                String::class.java
            )
            return if (patchRedirect.isSupported) {
                patchRedirect.result as String
            } else {
                HKCallAuctionContainer.cbasPrefix + "bkjjyd.share"
            }
        }

    /**
     * Unlike the trend card, this leaves the title and empty tip to the base setup and changes
     * only the time and description texts.
     */
    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5631, arrayOf(), Void.TYPE).isSupported) return
        super.initView()
        tvTime.setText(R.string.call_auction_yidong_time)
        tvTime.visibility = View.GONE
        tvYiDongDesc.setText(R.string.call_auction_ganggutong_yidong_desc)
    }

    override val emptyTip: Int
        get() = R.string.call_auction_yidong_empty_tip

    /**
     * Quotes that arrive while the cached list is null or empty are discarded. Otherwise
     * fillPlateProfit writes them into the cached items before the rows are rebound.
     */
    override fun updateStockInfo(stockMap: Map<String, IStockData>) {
        if (PatchProxy.proxy(
            arrayOf(stockMap),
            this,
            changeQuickRedirect,
            false,
            5633,
            arrayOf(Map::class.java),
            Void.TYPE
        ).isSupported
    ) return
        val list = cacheStockList
        if (!list.isNullOrEmpty()) {
            CallAuctionUtils.fillPlateProfit(list, stockMap)
            bindData4StockView(list)
        }
    }
}
