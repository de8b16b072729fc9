/*
 * Shows up to ten hot-block stocks as ranked rows, colouring the first three ranks differently and
 * highlighting a selected row. The style of each row is picked on every bind from the stock's own
 * selected flag. A tap calls toggleSelection, which changes that flag, records the tracked stock,
 * redraws every row and then reports the tapped stock to the listener.
 */
package com.evtanix.android.component.bankuai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solnedex.android.theme.skin.ThemeSkinManager
import com.evtanix.android.moneyshot.R
import com.evtanix.retrofit.bean.BlockHotStock

import kotlin.math.min

/**
 * The listener is told about every tap, including one that clears the selection.
 */
class HotBlockPageRankAdapter(private val selectListener: OnRankItemSelectListener) :
    RecyclerView.Adapter<HotBlockPageRankAdapter.HotBlockViewHolder>() {

    companion object {
        // 定义常量，表示列表的最大显示项数
        private const val maxItemCount = 10
    }

    // 存储热点版块个股信息列表
    private var hotStocks: List<BlockHotStock>? = null
    /**
     * 获取热点版块个股信息列表
     */
    fun getHotStocks(): List<BlockHotStock>? = hotStocks
    /**
     * 设置热点版块个股信息列表
     */
    fun setHotStocks(hotStocks: List<BlockHotStock>?) {
        // Only the reference is replaced here, so rows keep showing old data until the adapter is
        // notified.
        this.hotStocks = hotStocks
    }

    // 存储当前选中的股票
    private var selectedStock: BlockHotStock? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotBlockViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.hot_block_page_rank_item, parent, false)
        return HotBlockViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HotBlockViewHolder, position: Int) {
        // The position is always below min(10, size) because getItemCount caps it, so get stays in
        // range.
        val stock = hotStocks?.get(position)
        if (stock != null) {
            // For example, position 0 is shown as rank "1".
            holder.rankView.text = (position + 1).toString() // 排名从1开始
            // The style follows the data's flag, not selectedStock, so stocks that arrive already
            // flagged are highlighted even before any tap.
            if (stock.selected) {
                applySelectedStyle(holder)
            } else {
                applyNormalStyle(position, holder)
            }
            holder.nameView.text = stock.stockName
            // The listener is set again on each bind because holders are reused, so it always
            // captures this row's stock.
            holder.itemView.setOnClickListener { toggleSelection(stock) }
        }
    }

    /**
     * For example, 25 stocks give 10 rows, and a null list gives 0 rows.
     */
    override fun getItemCount(): Int {
        // 最大显示数量为10个，或者实际数据量中较小的一个
        return min(maxItemCount, hotStocks?.size ?: 0)
    }

    /**
     * 应用选中状态的样式
     */
    private fun applySelectedStyle(holder: HotBlockViewHolder) {
        // One themed red colour is used for both the rank and the name text.
        ThemeSkinManager.getInstance().getColor(R.color.red_E93030).run {
            holder.rankView.setTextColor(this) // 排名文本红色
            holder.nameView.setTextColor(this) // 名称文本红色
        }
        // 设置选中状态的背景样式
        holder.itemView.background = ThemeSkinManager.getInstance()
            .getDrawable(R.drawable.hot_block_rank_item_selected_background)
    }

    /**
     * 应用正常状态的样式
     */
    private fun applyNormalStyle(position: Int, holder: HotBlockViewHolder) {
        // 根据排名位置设置不同颜色
        val rankColor = when (position) {
            // Only positions 0 to 2 get their own colours. Position 5, for example, falls through
            // to gray.
            0 -> ThemeSkinManager.getInstance().getColor(R.color.finance_master_hot_block_rank_1_color) // 第1名颜色
            1 -> ThemeSkinManager.getInstance().getColor(R.color.finance_master_hot_block_rank_2_color) // 第2名颜色
            2 -> ThemeSkinManager.getInstance().getColor(R.color.finance_master_hot_block_rank_3_color) // 第3名颜色
            else -> ThemeSkinManager.getInstance().getColor(R.color.gray_999999) // 其他排名颜色
        }
        holder.rankView.setTextColor(rankColor) // 设置排名文本颜色

        // 设置正常状态的名称文本颜色
        holder.nameView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.gray_323232))

        // 设置正常状态的背景样式
        holder.itemView.background = ThemeSkinManager.getInstance()
            .getDrawable(R.drawable.bg_corner_4dp_solid_f6f6f6)
    }

    /**
     * 切换选中状态（支持取消选择）
     */
    private fun toggleSelection(currentData: BlockHotStock) {
        // A second tap on the tracked stock flips its flag and stops tracking it.
        if (selectedStock == currentData) {
            // 点击当前已选中的项，则取消选择
            currentData.selected = !currentData.selected
            selectedStock = null
        } else {
            // 点击未选中的项，则选中该项，并取消之前的选中项
            currentData.selected = true
            // The previous stock's flag is cleared before the new one is tracked, so at most one
            // tracked stock stays highlighted.
            selectedStock?.selected = false
            selectedStock = currentData
        }
        // The whole list is redrawn because both the old row and the new row may have changed.
        notifyDataSetChanged() // 刷新列表
        // This runs after the refresh, with the tapped stock even when it was just deselected, so
        // the listener can read its selected flag.
        selectListener.onItemSelected(currentData) // 回调选择事件
    }

    /**
     * The two views are looked up once per holder and then reused on every bind.
     */
    class HotBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankView: TextView = itemView.findViewById(R.id.hot_block_rank_text)
        val nameView: TextView = itemView.findViewById(R.id.hot_block_name)
    }

    /**
     * 条目选择监听接口
     */
    interface OnRankItemSelectListener {
        fun onItemSelected(blockHotStock: BlockHotStock?)
    }
}
