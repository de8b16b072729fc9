/*
 * Renders the left-hand list of a one-of-many filter: one row per FilterSelectionItemModel, with a
 * single highlighted row tracked in selectedPosition. Tapping a different row moves
 * selectedPosition and reports the row to the OnSelectLevel1Selection listener. The adapter itself
 * calls no notify method, so rows keep their old highlight until they are rebound. The highlight
 * is separate from each item's isSelected(), which only controls the dot icon.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 多选一：左侧列表Adapter
 *
 */

class SelectionLevel1RecyclerViewAdapter(private var context: Context) : RecyclerView.Adapter<SelectionLevel1RecyclerViewAdapter.Level1ItemViewHolder>() {

    /**
     * Null counts as zero rows.
     */
    private var items: List<FilterSelectionItemModel>? = null

    private var selectionListener: OnSelectLevel1Selection? = null

    /**
     * Defaults to 0, so the first row starts highlighted; it is not checked against the item
     * count.
     */
    private var selectedPosition: Int = 0

    fun getSelectionListener() = selectionListener

    fun getSelectedPosition() = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Level1ItemViewHolder {
        return Level1ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_multi_selection_list_item,
                parent, false))
    }

    override fun onBindViewHolder(holder: Level1ItemViewHolder, position: Int) {
        items?.let {
            // A row past the end of the list is left unbound rather than throwing.
            if (it.size > position) {
                val itemModel = it[position]
                holder.bindItem(itemModel, position, selectedPosition)
                // The listener captures position and itemModel at bind time. Example: with
                // selectedPosition 0, tapping row 2 sets it to 2 and calls onItemSelected(2, item,
                // true); tapping row 2 again does nothing.
                holder.itemView.setOnClickListener {
                    if (selectedPosition != position) {
                        selectedPosition = position
                        selectionListener?.onItemSelected(position, itemModel, true)
                    }
                }
            }
        }
    }

    override fun getItemCount() = items?.size ?: 0

    inner class Level1ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView = itemView.findViewById(R.id.tv_selection_name)
        private var pointIcon: ImageView = itemView.findViewById(R.id.iv_selection_point)
        private var expandIcon: ImageView = itemView.findViewById(R.id.iv_selection_expand)
        /**
         * Per holder and empty by default; only the holder's setKeyword changes it.
         */
        private var keyword: String = ""

        fun bindItem(item: FilterSelectionItemModel, position: Int, selectionPosition: Int) {
            // The dot follows the item's own selected flag, so it can show on rows that are not
            // highlighted.
            if (item.isSelected()) {
                pointIcon.visibility = View.VISIBLE
                pointIcon.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_theme_color),
                    context.resources.getDimensionPixelSize(R.dimen.DP_6),
                    0, 0)
            } else {
                pointIcon.visibility = View.GONE
            }
            // The highlighted row gets the theme text colour and the content background; every
            // other row gets the main text colour and the label background.
            nameView.setTextColor(SkinManager.getInstance().getColor(if (position == selectionPosition) R.color.common_theme_color else R.color.common_main_text_color))
            nameView.text = StringUtils.highlightText(item.name, keyword, SkinManager.getInstance().getColor(R.color.common_main))
            itemView.setBackgroundColor(SkinManager.getInstance().getColor(if (position == selectionPosition) R.color.common_content_bg else R.color.common_label_bg_color))
        }

        fun getKeyword(): String {
            return keyword
        }

        fun setKeyword(keyword: String) {
            this.keyword = keyword
        }

        /**
         * Runs once per holder, so every row gets the DP_16 start margin and no expand icon. The
         * cast assumes the name view sits in a RelativeLayout, otherwise it throws
         * ClassCastException.
         */
        init {
            val layoutParams = nameView.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).marginStart = itemView.context.resources.getDimensionPixelSize(R.dimen.DP_16)
            expandIcon.visibility = View.GONE
        }
    }

    fun setItems(items: List<FilterSelectionItemModel>?) {
        this.items = items
    }

    fun setSelectionListener(selectionListener: OnSelectLevel1Selection?) {
        this.selectionListener = selectionListener
    }

    /**
     * Does not rebind rows; the caller must notify the adapter for the highlight to move.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getItems(): List<FilterSelectionItemModel>? {
        return items
    }

    interface OnSelectLevel1Selection {
        /**
         * The click path in onBindViewHolder always passes true for sendCbas.
         */
        fun onItemSelected(position: Int, item: FilterSelectionItemModel, sendCbas: Boolean)
    }
}
