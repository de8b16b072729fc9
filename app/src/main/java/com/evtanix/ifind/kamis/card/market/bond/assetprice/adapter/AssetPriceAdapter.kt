/*
 * Shows a list of IndexBean entries as IndexCardView items in a RecyclerView, putting "--" in
 * place of any missing field. Each bind builds an EQBasicStockInfo for its row, and the row's
 * click listener captures it. A tap registers the whole list with StockListManager as a
 * TitleLabelListStruct, then starts a page through EQGotoFrameAction with the index that
 * registration returns. updateData replaces the backing list's contents, while refresh only
 * rebinds the rows.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.ifind.kamis.card.market.bond.assetprice.model.AssetPriceDefaultConfigModel
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexCardView
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.StringUtils

class AssetPriceAdapter(private val mContext: Context) : RecyclerView.Adapter<AssetPriceAdapter.IndexCardViewHolder>() {

    /**
     * Owned by the adapter: updateData copies entries in, so the caller's list is never aliased.
     */
    private var dataList: ArrayList<AssetPriceDefaultConfigModel.IndexBean> = arrayListOf()

    inner class IndexCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Throws ClassCastException when the holder is created if the inflated layout's root is
        // not an IndexCardView.
        private val cardView: IndexCardView = itemView as IndexCardView

        fun getCardView(): IndexCardView? {
            return cardView
        }
    }
    private fun openStockFrame(stockInfo: EQBasicStockInfo) {
        val state = EQGotoFrameAction(
            1,
            5233
        )
        val param = EQGotoParam(1, stockInfo)
        param.resetDefaults()
        // The index comes from StockListManager.addStruct, not from the list position, so the
        // target page can look up the registered struct by this index.
        param.index = pushStockList(stockInfo, dataList, param)

        state.param = param
        state.setReplaceOld(true)
        AppProvider.startPage(mContext, state)
    }
    /**
     * Builds six lists in step, one entry per non-null bean, with fields added even when null.
     * stockListIndex is the last position whose bean matches selectStock and stays 0 when nothing
     * matches. For example, [A, B, C] with B selected gives index 1.
     */
    private fun pushStockList(
        selectStock: EQBasicStockInfo,
        stocks: List<AssetPriceDefaultConfigModel.IndexBean>,
        param: EQGotoParam
    ): Int {

        val title = TitleLabelListStruct()
        val names = com.evtanix.ifind.tool.data.List()
        val codes = com.evtanix.ifind.tool.data.List()
        val marketIds = com.evtanix.ifind.tool.data.List()
        val hexinCodes = com.evtanix.ifind.tool.data.List()
        val template2List = com.evtanix.ifind.tool.data.List()
        val templates = com.evtanix.ifind.tool.data.List()
        var index = 0
        for (i in stocks.indices) {
            stocks[i]?.run {
                names.add(this.stockName)
                codes.add(this.stockCode)
                marketIds.add(this.marketId)
                hexinCodes.add(this.thsCode)
                template2List.add(this.templateExt)
                templates.add(this.template)
                if (this.isSameStockInfo(selectStock)) {
                    index = i
                }
            }
        }
        title.stockListIndex = index
        title.stockNames = names
        title.stockCodes = codes
        title.stockMarketIds = marketIds
        title.stockHexinCodes = hexinCodes
        // Set from HexinUtils.isListAllSameText over the market ids just collected.
        title.isSameMarket = HexinUtils.isListAllSameText(marketIds)
        title.template2List = template2List
        title.templates = templates
        // The same struct is also attached to the goto param under "stock_list", besides being
        // registered below.
        param.putExtraKeyValue("stock_list", title)
        return StockListManager.getInstance().addStruct(title)
    }

    companion object {
        /**
         * Static helper so the click lambda only forwards the adapter and the captured stock info.
         */
        private fun onStockItemClick(adapter: AssetPriceAdapter, info: EQBasicStockInfo, view: View) {
            adapter.openStockFrame(info)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.evtanix.ifind.android.R.layout.common_grid_view_index_cardview_layout, parent, false)
        return IndexCardViewHolder(view)
    }

    /**
     * Clears and refills the list in place, then rebinds every row.
     */
    fun updateData(dataList: ArrayList<AssetPriceDefaultConfigModel.IndexBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: IndexCardViewHolder, position: Int) {
        // A position outside the list binds nothing and leaves the holder as it was.
        val data = dataList.getOrNull(position) ?: return
        val s = StringBuffer()
        val stockCode = data.stockCode ?: "--"
        val indexPriceStr = data.indexPrice ?: "--"
        val marketId = data.marketId ?: "--"
        val template = data.template ?: "--"
        val templateExt = data.templateExt ?: "--"
        val hexinCode = data.thsCode ?: "--"
        // Each formatWithSign call gets its own StringBuffer, so the price change and the percent
        // change do not share a buffer.
        val marketValueStr = StringUtils.formatWithSign(data.indexRisePrice ?: "--", s)

        val indexRisePercent = StringUtils.formatWithSign(data.indexRisePercent ?: "--", StringBuffer())
        val indexRisePreColor = data.indexPriceColor

        val cardView = holder.getCardView()
        // The short name wins over the full name, and "--" is used only when both are null.
        val stockName = data.stockShortName ?: data.stockName ?: "--"
        val nameColor = SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
        // Built fresh on each bind, so a tap opens the stock shown when the row was last bound.
        val info = EQBasicStockInfo(stockName, stockCode, hexinCode, marketId)
        info.template = template
        info.templateExt = templateExt
        cardView?.run {
            setStockInfo(info)
            initTheme()
            updateView(
                stockName,
                nameColor,
                indexPriceStr,
                indexRisePreColor,
                marketValueStr,
                indexRisePercent
            )
        }
        // Reassigned on every bind so a recycled view never keeps the previous row's stock.
        holder.itemView.setOnClickListener {
            onStockItemClick(this, info, it)
        }
    }

    /**
     * Rebinds every row with unchanged data, so values read at bind time, such as the skin colour,
     * are fetched again.
     */
    fun refresh() {
        notifyDataSetChanged()
    }
}
