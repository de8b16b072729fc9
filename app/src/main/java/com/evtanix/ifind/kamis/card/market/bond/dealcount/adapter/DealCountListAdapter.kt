/*
 * Renders a bond deal-count matrix as a RecyclerView grid, with one cell for each pair of column
 * and row ids from the head model, each filled with the matching Data entry. A cell's position is
 * split into a row and a column by the column count, and those indices pick the ids that
 * getDataAtPosition looks for in the data list. setHeadModel and setData replace the shared
 * models, and updateRealtimeData merges pushed cells into the data list in place; each of them
 * rebinds every cell. Binding shows the price and bp text, sizes a gradient bar by bp, and tracks
 * one selected position that clicks toggle and report to the listener.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel
import com.evtanix.ifind.market.bond.model.MatrixDataResponseModel.Data
import com.evtanix.ifind.market.bond.model.MatrixHeadResponseModel.MatrixHeadModel
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IndexDrawable
import com.evtanix.ifind.tool.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

/**
 * 成交统计卡片适配器
 */
class DealCountListAdapter(private var context: Context?) : RecyclerView.Adapter<DealCountListAdapter.ItemViewHolder>() {
    /**
     * Column ids come from abscissaList and row ids from ordinateList, and getDataAtPosition
     * matches them against Data.x and Data.y. While this is null, the grid falls back to 30 cells
     * in 6 columns.
     */
    private var headModel: MatrixHeadModel? = null
    /**
     * Holds the cell list that getDataAtPosition searches and that updateRealtimeData edits in
     * place.
     */
    private var dataModel: MatrixDataResponseModel? = null

    // 为0时柱高刻度基准为5，否则为10
    private var type: Int = 0
    /**
     * Static redirect read by every PatchProxy.proxy call here. When the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }
    private var itemClickListener: ItemClickListener? = null
    /**
     * Adapter position of the selected cell, or -1 for none. Clicks toggle it and clearSelection
     * resets it.
     */
    private var selectPosition: Int = -1

    /**
     * x is the column index and y is the row index within the grid, not the head ids.
     * selectPosition is -1 after a deselecting click, and dataModel is null for an empty cell.
     */
    interface ItemClickListener {
        fun onItemClick(x: Int, y: Int, selectPosition: Int, dataModel: Data?)
    }

