/*
 * Selection payload whose item lists must be prepared by calling applySelectionState after Gson
 * fills it. That call drops items that fail isValid and stamps each remaining item with the
 * call-auction flag and stage.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import com.google.gson.annotations.SerializedName

class BidSelectionDataBean {
    // 当前板块涨幅榜
    @SerializedName("callAuctionPlate")
    var plates: List<BidYDBanKuaiBean>? = null

    // 票池
    @SerializedName("callAuctionHotStockNew")
    var hotStocks: List<BidPotentialBean>? = null

    // 涨停个股
    @SerializedName("callAuctionLimitUpStock")
    var limitUpStocks: List<BidYesterdayDataBean>? = null


    /**
     * The -1 and false defaults stay when a key is missing, but an explicit JSON null overwrites
     * them, which is why the fallbacks below exist.
     */
    @SerializedName("callAuctionStage")
    var callAuctionStage: Int? = -1

    @SerializedName("isCallAuction")
    var isCallAuction: Boolean? = false


    companion object {

        const val STAGE_FIRST = 0

        const val STAGE_SECOND = 1

        const val STAGE_THIRD = 2

    }

    fun applySelectionState() {
        plates = plates?.filterNotNull()?.filter { it.isValid() }
        plates?.forEach {
            // With isCallAuction true and stage 2, every kept item gets selected true and
            // selectedIndex 2. A null list stays null and nothing is set.
            it.selected = isCallAuction ?: false
            it.selectedIndex = callAuctionStage ?: -1
        }

        hotStocks = hotStocks?.filter { it.isValid() }
        hotStocks?.forEach {
            it.selected = isCallAuction ?: false
            it.selectedIndex = callAuctionStage ?: -1
        }

        limitUpStocks = limitUpStocks?.filter { it.isValid() }
        limitUpStocks?.forEach {
            it.selected = isCallAuction ?: false
            it.selectedIndex = callAuctionStage ?: -1
        }
    }
}
