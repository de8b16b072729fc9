/*
 * Declares what a filter segment's option panel must provide. It takes its configuration through
 * refresh and builds its view from a Context. It reports picks through the registered item-select,
 * selection-change and initialization listeners, and exposes its current config and the selections
 * not yet committed.
 */
package com.evtanix.hexinuilib.component.conditionfilter

import android.content.Context
import android.view.View

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout

/**
 *  @Description : 代表一个Segment 的选项布局
 */
interface ISelectionControl {
    fun clickItem(data: HMFilterDefaultSelectModel)

    fun getContentView(context: Context): View

    /**
     * Sets whether the segment may hold more than one selected option at a time.
     */
    fun setJudgeSupportMultiSelect(isSupportMultiSelect: Boolean)

    fun refresh(data: FilterConfigModel?)
    fun refreshCommitText(title: String)
    fun getFilterConfigModel(): FilterConfigModel?
    fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?)
    fun setSelectionListener(listener: OnSelectionChangeListener?)
    fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?)
    fun getCurrentSelectionControl(): ISelectionControl
    fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel>
    fun refreshView()
}
