/*
 * Extends StockGroupAdapter so the row whose entryId equals SelfCodeConfig.defaultGroupId is shown
 * as a StockGroupDefaultGroupHeaderItemView with a group picker, while every other row is handled
 * by the base adapter. Picking a group stores it in MultiStockProcessor's selectedDefaultGroupBean
 * and reports the row to the listener. getSelectedModel then hands out that picked group in place
 * of the default entry. setGroups restores the selection from StockGroupManager's current model
 * before replacing the list.
 */
package com.evtanix.android.component.hangqing.multistock.stockgroup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.component.hangqing.multistock.MultiStockProcessor
import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog

class StockGroupIFinDAdapter : StockGroupAdapter() {

    inner class DefaultGroupViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The cast depends on onCreateViewHolder creating this holder only from the default-group
         * layout, whose root must be this view type.
         */
        private val headerItemView: StockGroupDefaultGroupHeaderItemView = itemView as StockGroupDefaultGroupHeaderItemView

        private fun onItemClick(view: View) {
            // Tapping the row that is already selected opens the picker instead of selecting it
            // again.
            if (layoutPosition == selectedPosition) {
                headerItemView.expandPopupPickerView.expandContent()
                return
            }

            selectedPosition = layoutPosition
            // Rebinds every row so both the previous and the new selection are redrawn.
            notifyDataSetChanged()

            // currentPosition also returns layoutPosition, so both index arguments are the same
            // value.
            listener?.selectStockGroup(groups, layoutPosition, currentPosition())
        }

        init {
            // Replaces the listener the header view set on itself in onFinishInflate, so picks
            // from this row are handled here.
            headerItemView.expandPopupPickerView.onResultListener = ExpandPopupWindowPickerView.OnResultListener { item ->
                val manager = MultiStockProcessor.getInstance()
                val bindGroup = item?.value as SelfCodeGroupBean
                manager.selectedDefaultGroupBean = bindGroup
                // Notifies the listener without changing selectedPosition.
                listener?.selectStockGroup(groups, layoutPosition, currentPosition())
            }

            itemView.setOnClickListener(this::onItemClick)
        }

        private fun currentPosition():Int{
            return layoutPosition
        }
    }

    companion object {
        private const val TAG = "StockGroupIFinDAdapter"
        private const val TYPE_NORMAL = 0
        private const val TYPE_DEFAULT_GROUP = 1
    }

    /**
     * If the base selection is the default group entry and a group has been picked, a new model
     * wrapping that group is returned; otherwise the base model is returned as is.
     */
    override fun getSelectedModel(): BanKuaiModel {
        val model = super.getSelectedModel()
        if (SelfCodeConfig.isDefaultGroup(model.entryId)) {
            val multiStockGroup = MultiStockProcessor.getInstance().selectedDefaultGroupBean
            if (multiStockGroup != null) {
                val bean = BanKuaiModel()
                bean.bean = multiStockGroup
                return bean
            }
        }
        return model
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_DEFAULT_GROUP) {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_header_stock_group_default_group, parent, false)
            DefaultGroupViewHolder(itemView = itemView)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun setGroups(groupList: MutableList<BanKuaiModel>) {
        HXLog.selfcodeLogger().i(TAG, "setGroupList()\t")
        val selectedGroup = StockGroupManager.getInstance().currentModel
        if (selectedGroup != null) {
            // A system group carries its own bean, which becomes the stored default selection.
            if (selectedGroup.isSystemGroup) {
                val manager = MultiStockProcessor.getInstance()
                manager.selectedDefaultGroupBean = selectedGroup.bean
            } else if (groups.isEmpty() && groupList.isNotEmpty()) {
                for (i in 0 until groupList.size) {
                    if (groupList[i].entryId == selectedGroup.entryId) {
                        selectedPosition = i
                        break
                    }
                }
            }
        }

        // Assigned after the lookup so that groups.isEmpty() above still sees the old list.
        groups = groupList
    }

    override fun getItemViewType(position: Int): Int {
        val group = groups[position]
        // Null rows fall through to TYPE_NORMAL.
        return if (group != null && SelfCodeConfig.defaultGroupId == group.entryId) {
            TYPE_DEFAULT_GROUP
        } else {
            TYPE_NORMAL
        }
    }
}