    /**
     * 合并实时推送数据到原始list
     * 当推送为空时，清除对应位置缓存
     * 当推送数据不小于原始数据时，更新缓存里对应的数据
     */
    private fun mergePushData(pushData: Data, listData: MutableList<Data>): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(pushData, listData), this, changeQuickRedirect, false, 69987, arrayOf(Data::class.java, MutableList::class.java), Boolean::class.java)
        if (redirect.isSupported) return redirect.result as Boolean
        // A return inside forEachIndexed leaves the whole method, so removeAt and the appended
        // item never touch an iteration that goes on. Every non-empty list returns from the loop,
        // so only an empty list gets past it.
        listData.forEachIndexed { index, data ->
            //当前位置存在
            if (pushData.x == data.x && pushData.y == data.y) {
                //推送为空清理缓存
                if (pushData.isShowEmpty) {
                    listData.removeAt(index)
                    return true
                } else if (pushData.dealNum >= data.dealNum) { //推送数据大于等于原始数据，更新缓存
                    val data = pushData.clone()
                    listData[index] = data
                    return true
                }
                // Reached when the push matches an existing cell but has a smaller dealNum. For
                // example, a stored 5 and a pushed 3 leave the list unchanged and return false.
                return false
            } else if (index == listData.size - 1) {
                //找不到推送数据，新增数据
                val data = pushData.clone()
                // Only reached on the last index with no earlier match, so a cell is appended
                // once, and only after the whole list has been searched.
                listData.add(data)
                return true
            }
        }
        // 集合为空时加入集合并同样显示
        listData.add(pushData.clone())
        return true
    }

    private fun getDataAtPosition(position: Int): Data? {
        PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 69983, arrayOf(Int::class.java), Data::class.java)?.let { if (it.isSupported) return it.result as Data? }
        var abscissaCount = headModel?.abscissaList?.size ?: 0 // 横轴数量（列数）
        // Falling back to 6 columns avoids dividing by zero when the head or its column list is
        // missing. Across getItemCount's 30 fallback cells, this gives five rows.
        if (abscissaCount <= 0) abscissaCount = 6
        val ordinateCount = headModel?.ordinateList?.size ?: 0 // 纵轴数量（行数）
        // Example: with 4 columns, position 9 gives row 2 and col 1, so the cell is the entry
        // whose x equals abscissaList[1].id and whose y equals ordinateList[2].id.
        val row = position / abscissaCount // 行
        val col = position % abscissaCount // 列
        // getOrNull yields a null id when the index falls outside the head lists, as it does in
        // the no-head fallback.
        val x = headModel?.abscissaList?.getOrNull(col)?.id
        val y = headModel?.ordinateList?.getOrNull(row)?.id
        // Returns the first entry whose two ids both match, or null when dataModel, its list or a
        // match is missing.
        return dataModel?.data?.find { it.x == x && it.y == y }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Looks up the cell's data again on every bind, so merged pushes appear after
        // notifyDataSetChanged.
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 69982, arrayOf(ItemViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) return
        holder.bind(position, getDataAtPosition(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 69981, arrayOf(ViewGroup::class.java, Int::class.java), ItemViewHolder::class.java)?.let { if (it.isSupported) return it.result as ItemViewHolder }
        // Inflating against parent without attaching lets RecyclerView add the view itself while
        // still using the parent's layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_deal_num_content_cell_view, parent, false)
        return ItemViewHolder(view)
    }

    fun clearSelection() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69989, arrayOf(), Void.TYPE).isSupported) return
        selectPosition = -1
        // Rebinds every cell so the previously selected one drops its highlight. The listener is
        // not called here.
        notifyDataSetChanged()
    }

    fun setData(data: MatrixDataResponseModel) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 69985, arrayOf(MatrixDataResponseModel::class.java), Void.TYPE).isSupported) return
        this.dataModel = data
        // The selection index is kept, so whatever cell now sits at that position stays selected.
        notifyDataSetChanged()
    }

    fun setHeadModel(headModel: MatrixHeadModel) {
        if (PatchProxy.proxy(arrayOf(headModel), this, changeQuickRedirect, false, 69988, arrayOf(MatrixHeadModel::class.java), Void.TYPE).isSupported) return
        this.headModel = headModel
        // A new head can change the column count, which moves every position to a different row
        // and column.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun updateRealtimeData(realtimeData: List<*>) {
        if (PatchProxy.proxy(arrayOf(realtimeData), this, changeQuickRedirect, false, 69986, arrayOf(List::class.java), Void.TYPE).isSupported
        ) return
        realtimeData.forEach {
            // Items that are not Data are skipped.
            if (it !is Data) return@forEach
            // 直接在原始数据列表上合并
            val listData = (dataModel?.data as MutableList<Data>?) ?: return@forEach
            mergePushData(it, listData)
        }
        // Refreshes even when no item merged.
        notifyDataSetChanged()
    }

    fun setType(type: Int) {
        // Does not refresh; the new scale base applies the next time cells are bound.
        this.type = type
    }

    override fun getItemCount(): Int {
        val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69984, arrayOf(), Int::class.java)
        if (redirect.isSupported) return redirect.result as Int
        // If the head or either axis list is null, the grid shows 30 cells. An empty axis list
        // gives 0 cells.
        val abscissaCount = headModel?.abscissaList?.size ?: return 30
        val ordinateCount = headModel?.ordinateList?.size ?: return 30
        return abscissaCount * ordinateCount
    }


    /**
     * Declared inner so it can read headModel, type, selectPosition and the listener, and call
     * notifyDataSetChanged from its click handler.
     */
    inner class ItemViewHolder(holderView: View) : RecyclerView.ViewHolder(holderView) {
        lateinit var rootView: View
        lateinit var container: RelativeLayout
        lateinit var priceView: TextView
        lateinit var priceRiseView: TextView
        lateinit var contentBg: View
        lateinit var selectContentBg: View

        init {
            this.rootView = holderView
            this.container = holderView.findViewById(com.fennevex.R.id.content_container)
            this.priceView = holderView.findViewById(com.evtanix.form.R.id.price)
            this.priceRiseView = holderView.findViewById(R.id.price_rise)
            this.contentBg = holderView.findViewById(R.id.content_bg)
            this.selectContentBg = holderView.findViewById(R.id.select_content_bg)
        }

        private fun getScaleBase(): Int {
            val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69999, arrayOf(), Int::class.java)
            if (redirect.isSupported) return redirect.result as Int
            // Example: type 0 makes a bp of 5 fill the full bar height; any other type needs a bp
            // of 10.
            return if (type == 0) 5 else 10
        }

        private fun getColorForPrice(bp: String?): Int {
            val redirect = PatchProxy.proxy(arrayOf(bp), this, changeQuickRedirect, false, 70000, arrayOf(String::class.java), Int::class.java)
            if (redirect.isSupported) return redirect.result as Int
            // A negative bp takes color_hangqing_red and a positive one color_hangqing_green.
            // Zero, or text that HexinUtils.isNumeric rejects, takes color_T1.
            return when {
                HexinUtils.isNumeric(bp) -> {
                    val bpValue = bp?.toFloat() ?: 0f
                    when {
                        bpValue < 0f -> SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_red)
                        bpValue > 0f -> SkinManager.getInstance().getColor(com.fennevex.R.color.color_hangqing_green)
                        else -> SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
                    }
                }
                else -> SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
            }
        }


        private fun updateContentBackground(bp: String?, dataModel: Data?, contentBg: View) {
            if (PatchProxy.proxy(arrayOf(bp, dataModel, contentBg), this, changeQuickRedirect, false, 69998, arrayOf(String::class.java, Data::class.java, View::class.java), Void.TYPE).isSupported) return
            // With no data, the background is cleared and the method returns before any color or
            // height work.
            if (dataModel == null) {
                contentBg.background = null
                return
            }

            val layoutParams = contentBg.layoutParams
            val gradientDrawable = IndexDrawable()
            val gradientColors = intArrayOf(Color.parseColor("#40FF2436"), Color.parseColor("#08FF2436"))
            gradientColors[0] = Color.parseColor("#40FF2436")
            gradientColors[1] = Color.parseColor("#08FF2436")
            var riseStartColor = Color.parseColor("#4007AB4B")
            var riseEndColor = Color.parseColor("#0807AB4B")
            val nonDealStartColor = Color.parseColor("#00000000")
            val nonDealEndColor = Color.parseColor("#00000000")
            // When isRiseDownRedUp is true, the two gradient pairs trade places, so the pair used
            // for negative bp goes to positive bp and the other way round.
            if (HxThemeManager.isRiseDownRedUp()) {
                val tmp = gradientColors[0]
                gradientColors[0] = riseStartColor
                riseStartColor = tmp
                val tmp1 = gradientColors[1]
                gradientColors[1] = riseEndColor
                riseEndColor = tmp1
            }
            if (HexinUtils.isNumeric(bp)) {
                val bpValue = bp?.toFloat() ?: 0f
                when {
                    // A negative bp keeps the pair already in gradientColors.
                    bpValue < 0f -> {
                        gradientColors[0] = gradientColors[0]
                        gradientColors[1] = gradientColors[1]
                    }
                    bpValue > 0f -> {
                        gradientColors[0] = riseStartColor
                        gradientColors[1] = riseEndColor
                    }
                    else ->  {
                        gradientColors[0] = nonDealStartColor
                        gradientColors[1] = nonDealEndColor
                    }
                }
                // The full bar height is the DP_68 dimension in pixels, or 0 when there is no
                // context.
                val totalHeight = context?.resources?.getDimensionPixelOffset(com.fennevex.R.dimen.DP_68) ?: 0
                // Example: type 0 gives base 5, so a bp of -2.5 yields a rate of 0.5, which is a
                // 102 px bar when the total is 204 px. The sign of bp affects only the color, not
                // the height.
                val drawRate = abs(bpValue) / getScaleBase().toFloat()
                var tempHeight = totalHeight * drawRate
                layoutParams?.height = tempHeight.toInt()
            } else {
                //非数字表示不成交,背景透明
                gradientColors[0] = nonDealStartColor
                gradientColors[1] = nonDealEndColor
                layoutParams?.height = 0
            }
            gradientDrawable.colors = gradientColors
            contentBg.background = gradientDrawable
            // Setting the params back makes the view lay out again with the changed height.
            layoutParams?.let { contentBg.layoutParams = it }
        }

        private fun updateSelectState(position: Int, selectPosition: Int) {
            if (PatchProxy.proxy(arrayOf(position, selectPosition), this, changeQuickRedirect, false, 69997, arrayOf(Int::class.java, Int::class.java), Void.TYPE).isSupported) return
            // Holders are recycled, so the other branch must clear any highlight left over from
            // another position.
            if (selectPosition == position) {
                selectContentBg.background = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_shape_deal_count_select_cell)
            } else {
                selectContentBg.background = null
            }
        }

        fun bind(position: Int, dataModel: Data?) {
            if (PatchProxy.proxy(arrayOf(position, dataModel), this, changeQuickRedirect, false, 69996, arrayOf(Int::class.java, Data::class.java), Void.TYPE).isSupported) return
            var abscissaCount =
                headModel?.abscissaList?.size ?: 0 // 横轴数量（列数）
            // This is the same column fallback as in getDataAtPosition, so click reports use the
            // same row and column the lookup used.
            if (abscissaCount <= 0) abscissaCount = 6
            val ordinateCount =
                headModel?.ordinateList?.size ?: 0 // 纵轴数量（行数）
            val row = position / abscissaCount // 行
            val col = position % abscissaCount // 列
            // bp becomes "--" when there is no data or no bp, and that text is then passed to
            // getColorForPrice and updateContentBackground.
            val bp = dataModel?.bp ?: "--"
            if (dataModel == null) {
                priceView.visibility = View.GONE
                priceRiseView.visibility = View.GONE
            } else {
                priceView.visibility = View.VISIBLE
                priceRiseView.visibility = View.VISIBLE
                priceView.text = dataModel.price ?: "--"
                val color = getColorForPrice(bp)
                priceRiseView.text = bp
                priceRiseView.setTextColor(color)
                // Each rebind of the selected cell reports it to the listener again with its
                // current data, so new data and merged pushes reach the listener without a click.
                if (position == selectPosition) {
                    itemClickListener?.onItemClick(col, row, selectPosition, dataModel)
                }
            }
            updateContentBackground(bp, dataModel, contentBg)
            updateSelectState(position, selectPosition)
            // The lambda captures this bind's col, row and dataModel, and the next bind replaces
            // it.
            container.setOnClickListener {
                // 再次点击已选中的格子时取消选中
                selectPosition = if (selectPosition == position) -1 else position
                // After a deselecting click, the listener gets -1 together with this cell's data.
                itemClickListener?.onItemClick(col, row, selectPosition, dataModel)
                // Rebinding all cells moves the highlight. If the newly selected cell has data,
                // its bind calls the listener a second time.
                notifyDataSetChanged()
            }
        }
    }
}
