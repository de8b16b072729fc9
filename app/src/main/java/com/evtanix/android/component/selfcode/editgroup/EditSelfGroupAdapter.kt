/*
 * Shows edit-group rows in a RecyclerView, each row either fixed, checked or unchecked. The
 * constructor copies the group list and the id-to-checked map, and every bind reads both, plus the
 * fixed id, to style the row. Clicking a non-fixed row flips its entry in the map, rebinds that
 * row and then tells the listener the new state. updateSelection merges in outside state and
 * replaces the fixed id, then rebinds all rows.
 */
package com.evtanix.android.component.selfcode.editgroup

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 自选股组编辑 适配器
 *
 */
class EditSelfGroupAdapter(
    groupList: List<SelfCodeGroupBean>,
    checkedStateMap: Map<String, Boolean>,
    fixedGroupId: String? = null
) : RecyclerView.Adapter<EditSelfGroupAdapter.NormalItemViewHolder>() {
    // 自选股组集合
    private val groups: MutableList<SelfCodeGroupBean> = ArrayList()

    // 自选股组选中状态
    private var checkedStates: MutableMap<String, Boolean> = LinkedHashMap()

    // 固定选中自选股
    private var fixedGroupId: String? = null

    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(l: OnItemClickListener?) {
        itemClickListener = l
    }

    init {
        groups.clear()
        groups.addAll(groupList)

        // Entries are copied into this adapter's own map, so later clicks change this map and
        // never the caller's.
        checkedStates.putAll(checkedStateMap)
        this.fixedGroupId = fixedGroupId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalItemViewHolder {
        return NormalItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_stockgroup_edit_item, parent, false)
        )
    }

    /**
     * Inner class, so bind reads the adapter's groups, checkedStates and fixedGroupId directly at
     * bind time.
     */
    inner class NormalItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        var groupIcon: ImageView = itemView.findViewById(R.id.iv_group_icon)
        var groupName: TextView = itemView.findViewById(R.id.tv_group_name)
        var checkedIcon: ImageView = itemView.findViewById(R.id.iv_checked)
        fun bind(position: Int) {
            val data = groups[position]
            val name = data.name
            groupName.text = name

            var checked = false
            // The fixed group is matched by id; when fixedGroupId is null, no row is treated as
            // fixed.
            val isFixed = data.id == fixedGroupId
            if (isFixed) {
                groupName.setTextColor(
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T4)
                )
                checkedIcon.visibility = View.GONE
                itemView.background = GradientDrawable().apply {
                    cornerRadius = itemView.context.resources.getDimension(com.fennevex.R.dimen.DP_4)
                    setColor(
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
                    )
                }
                // Holders are recycled, so the click handler from a row bound earlier must be
                // removed or the fixed row would still toggle.
                itemView.setOnClickListener(null)
                // Returns early, so the fixed row never reaches the selected flag at the end of
                // bind.
                return
            } else {
                // A group id missing from the map counts as unchecked.
                checked = checkedStates[data.id] == true
                if (checked) {
                    groupName.setTextColor(
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9)
                    )
                    checkedIcon.visibility = View.VISIBLE
                    checkedIcon.setImageDrawable(
                        SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_selfstock_edit_group_selected)
                    )
                    itemView.background = GradientDrawable().apply {
                        cornerRadius = itemView.context.resources.getDimension(com.fennevex.R.dimen.DP_4)
                        setColor(
                            SkinManager.getInstance().getColorWithAlpha(
                                com.evtanix.form.R.color.color_P9, 0.1f
                            )
                        )
                    }
                } else {
                    groupName.setTextColor(
                        SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2)
                    )
                    // INVISIBLE keeps the icon's space, unlike GONE on the fixed row, so text does
                    // not shift when a row is toggled.
                    checkedIcon.visibility = View.INVISIBLE
                    itemView.background = GradientDrawable().apply {
                        cornerRadius = itemView.context.resources.getDimension(com.fennevex.R.dimen.DP_4)
                        setColor(
                            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
                        )
                    }
                }

                // The handler captures checked and position from this bind. For example, an
                // unchecked row stores true on click; the rebind from notifyItemChanged then
                // installs a new handler that stores false next time.
                itemView.setOnClickListener { v ->
                    HXLog.selfcodeLogger().i("EditSelfGroupAdapter", "onClick()\t" + data.id + "\t" + !checked)
                    checkedStates[data.id] = !checked
                    notifyItemChanged(position)
                    // The listener is called after the map and the row have already been updated.
                    itemClickListener?.onItemClick(position, data, !checked)
                }
            }
            itemView.isSelected = true
        }
    }

    /**
     * A null map leaves the current states as they are. Entries are merged and never removed, so
     * ids absent from the new map keep their old values. Leaving out fixedGroupId clears the fixed
     * row.
     */
    fun updateSelection(checkedStateMap: Map<String, Boolean>?, fixedGroupId: String? = null) {
        checkedStateMap?.let {
            checkedStates.putAll(it)
        }
        this.fixedGroupId = fixedGroupId
        // Every row is rebound, because any row may have changed its state or its fixed status.
        this.notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: NormalItemViewHolder, position: Int) {
        holder.bind(position)
    }

    interface OnItemClickListener {
        /**
         * isChecked is the state after the click, not before it.
         */
        fun onItemClick(position: Int, groupBean: SelfCodeGroupBean, isChecked: Boolean)
    }

    companion object {
        private const val TAG: String = "EditSelfGroupAdapter"
    }
}
