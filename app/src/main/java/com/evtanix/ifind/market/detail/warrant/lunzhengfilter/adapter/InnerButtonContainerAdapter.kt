/*
 * Shows a list of filter-option buttons for the group selected by selectedGroup, and can fold the
 * list behind a toggle cell. The adapter holds the expanded flag. Clicking the toggle flips that
 * flag and redraws the whole list. getItemCount and getItemViewType both read the flag, so they
 * agree on where the toggle sits. When a button is clicked, the listener gets the current
 * selectedGroup and the button's position. How each button looks comes from the SparseBooleanArray
 * stored under that group in btnSelectedFlagMap.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper

/**
 * 详情页权证筛选返回数据的button列表的适配器
 */
class InnerButtonContainerAdapter(
    private val btnList: List<String>,
    private val context: Context,
    private val onBtnItemClickListener: OnBtnItemClickListener?,
    private val btnSelectedFlagMap: Map<Int, SparseBooleanArray>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays false when the primary constructor is used, so the list then shows every button with
     * no toggle cell.
     */
    private var usedExpandableState = false
    private var maxExpandableSize: Int = 0
    private var expanded = false

    /**
     * This key picks the flag array in btnSelectedFlagMap and is passed as outPosition on clicks.
     * Changing it does not redraw the list by itself.
     */
    var selectedGroup: Int = 0

    constructor(
        btnList: List<String>,
        context: Context,
        onBtnItemClickListener: OnBtnItemClickListener?,
        btnSelectedFlagMap: Map<Int, SparseBooleanArray>,
        usedExpandableState: Boolean,
        maxExpandableSize: Int,
    ) : this(
        btnList,
        context,
        onBtnItemClickListener,
        btnSelectedFlagMap) {
        // Folding is turned on only when it pays off. For example, with max 6 and 10 buttons it is
        // enabled, but with max 6 and 6 buttons it stays off because nothing would be hidden.
        this.usedExpandableState = usedExpandableState && maxExpandableSize > 2 && btnList.size > maxExpandableSize
        this.maxExpandableSize = maxExpandableSize
    }

    interface OnBtnItemClickListener {
        fun onButtonClick(
            outPosition: Int,
            position: Int,
        )
    }

    companion object {
        private const val VIEW_TYPE_BUTTON = 0

        private const val VIEW_TYPE_EXPANDABLE = 1

        private const val VIEW_TYPE_RESERVED = 2
    }

    inner class ButtonItemViewHolder(view: View, onBtnItemClickListener: OnBtnItemClickListener?) :
        RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.btn_container_item)

        init {
            button.setOnClickListener {
                dispatchItemClick(onBtnItemClickListener, this, this@InnerButtonContainerAdapter, it)
            }
        }

        private fun dispatchItemClick(
            listener: OnBtnItemClickListener?,
            holder: ButtonItemViewHolder,
            adapter: InnerButtonContainerAdapter,
            view: View,
        ) {
            // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound, for
            // example during a data refresh, so the click is dropped. The reported position
            // indexes btnList directly because the toggle cell always comes after the visible
            // buttons.
            if (listener != null && holder.adapterPosition != -1) {
                listener.onButtonClick(adapter.selectedGroup, holder.adapterPosition)
            }
        }
    }

    inner class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val expandedItemLayout: RelativeLayout = view.findViewById(R.id.expanded_item)

        val textView: TextView = view.findViewById(R.id.expanded_button_text)

        val iconView: View = view.findViewById(R.id.expanded_button_icon)

        init {
            expandedItemLayout.setOnClickListener(expandedItemClickListener)
        }
    }

    /**
     * All toggle holders share one listener. notifyDataSetChanged is used because flipping the
     * flag changes both the item count and where the toggle sits.
     */
    private val expandedItemClickListener by lazy {
        View.OnClickListener {
            expanded = !expanded
            notifyDataSetChanged()
        }
    }

    /**
     * When folded, the last of maxExpandableSize cells is the toggle. When expanded, the toggle is
     * one past the last button. For example, with max 6 and 10 buttons: folded, positions 0–4 are
     * buttons and 5 is the toggle; expanded, positions 0–9 are buttons and 10 is the toggle.
     */
    private fun isToggleItem(position: Int): Boolean {
        return (!expanded && position == maxExpandableSize - 1) ||
                (expanded && position == btnList.size)
    }

    private fun bindButtonItem(holder: ButtonItemViewHolder, position: Int) {
        holder.button.text = btnList[position]
        // If the map has no array for selectedGroup, binding stops after the text is set, and the
        // background, colour and size keep whatever a recycled view held before. A position
        // missing from an existing array reads as false, so that button is drawn unselected.
        val selectedFlagList = btnSelectedFlagMap[selectedGroup]
        val selectedFlag = selectedFlagList?.get(position) ?: return
        if (selectedFlag) {
            holder.button.background = SkinManager.getInstance().getDrawable(R.drawable.btn_bg_corner_4dp_solid_1ae93030)
            holder.button.setTextColor(ThemeManager.getSkinColor(context, R.color.ifind_red_E93030))
        } else {
            holder.button.background = SkinManager.getInstance().getDrawable(R.drawable.btn_bg_corner_4dp_solid_f6f6f6)
            holder.button.setTextColor(ThemeManager.getSkinColor(context, R.color.gray_666666))
        }

        holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_14))
    }

    private fun bindExpandableItem(expandableViewHolder: ExpandableViewHolder) {
        //出现展开和折叠两种文字和不同的向上向下箭头
        if (expanded) {
            expandableViewHolder.textView.setText(R.string.fold)
            expandableViewHolder.iconView.background = SkinManager.getInstance().getDrawable(R.drawable.icon_label_shrink)
        } else {
            expandableViewHolder.textView.setText(R.string.expand)
            expandableViewHolder.iconView.background = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand)
        }
        expandableViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_28))
    }

    /**
     * Folded, the count equals maxExpandableSize: maxExpandableSize − 1 buttons plus the toggle
     * cell.
     */
    override fun getItemCount(): Int {
        return if (!usedExpandableState) {
            btnList.size
        } else if (expanded) {
            btnList.size + 1
        } else {
            maxExpandableSize
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (usedExpandableState && isToggleItem(position)) {
            VIEW_TYPE_EXPANDABLE
        } else {
            VIEW_TYPE_BUTTON
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both the view type and the holder class are checked, so a holder of the wrong kind is
        // simply left unbound instead of being cast.
        if (getItemViewType(position) == VIEW_TYPE_BUTTON && holder is ButtonItemViewHolder) {
            bindButtonItem(holder, position)
        }

        if (getItemViewType(position) == VIEW_TYPE_EXPANDABLE && holder is ExpandableViewHolder) {
            bindExpandableItem(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EXPANDABLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.lunzheng_filter_dialog_button_expandable_item, parent, false)
            ExpandableViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.lunzheng_filter_dialog_button_container_item, parent, false)
            ButtonItemViewHolder(view, onBtnItemClickListener)
        }
    }
}
