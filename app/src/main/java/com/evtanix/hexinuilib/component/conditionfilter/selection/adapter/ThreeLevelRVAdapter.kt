/*
 * Backs one column of a three-level filter list. The `level` field picks the holder type for every
 * row, and all rows are inflated from the same layout. `items` and `selectedPosition` are state
 * shared between the adapter and its inner holders. replaceItems loads data and, by default, moves
 * the selection to the first selectable entry, which dispatchSelection then reports to
 * itemSelectListener. Row taps go to the same listener and write selectedPosition directly. Level
 * 1 and 2 rows highlight the row at selectedPosition, while level 3 rows show a checked or
 * unchecked icon taken from each item's selectStatus.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * @Description 三级列表RVAdapter
 */
class ThreeLevelRVAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Values for `level`; any other value falls back to the level 1 holder in onCreateViewHolder.
     */
    companion object {
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
        const val LEVEL_3 = 3
    }

    /**
     * Index of the highlighted row; it stays 0 even when the list is empty, so readers must
     * bounds-check it as dispatchSelection does.
     */
    var selectedPosition = 0
    var itemSelectListener: OnItemSelectListener? = null
    /**
     * Read only when holders are created, so set it before the first layout; holders made earlier
     * keep their old type.
     */
    var level = LEVEL_1
    var items: MutableList<FilterSelectionItemModel> = mutableListOf()

    fun getData(): List<FilterSelectionItemModel> {
        return items
    }

    /**
     * @Description 默认刷新列表时，会重置为 0
     */
    fun replaceItems(
        list: List<FilterSelectionItemModel>?,
        resetDefaultSelection: Boolean = true
    ) {
        items.clear()
        list?.let {
            items.addAll(list)
        }
        if (resetDefaultSelection) {
            selectedPosition = 0
            // With selectable flags [false, false, true, true] this leaves selectedPosition at 2;
            // if nothing is selectable it stays 0.
            items.forEachIndexed { index, filterSelectionItemModel ->
                if (filterSelectionItemModel.isSelectable()) {
                    selectedPosition = index
                    // forEachIndexed is inline, so this returns from replaceItems itself and stops
                    // at the first selectable item.
                    return
                }
            }
        }
    }

    /**
     * @Description 分发选择效果
     */
    fun dispatchSelection() {
        // An empty list or an out-of-range index skips the listener call.
        if (
            selectedPosition >= 0
            && selectedPosition < items.size
        ) {
            itemSelectListener?.onItemSelected(items[selectedPosition], selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is not used because getItemViewType is not overridden, so the adapter-wide
        // `level` alone decides the holder class.
        return when (level) {
            LEVEL_3 -> {
                Level3ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_filter_three_level_list_item,
                        parent,
                        false
                    )
                )
            }

            LEVEL_1 -> {
                Level1ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_filter_three_level_list_item,
                        parent,
                        false
                    )
                )
            }

            LEVEL_2 -> {
                Level2ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_filter_three_level_list_item,
                        parent,
                        false
                    )
                )
            }

            else -> {
                Level1ItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_filter_three_level_list_item,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Level2ItemViewHolder extends Level1ItemViewHolder, so the second branch binds both level
        // 1 and level 2 rows.
        if (holder is Level3ItemViewHolder) {
            holder.bind(items[position], position, selectedPosition)
        } else if (holder is Level1ItemViewHolder) {
            holder.bind(items[position], position, selectedPosition)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemSelectListener {
        fun onItemSelected(item: FilterSelectionItemModel, position: Int)
    }

    /**
     * @Description 一级二级 ViewHolder
     */
    open inner class Level1ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var pointView: ImageView = itemView.findViewById(R.id.iv_selection_point)
        private var nameView: TextView = itemView.findViewById<TextView>(R.id.tv_selection_name)
        /**
         * Per-holder highlight term, empty by default; highlightText marks it inside the item
         * name.
         */
        var keyword = ""

        open fun bind(
            item: FilterSelectionItemModel,
            position: Int,
            selectionPosition: Int
        ) {
            // The dot follows the item's own isSelected flag, not selectedPosition, so several
            // rows can show it at once.
            if (item.isSelected()) {
                pointView.visibility = View.VISIBLE
                pointView.background = HxDrawableUtil.createShapeDrawable(
                    SkinManager.getInstance().getColor(R.color.common_theme_color),
                    context.resources.getDimensionPixelSize(R.dimen.DP_6), 0, 0
                )
            } else {
                pointView.visibility = View.GONE
            }
            // Selectable items use 14dp text, P9 on the row at selectionPosition and T1 elsewhere;
            // non-selectable items are always T4 at 12dp, whatever the selection.
            if (item.isSelectable() == true) {
                nameView.setTextColor(
                    SkinManager.getInstance().getColor(
                        if (position == selectionPosition) R.color.color_P9 else R.color.color_T1
                    )
                )
                nameView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.DP_14)
                )
            } else {
                nameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T4))
                nameView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.DP_12)
                )
            }
            nameView.text = StringUtils.highlightText(
                item.name,
                keyword,
                SkinManager.getInstance().getColor(R.color.common_main)
            )
            itemView.setBackgroundColor(
                SkinManager.getInstance()
                    .getColor(if (position == selectionPosition) R.color.color_E3 else R.color.color_E1)
            )
            // The lambda keeps this bind's position. Tapping the current row does nothing: with
            // selectedPosition 2, a tap on row 2 is ignored, while a tap on row 5 reports items[5]
            // and sets selectedPosition to 5.
            itemView.setOnClickListener {
                if (selectedPosition != position) {
                    // The listener runs before selectedPosition changes, so it can still read the
                    // previous index from the adapter.
                    itemSelectListener?.onItemSelected(items[position], position)
                    selectedPosition = position
                }
            }
        }
    }

    /**
     * @Description 二级 ViewHolder
     */
    inner class Level2ItemViewHolder(itemView: View) : Level1ItemViewHolder(itemView) {
        override fun bind(
            item: FilterSelectionItemModel,
            position: Int,
            selectionPosition: Int
        ) {
            super.bind(item, position, selectionPosition)
            // Runs after super.bind so these colours replace the level 1 background.
            itemView.setBackgroundColor(
                SkinManager.getInstance()
                    .getColor(if (position == selectionPosition) R.color.color_B1_fg else R.color.color_E3)
            )
        }
    }

    /**
     * @Description 三级 ViewHolder
     */
    inner class Level3ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var nameView: TextView = itemView.findViewById(R.id.tv_selection_name)
        private var statusView: ImageView = itemView.findViewById(R.id.iv_selection_status)
        var keyword = ""

        init {
            // The status icon is made visible once, when the holder is created, and only for level
            // 3 rows.
            statusView.visibility = View.VISIBLE
        }

        fun bind(item: FilterSelectionItemModel, position: Int, selectionPosition: Int) {
            nameView.text = StringUtils.highlightText(
                item.name,
                keyword,
                SkinManager.getInstance().getColor(R.color.common_main)
            )
            statusView.setImageDrawable(
                SkinManager.getInstance().getDrawable(
                    if (item.selectStatus) {
                        R.drawable.ifind_drawable_filter_selection_selected
                    } else {
                        R.drawable.ifind_drawable_filter_selection_normal
                    }
                )
            )
            // Unlike level 1 and 2 rows, this reports every tap, including repeated taps on the
            // row already at selectedPosition.
            itemView.setOnClickListener {
                itemSelectListener?.onItemSelected(items[position], position)
                selectedPosition = position
            }
        }
    }
}
