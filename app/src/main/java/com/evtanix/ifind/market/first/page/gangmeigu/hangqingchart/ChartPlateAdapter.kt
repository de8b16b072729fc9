/*
 * Binds quote entries from the inherited dataList, which may hold nulls, into index cards sized
 * from the screen width, and opens a stock's detail page when a card is tapped. A tap first goes
 * through AppProvider's permission check, and its callback calls openStockDetail. That method
 * builds the stock info, registers the non-null entries with StockListManager, stores the returned
 * index on the goto param, sends an event named from cbasPrefix and starts the page. refreshColors
 * re-reads the skin colour and rebinds every card.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView
import com.evtanix.ifind.market.first.page.gangmeigu.plate.HkUsPlateAdapter
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ChartPlateAdapter(context: Context) :
    HkUsPlateAdapter<ChartPlateDataModel, ChartPlateItemViewHolder>(context) {
    /**
     * Passed unchanged to chargeIFinDPermission on every tap and read nowhere else in this
     * adapter.
     */
    var isEnabled = false
    /**
     * Prefix of the event name sent in openStockDetail, which appends _viewDetail to it.
     */
    var cbasPrefix: String = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    82382,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
        }
    /**
     * Card title colour, read from the skin manager at construction and again only in
     * refreshColors.
     */
    private var textColor =
        SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
    /**
     * These counts serve both as thresholds on how many base-width cards fit and as the divisors
     * that size cards in onBindViewHolder.
     */
    private val smallColumns = 3
    private val largeColumns = 6

    /**
     * Set for a plate whose few cards should share one row: each card then takes the width of the
     * first (smaller) column count, a third of the row, whatever the screen width (the US market
     * page's futures plate, three contracts).
     */
    private var firstColumnWidth = false

    /**
     * Only stores the flag; cards already bound keep their width until they are bound again.
     */
    fun setFirstColumnWidth(enable: Boolean) {
        firstColumnWidth = enable
    }

    /**
     * Returns null for an out-of-range position or a null entry; otherwise returns a new
     * EQBasicStockInfo copying the entry's name, code, market id, hexin code and both template
     * values.
     */
    private fun buildStockInfo(position: Int): EQBasicStockInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(position),
            this,
            changeQuickRedirect, false, 82385, arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType
            ), EQBasicStockInfo::class.java
        )
        if (result.isSupported) {
            return result.result as EQBasicStockInfo?
        }

        if (position < 0 || position >= dataList.size) {
            return null
        }
        dataList[position] ?: return null
        val stockCode = dataList[position]!!.stockCode
        val stockName = dataList[position]!!.stockName
        val stockMarketId = dataList[position]!!.marketID
        val stockHexinCode = dataList[position]!!.hexinCode
        val template = dataList[position]!!.template
        val templateExt = dataList[position]!!.template2
        val stockInfo: EQBasicStockInfo =
            EQBasicStockInfo(stockName, stockCode, stockMarketId)
        stockInfo.setmHexinCode(stockHexinCode)
        stockInfo.template = template
        stockInfo.templateExt = templateExt
        return stockInfo
    }

    override fun onItemClick(position: Int) {
        if (PatchProxy.proxy(
                arrayOf(position), this, changeQuickRedirect, false, 82384,
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ), Void.TYPE
            ).isSupported
        ) return
        // The click reaches openStockDetail only through this callback, and its result argument is
        // ignored, so the page opens whenever the check calls back.
        AppProvider.instance.chargeIFinDPermission(
            getContext(), isEnabled, object : MethodCallback {
                override fun onResult(result: Any?) {
                    if (PatchProxy.proxy(
                            arrayOf(result),
                            this,
                            changeQuickRedirect,
                            false,
                            82392,
                            arrayOf(Any::class.java),
                            Void.TYPE
                        ).isSupported
                    ) return
                    openStockDetail(position)
                }
            }, null, true
        )
    }

    private fun openStockDetail(position: Int) {
        if (PatchProxy.proxy(
                arrayOf(position),
                this,
                changeQuickRedirect,
                false,
                82386,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // The range and null checks are repeated because the position arrives later through the
        // permission callback; a tap on a null entry's card ends here.
        if (position < 0 || position >= dataList.size) {
            return
        }
        dataList[position] ?: return
        val stockInfo = buildStockInfo(position)
        val action = EQGotoFrameAction(
            1,
            5233, false
        )
        val eqGotoParam = EQGotoParam(1, stockInfo)
        // registerStockList runs first because the index it returns (-1 for an empty list) is
        // written onto the param before the param goes onto the action.
        val index = registerStockList(position, eqGotoParam)
        eqGotoParam.index = index
        eqGotoParam.applyExtras()
        action.param = eqGotoParam
        action.setReplaceOld(true)
        // Values are read with safe calls, so a null stock info sends null parameters instead of
        // failing.
        NewCBASBuilder()
            .addParam("secCode", stockInfo?.mHexinCode)
            .addParam("marketId", stockInfo?.marketId)
            .addParam("itemName", stockInfo?.mStockName)
            .addParam("stock", stockInfo?.stockCode).send(
                cbasPrefix + "_viewDetail"
            )
        AppProvider.instance.startPage(getContext(), action)
    }

    override fun registerStockList(position: Int, param: EQParam?): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(position, param), this, changeQuickRedirect,
            false,
            82387,
            arrayOf<Class<*>?>(Int::class.javaPrimitiveType, EQParam::class.java),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }

        // Null entries are skipped when building the lists. stockListIndex is the adapter position
        // less the null entries before it, so it lines up with the parallel lists.
        if (dataList.isNotEmpty()) {
            // The six lists are filled in one loop, so index i refers to the same entry in each.
            val struct = TitleLabelListStruct()
            val stockNames =
                com.evtanix.ifind.tool.data.List()
            val stockCodes =
                com.evtanix.ifind.tool.data.List()
            val stockMarketIds =
                com.evtanix.ifind.tool.data.List()
            val stockHexinCodes =
                com.evtanix.ifind.tool.data.List()
            val templates =
                com.evtanix.ifind.tool.data.List()
            val template2 =
                com.evtanix.ifind.tool.data.List()
            for (hqEntry in dataList) {
                if (hqEntry == null) continue
                stockNames.add(hqEntry.stockName)
                stockCodes.add(hqEntry.stockCode)
                stockMarketIds.add(hqEntry.marketID)
                stockHexinCodes.add(hqEntry.hexinCode)
                templates.add(hqEntry.template)
                template2.add(hqEntry.template2)
            }
            // Example: for dataList [A, null, B, C] and position 3, one null lies in the first
            // three entries, so the index is 2, which is C in the compacted lists [A, B, C].
            struct.stockListIndex = position - dataList.take(position).count { it == null }
            struct.stockNames = stockNames
            struct.stockCodes = stockCodes
            struct.stockMarketIds = stockMarketIds
            struct.stockHexinCodes = stockHexinCodes
            struct.templates = templates
            struct.template2List = template2
            struct.isSameMarket = HexinUtils.isListAllSameText(stockMarketIds)
            // A null param skips only this extra; the struct is still registered and its index
            // returned.
            param?.putExtraKeyValue("stock_list", struct)
            return StockListManager.getInstance().addStruct(struct)
        }
        // An empty dataList registers nothing and yields -1.
        return -1
    }

    fun refreshColors() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                82390,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        textColor =
            SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
        // Rebinding every item applies the new colour, since textColor is read only in
        // onBindViewHolder.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartPlateItemViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(parent, viewType), this, changeQuickRedirect,
            false,
            82383,
            arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType),
            ChartPlateItemViewHolder::class.java
        )
        if (result.isSupported) {
            return result.result as ChartPlateItemViewHolder
        }
        val card = LayoutInflater.from(getContext())
            .inflate(R.layout.view_index_cardview_layout, parent, false) as IndexCardView
        return ChartPlateItemViewHolder(card)
    }

    override fun onBindViewHolder(holder: ChartPlateItemViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(holder, position), this, changeQuickRedirect, false, 82388,
                arrayOf<Class<*>?>(
                    ChartPlateItemViewHolder::class.java,
                    Int::class.javaPrimitiveType
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A position past the end returns before the sizing and click wiring, so that card is left
        // as it was.
        if (position >= dataList.size) {
            return
        }
        val entry = dataList[position]
        // A null entry keeps the card's previous text, but the card is still sized and clickable
        // below.
        if (entry != null) {
            holder.card.setStockInfo(buildStockInfo(position))
            holder.card.updateView(
                entry.stockName,
                textColor,
                entry.price,
                entry.priceColor,
                entry.zhangdie,
                entry.zhangfu
            )
        }
        // The available width is the screen width minus twice the DP_12 margin, not the
        // RecyclerView's own width.
        val itemViewWidth: Int =
            getContext().resources.displayMetrics.widthPixels - getContext().resources.getDimensionPixelOffset(
                R.dimen.DP_12
            ) * 2
        var cardWidth: Int = getContext().resources.getDimensionPixelOffset(
            R.dimen.DP_117
        )
        // Example: an available width of 1008 px and a base card of 351 px give 2 columns, which
        // is at most smallColumns, so each card becomes 1008 / 3 = 336 px; 2000 px gives 5 columns
        // and 2000 / 6 = 333 px; seven or more columns keep the base width.
        val columnCount = itemViewWidth / cardWidth
        if (columnCount <= smallColumns) {
            cardWidth = itemViewWidth / smallColumns
        } else if (columnCount <= largeColumns) {
            cardWidth = itemViewWidth / largeColumns
        }
        // When set, this overrides the result above and always gives a third of the available
        // width.
        if (firstColumnWidth) {
            cardWidth = itemViewWidth / smallColumns
        }
        holder.card.layoutParams.width = cardWidth
        // The listener captures the position this card was bound at.
        holder.itemView.setOnClickListener { onItemClick(position) }
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            82389,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        return if (result.isSupported) {
            result.result as Int
        } else dataList.size
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
