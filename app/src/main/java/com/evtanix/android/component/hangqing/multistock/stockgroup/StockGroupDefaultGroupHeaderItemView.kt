/*
 * Renders the header row for the default group in the stock group list, with an expandable picker
 * listing every self-code group. After inflation it wires the picker and fills it from
 * SelfCodeCustomGroupManager. It preselects the group held in MultiStockProcessor's
 * selectedDefaultGroupBean. notifyItemDataChanged marks whether this row is selected by toggling
 * the underline and restyling the picker label.
 */
package com.evtanix.android.component.hangqing.multistock.stockgroup

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.evtanix.android.component.hangqing.multistock.MultiStockProcessor
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R

class StockGroupDefaultGroupHeaderItemView : StockGroupHeaderItemView, ExpandPopupWindowPickerView.OnResultListener {

    /**
     * Bound in onFinishInflate; since it is lateinit, reading it before inflation finishes throws.
     */
    lateinit var expandPopupPickerView: ExpandPopupWindowPickerView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Fills the picker with all self-code groups and selects the currently chosen default group
    private fun populatePicker() {
        // Stays 0 when no group's id matches the stored selection, so the first entry is selected
        // in that case.
        var selectIndex = 0
        val items = arrayListOf<ExpandPopupWindowPickerView.Item>()
        val groups = SelfCodeCustomGroupManager.getInstance().allGroups

        val selectedGroup = MultiStockProcessor.getInstance().selectedDefaultGroupBean
        groups.forEachIndexed { index, group ->
            items.add(ExpandPopupWindowPickerView.Item(group.name, group))
            if (group.id == selectedGroup?.id) {
                selectIndex = index
            }
        }
        expandPopupPickerView.setData(items)
        // Data is set first because the index refers to the list just passed in.
        expandPopupPickerView.select(selectIndex)
    }

    override fun notifyItemDataChanged(model: BanKuaiModel, isSelect: Boolean) {
        if (isSelect) {
            findViewById<ImageView>(R.id.group_line).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.group_line).visibility = View.GONE
        }
        // The selected row uses color_T1 in bold; other rows use color_T2 at normal weight.
        expandPopupPickerView.tvExpand.setTextColor(SkinManager.getInstance().getColor(if (isSelect) com.evtanix.form.R.color.color_T1 else com.evtanix.form.R.color.color_T2))
        expandPopupPickerView.tvExpand.setTypeface(Typeface.DEFAULT, if (isSelect) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        expandPopupPickerView = findViewById(com.evtanix.form.R.id.expandPopupWindowPickerView)
        // Label and arrow don't take clicks, so a tap reaches the row itself; the adapter's row
        // click handler opens the popup when the row is already selected.
        expandPopupPickerView.tvExpand.isClickable = false
        expandPopupPickerView.ivExpand.isClickable = false
        expandPopupPickerView.onResultListener = this
        // Runs only after the picker field is bound above, since it writes to that view.
        populatePicker()
    }

    override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
        val selectedGroup = item?.value as SelfCodeGroupBean?
    }

    override fun setModel(model: BanKuaiModel?) {
        super.setModel(model)
    }
}
