/*
 * Binds a list of stock rows from PreviousDataBean to PreviousDataTableItem views in a
 * RecyclerView. setData stores the date and the list, then redraws every row. setHeader supplies
 * the table header, whose column-width map each bind passes to the row so value columns line up
 * with the header; without a header, rows size columns on their own. Tapping a row reports the
 * jump through HexinCBASUtil with a code built from the date and the row's 1-based rank, then
 * opens that stock's page through AppProvider.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view.PreviousDataTableHeader
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view.PreviousDataTableItem
import com.evtanix.app.event.action.EQGotoUnknownFrameAction
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.util.HexinCBASUtil

class PreviousListComponentAdapter(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, not copied, so a later change to the caller's list shows up at the next
     * bind; null until setData, which makes the item count 0.
     */
    private var stockList: ArrayList<PreviousDataBean.ResultBean.StockListBean>? = null
    private var date: String? = null
    private var header: PreviousDataTableHeader? = null

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The root view of component_previous_data_item must be a PreviousDataTableItem, or this
         * cast throws when the holder is created.
         */
        private var item: PreviousDataTableItem? =itemView as PreviousDataTableItem

        fun getItem(): PreviousDataTableItem? {
            return item
        }

        fun setItem(item: PreviousDataTableItem?) {
            this.item = item
        }
    }

    /**
     * 跳转到详细信息
     *
     * @param position 项下标
     * @param item     项数据
     */
    private fun openStockDetail(position: Int, item: PreviousDataBean.ResultBean.StockListBean?) {
        if (item == null) {
            return
        }
        // The rank is 1-based: with date "d", the first row (position 0) yields
        // "jjztls.stock.d.1"; if setData was never called, date formats as "null".
        val cbasCode = String.format("jjztls.stock.%s.%s", date, position + 1)
        // The target page id comes from the item's market through switchFrame; the same id is used
        // for both the report and the navigation below.
        val pageId = EQGotoUnknownFrameAction.switchFrame(
            2205, item.market
        )
        HexinCBASUtil.sendGotoFrameCbas(cbasCode, pageId, null, true, item.stockCode)
        val gotoAction: EQAction = EQGotoFrameAction(1, pageId)
        val stockInfo = EQBasicStockInfo(
            item.stockName, item.stockCode, item.market
        )
        // The stock's name, code and market travel to the opened page as the goto parameter.
        gotoAction.param = EQGotoParam(1, stockInfo)
        AppProvider.instance.startPage(context, gotoAction)
    }

    fun setData(date: String, data: ArrayList<PreviousDataBean.ResultBean.StockListBean>) {
        this.date = date
        stockList = data
        // The whole list is invalidated, because the list and date are replaced together and the
        // rank codes depend on both.
        notifyDataSetChanged()

    }

    fun setHeader(header: PreviousDataTableHeader?) {
        this.header = header
    }

    override fun getItemCount(): Int {
        return stockList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val item = holder.getItem()
            stockList?.get(position)?.let { sourceData ->
                item?.setOnClickListener { openStockDetail(position, sourceData) }
                // When no header has been set, a null map is passed and the row falls back to its
                // own column width.
                item?.setData(sourceData, getHeader()?.getMHeaderWidthMap())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return MyViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.component_previous_data_item, parent, false)
        )
    }

    fun getHeader(): PreviousDataTableHeader? {
        return header
    }
}
